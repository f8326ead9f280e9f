/*
 * Bean carrying one public titleContent string; isInitFail always returns false.
 */
package com.fenrevel.app.h5Correspond.dao.common;

import com.fenrevel.app.h5Correspond.IBean;

public class TitleBean implements IBean {
    public String titleContent;

	@Override
    public boolean isInitFail() {
	    return false;
    }
}
