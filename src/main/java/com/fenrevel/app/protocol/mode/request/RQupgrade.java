package com.fenrevel.app.protocol.mode.request;

/**
 * App upgrade query; the fields are sent as the osType, packageName and appVersion parameters.
 */
public class RQupgrade {
    private String osType;
    private String packageName;
    private String appVersion;

    public static RQupgrade build(String osType, String packageName, String appVersion) {
        RQupgrade rQupgrade = new RQupgrade();
        rQupgrade.osType = osType;
        rQupgrade.packageName = packageName;
        rQupgrade.appVersion = appVersion;
        return rQupgrade;
    }

    public String getOsType() {
        return osType;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppVersion() {
        return appVersion;
    }
}
