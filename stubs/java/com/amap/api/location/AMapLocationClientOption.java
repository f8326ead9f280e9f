/*
 * Stand-in for AMap location (com.amap.api:location), which no registry serves.
 * Written for this project from its callers: how AMapLocationClient locates.
 */
package com.amap.api.location;

public class AMapLocationClientOption {
    /** Hight_Accuracy: GPS and network positions both. */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.mode = mode;
        return this;
    }

    public AMapLocationMode getLocationMode() {
        return mode;
    }
}
