/*
 * Holds login credentials in the order Api.login takes them: user name, password, device id, then
 * app id and app key.
 */
package com.cytebex.protocol.mode.request;

public class RQLogin {

    /**
     * All five are Strings, so swapping appId and appKey compiles yet sends each value under the
     * other's key.
     */
    public static RQLogin build(String userName, String pwd, String deviceId, String appId, String appKey) {
        RQLogin rq = new RQLogin();
        rq.userName = userName;
        rq.pwd = pwd;
        rq.deviceId = deviceId;
        rq.appId = appId;
        rq.appKey = appKey;
        return rq;
    }

    private String userName;
    private String pwd;
    private String deviceId;
    private String appId;
    private String appKey;

    public String getUserName() {
        return userName;
    }

    public String getPwd() {
        return pwd;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
