/*
 * Bean carrying one public token string; isInitFail always returns false.
 */
package com.fenrevel.app.h5Correspond.dao.common;

import com.fenrevel.app.h5Correspond.IBean;

public class SaveToken implements IBean {
	public String token;

	@Override
	public boolean isInitFail() {
		return false;
	}
}
