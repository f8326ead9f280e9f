/*
 * Course name, invite QR and teacher for a share code, parsed under shareCodeInfo; isInitFail
 * always returns false.
 */
package com.fenrevel.app.h5Correspond.dao.share;

import com.fenrevel.app.h5Correspond.IBean;

public class ShareCode implements IBean {

    /**
     * shareCodeCourseName : 中牟县 新课 初二物理（12月4日开课）
     */

    public String shareCodeCourseName;
    public String inviteQr;
    public String shareCodeTeacher;


    @Override
    public boolean isInitFail() {
        return false;
    }

}
