/*
 * Stand-in for the YCBT wristband SDK (com.yucheng.ycbtsdk), which no registry serves.
 * Written for this project from its callers: a band found by a scan.
 */
package com.yucheng.ycbtsdk.bean;

public class ScanDeviceBean {
    private final String deviceMac;
    private final String deviceName;

    public ScanDeviceBean(String deviceMac, String deviceName) {
        this.deviceMac = deviceMac;
        this.deviceName = deviceName;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
