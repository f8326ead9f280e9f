/*
 * Stand-in for the YCBT wristband SDK (com.yucheng.ycbtsdk), which no registry serves.
 * Written for this project from its callers: the band's answer to a command (code 0 = done),
 * with its data, if any, in the map.
 */
package com.yucheng.ycbtsdk.response;

import java.util.HashMap;

public interface BleDataResponse {
    void onDataResponse(int code, float ratio, HashMap data);
}
