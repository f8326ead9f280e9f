/*
 * Field-less bean marking a logout request; isInitFail always returns false.
 */
package biz.brivonix.dao.person;

import com.fenrevel.app.h5Correspond.IBean;

public class H5Logout implements IBean {

    @Override
    public boolean isInitFail() {
        return false;
    }

}
