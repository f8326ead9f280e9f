/*
 * Read-only holder of one roleName string; it does not implement IBean.
 */
package com.fenrevel.app.h5Correspond.dao.common;

public class UserRoleItem {
    private String roleName;
    public String getRoleName() {
        return roleName;
    }
}
