/*
 * Fieldless bean for the person tag; Gson ignores the payload's keys.
 */
package com.fenrevel.app.h5Correspond.dao.person;

import com.fenrevel.app.h5Correspond.IBean;

public class H5Person implements IBean {
    @Override
    public boolean isInitFail() {

        return false;
    }
}
