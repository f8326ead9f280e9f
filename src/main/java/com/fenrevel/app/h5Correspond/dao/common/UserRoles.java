/*
 * Bean holding role strings in a list that starts empty; getUserRoles returns that same list
 * object, not a copy.
 */
package com.fenrevel.app.h5Correspond.dao.common;

import com.fenrevel.app.h5Correspond.IBean;

import java.util.ArrayList;
import java.util.List;

public class UserRoles implements IBean {
    List<String> userRoles = new ArrayList<>();

    public List<String> getUserRoles() {
        return userRoles;
    }

	@Override
    public boolean isInitFail() {
	    return false;
    }
}
