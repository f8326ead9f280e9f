package com.fenrevel.app.mode.busEvent;

/**
 * Asks the screen that hears it to open the destination named by dist.
 */
public class RouterInfo {
    private String dist;

    public RouterInfo(String dist) {
        this.dist = dist;
    }

    public String getDist() {
        return dist;
    }
}
