/*
 * Fieldless bean carrying no data; isInitFail always returns false.
 */
package com.fenrevel.app.h5Correspond.dao.main;

import com.fenrevel.app.h5Correspond.IBean;

public class AckAllMessageBean implements IBean {

    @Override
    public boolean isInitFail() {
        return false;
    }
}
