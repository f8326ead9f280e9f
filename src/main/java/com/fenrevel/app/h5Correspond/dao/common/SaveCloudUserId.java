/*
 * Bean carrying one public cloudUserId string; isInitFail always returns false.
 */
package com.fenrevel.app.h5Correspond.dao.common;

import com.fenrevel.app.h5Correspond.IBean;

public class SaveCloudUserId implements IBean {
	public String cloudUserId;

	@Override
	public boolean isInitFail() {
		return false;
	}
}
