/*
 * Bean carrying one attendanceId string; isInitFail always returns false.
 */
package com.fenrevel.app.h5Correspond.dao;

import com.fenrevel.app.h5Correspond.IBean;

public class NativeSignBean implements IBean {
	public String attendanceId;

	@Override
	public boolean isInitFail() {
		return false;
	}

}
