/*
 * Pairs a device MAC string with a connected flag; both fields are public.
 */
package com.fenrevel.app.mode;

public class ConnectBean {
    public boolean isConnect=false;
    public String mac;

    public ConnectBean(String mac,boolean isConnect){
        this.isConnect = isConnect;
        this.mac = mac;
    }
}
