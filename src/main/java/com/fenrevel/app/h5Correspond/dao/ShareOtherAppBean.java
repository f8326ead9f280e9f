/*
 * Holds title, description, type and url for sharing as public strings; isInitFail always returns
 * false.
 */
package com.fenrevel.app.h5Correspond.dao;

import com.fenrevel.app.h5Correspond.IBean;

public class ShareOtherAppBean implements IBean {
	public String title;
	public String description;
	public String type;
	public String url;

	@Override
	public boolean isInitFail() {
		return false;
	}

}
