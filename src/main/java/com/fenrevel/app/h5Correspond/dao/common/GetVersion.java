/*
 * Empty bean with no fields; isInitFail always returns false.
 */
package com.fenrevel.app.h5Correspond.dao.common;

import com.fenrevel.app.h5Correspond.IBean;

public class GetVersion implements IBean {
	@Override
    public boolean isInitFail() {
	    return false;
    }
}
