/*
 * Registration request that combines device data (imei, device type and device name), the identity
 * card number, phone number and user name, and the app id and app key. build copies all eight
 * strings in its parameter order, the getters return them, and no value is validated or defaulted.
 */
package com.cytebex.protocol.mode.request;

public class RQSoldierRegister {

    /**
     * Every parameter is a String, so two swapped arguments still compile; callers must keep their
     * argument order in step with this signature.
     */
    public static RQSoldierRegister build(String imei, String mobileDeviceType, String identityCardNo, String mobileDeviceName, String phoneNo, String userName, String appId, String appKey) {
        RQSoldierRegister rq = new RQSoldierRegister();
        rq.imei = imei;
        rq.mobileDeviceType = mobileDeviceType;
        rq.identityCardNo = identityCardNo;
        rq.mobileDeviceName = mobileDeviceName;
        rq.phoneNo = phoneNo;
        rq.userName = userName;
        rq.appId = appId;
        rq.appKey = appKey;
        return rq;
    }

    private String imei;
    private String mobileDeviceType;
    private String identityCardNo;
    private String mobileDeviceName;
    private String phoneNo;
    private String userName;
    private String appId;
    private String appKey;

    public String getImei() {
        return imei;
    }

    public String getMobileDeviceType() {
        return mobileDeviceType;
    }

    public String getIdentityCardNo() {
        return identityCardNo;
    }

    public String getMobileDeviceName() {
        return mobileDeviceName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getUserName() {
        return userName;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
