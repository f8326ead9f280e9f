/*
 * Field-less bean for a person page message in which only the action matters; isInitFail always
 * returns false.
 */
package biz.brivonix.dao.person;

import com.fenrevel.app.h5Correspond.IBean;

/**
 * 接收H5个人页面传下来的信息
 *
 */
public class H5Person implements IBean {

    /*
        接收内容为： {"action":"person"}
     */

    @Override
    public boolean isInitFail() {
        return false;
    }

}
