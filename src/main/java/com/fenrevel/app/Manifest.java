/*
 * Holds the permission name the app declares, as a compile-time string constant.
 */
package com.fenrevel.app;

public final class Manifest {
    public static final class permission {
        public static final String app = "getui.permission.GetuiService.com.fenrevel.app";
    }
}
