/*
 * Stand-in for AMap location (com.amap.api:location), which no registry serves (the served
 * com.amap.api:map2d jar holds the map but not this package).
 * Written for this project from its callers: receives each fix or error.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
