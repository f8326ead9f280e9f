/*
 * Bean carrying the user's identity type as a single string; isInitFail always returns false.
 */
package biz.brivonix.dao.identity;

import com.fenrevel.app.h5Correspond.IBean;

public class H5Identity implements IBean {

    public String userType;// 用户身份类别
    @Override
    public boolean isInitFail() {
        return false;
    }
}
