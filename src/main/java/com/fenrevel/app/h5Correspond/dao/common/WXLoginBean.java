/*
 * Bean carrying userId, orgCode, type and appId as public strings; isInitFail always returns
 * false.
 */
package com.fenrevel.app.h5Correspond.dao.common;

import com.fenrevel.app.h5Correspond.IBean;

public class WXLoginBean implements IBean {
    public String userId;
    public String orgCode;
    public String type;
    public String appId;

	@Override
    public boolean isInitFail() {
	    return false;
    }
}
