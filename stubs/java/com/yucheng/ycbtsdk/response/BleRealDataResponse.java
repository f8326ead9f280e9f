/*
 * Stand-in for the YCBT wristband SDK (com.yucheng.ycbtsdk), which no registry serves.
 * Written for this project from its callers: a live reading from the band, by data type
 * (0x0600 sport, 0x0601 heart rate, 0x0603 blood pressure).
 */
package com.yucheng.ycbtsdk.response;

import java.util.HashMap;

public interface BleRealDataResponse {
    void onRealDataResponse(int dataType, HashMap data);
}
