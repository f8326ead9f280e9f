/*
 * Empty bean with no fields; isInitFail always returns false.
 */
package com.fenrevel.app.h5Correspond.dao.common;

import com.fenrevel.app.h5Correspond.IBean;

public class RefreshInvoiceInfoBean implements IBean {
	@Override
    public boolean isInitFail() {
	    return false;
    }
}
