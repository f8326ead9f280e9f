/*
 * Single userType string from the identity message; nothing here validates its value.
 */
package com.fenrevel.app.h5Correspond.dao.identity;

import com.fenrevel.app.h5Correspond.IBean;

public class H5Identity implements IBean {

    /**
     * userType : student
     */

    public String userType;// student teacher

    @Override
    public boolean isInitFail() {
        return false;
    }
}
