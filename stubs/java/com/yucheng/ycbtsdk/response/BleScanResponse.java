/*
 * Stand-in for the YCBT wristband SDK (com.yucheng.ycbtsdk), which no registry serves.
 * Written for this project from its callers: each band a scan finds; null when the scan ends.
 */
package com.yucheng.ycbtsdk.response;

import com.yucheng.ycbtsdk.bean.ScanDeviceBean;

public interface BleScanResponse {
    void onScanResponse(int code, ScanDeviceBean device);
}
