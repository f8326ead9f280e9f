/*
 * Bean holding a msg string in a package-private field, read through getMsg; isInitFail always
 * returns false.
 */
package com.fenrevel.app.h5Correspond.dao.common;

import com.fenrevel.app.h5Correspond.IBean;

public class ToastBean implements IBean {
    String msg;

    public String getMsg() {
        return this.msg;
    }

	@Override
    public boolean isInitFail() {
	    return false;
    }
}
