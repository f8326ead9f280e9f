/*
 * Fieldless bean for the SignSearchSelect tag; Gson ignores the payload's keys.
 */
package com.fenrevel.app.h5Correspond.dao.sign;

import com.fenrevel.app.h5Correspond.IBean;

public class SignSearchSelectBean implements IBean {

    @Override
    public boolean isInitFail() {
        return false;
    }
}
