/*
 * Stand-in for AMap location (com.amap.api:location), which no registry serves.
 * Written for this project from its callers: locates through Android's LocationManager (GPS and
 * network providers), handing the last known fix and each new one to the listener as an
 * AMapLocation; a missing permission or provider is reported as an AMapLocation error.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private static final long INTERVAL_MS = 2000;

    private final Context context;
    private final LocationManager manager;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(new AMapLocation(context, location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        List<String> providers = new ArrayList<>();
        // Only Hight_Accuracy adds providers. For any other mode the list stays empty, so the
        // listener always gets ERROR_NO_PROVIDER, whereas the AMap SDK also locates in its
        // battery-saving and device-sensor modes.
        if (option.getLocationMode() == AMapLocationClientOption.AMapLocationMode.Hight_Accuracy) {
            providers.add(LocationManager.GPS_PROVIDER);
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        try {
            Location last = null;
            for (String provider : providers) {
                if (manager != null && manager.isProviderEnabled(provider)) {
                    manager.requestLocationUpdates(provider, INTERVAL_MS, 0, updates, Looper.getMainLooper());
                    started = true;
                    if (last == null) {
                        last = manager.getLastKnownLocation(provider);
                    }
                }
            }
            if (!started) {
                deliver(new AMapLocation(context, LocationManager.GPS_PROVIDER, AMapLocation.ERROR_NO_PROVIDER));
            } else if (last != null) {
                deliver(new AMapLocation(context, last));
            }
        } catch (SecurityException e) {
            deliver(new AMapLocation(context, LocationManager.GPS_PROVIDER, AMapLocation.ERROR_NO_PERMISSION));
        }
    }

    public void stopLocation() {
        if (started && manager != null) {
            manager.removeUpdates(updates);
        }
        started = false;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** Like the SDK, a fix reaches the listener later, on the main thread. */
    private void deliver(final AMapLocation location) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }
}
