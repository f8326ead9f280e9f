/*
 * Stand-in for the YCBT wristband SDK (com.yucheng.ycbtsdk), which no registry serves.
 * Written for this project from its callers: a connect result (0 done, 1 failed) or, for the
 * listener of registerBleStateChange, the new connection state (YCBTClient.STATE_*).
 */
package com.yucheng.ycbtsdk.response;

public interface BleConnectResponse {
    void onConnectResponse(int code);
}
