/*
 * Holds a single device name as a mutable field, with a plain getter and setter and no checks.
 */
package com.fenrevel.app.fragment.binder.mode;

public class DeviceInfo {
    String deviceName;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
