/*
 * Bean carrying one public userName string; isInitFail always returns false.
 */
package com.fenrevel.app.h5Correspond.dao.common;

import com.fenrevel.app.h5Correspond.IBean;

public class SaveUserName implements IBean {
	public String userName;

	@Override
	public boolean isInitFail() {
		return false;
	}
}
