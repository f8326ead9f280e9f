/*
 * Stand-in for XXPermissions (com.hjq:xxpermissions, old API), which no registry serves.
 * Written for this project from its callers: the answer to XXPermissions.request.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    /** Some or all (isAll) of the permissions are granted. */
    void hasPermission(List<String> granted, boolean isAll);

    /** Some permissions were refused; isNever when the system will not ask again. */
    void noPermission(List<String> denied, boolean isNever);
}
