/*
 * Stand-in for AMap location (com.amap.api:location), which no registry serves.
 * Written for this project from its callers: an Android Location with an error code (0 = a good
 * fix) and the street address, looked up with Android's Geocoder when first asked for.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.io.IOException;
import java.util.List;

public class AMapLocation extends Location {
    /** No location provider is on. */
    public static final int ERROR_NO_PROVIDER = 1;
    /** The app may not read the location. */
    public static final int ERROR_NO_PERMISSION = 2;

    private final Context context;
    private final int errorCode;
    private String address;

    AMapLocation(Context context, Location fix) {
        super(fix);
        this.context = context;
        this.errorCode = 0;
    }

    AMapLocation(Context context, String provider, int errorCode) {
        super(provider);
        this.context = context;
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAddress() {
        if (address == null) {
            address = "";
            if (errorCode == 0 && Geocoder.isPresent()) {
                try {
                    List<Address> found = new Geocoder(context).getFromLocation(getLatitude(), getLongitude(), 1);
                    if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                        address = found.get(0).getAddressLine(0);
                    }
                } catch (IOException | IllegalArgumentException e) {
                    // no address for this fix
                }
            }
        }
        return address;
    }
}
