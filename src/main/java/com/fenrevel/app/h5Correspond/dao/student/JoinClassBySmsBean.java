/*
 * Message text and type from the JoinClassBySms tag, read through getters. The sample type value
 * is closeWebPage.
 */
package com.fenrevel.app.h5Correspond.dao.student;

import com.fenrevel.app.h5Correspond.IBean;

public class JoinClassBySmsBean implements IBean {

    /**
     * msg : 邀请码错误！
     * type : closeWebPage
     */

    String msg;
    String type;

    public String getMsg() {
        return msg;
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean isInitFail() {
        return false;
    }
}
