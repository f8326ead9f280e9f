/*
 * Stand-in for the YCBT wristband SDK (com.yucheng.ycbtsdk), which no registry serves.
 * Written for this project from its callers. A device is not rebuilt: this is a plain stand-in
 * that lets the code run. The bands "within reach" are the ones a caller (a test, a demo) has set
 * up with addBand; there are none by default, so a scan finds nothing and a connect fails. A
 * connected band answers commands (code 0), gives back the history records it holds for a data
 * type, and passes live readings given to sendRealData to the registered callback.
 */
package com.yucheng.ycbtsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.yucheng.ycbtsdk.bean.ScanDeviceBean;
import com.yucheng.ycbtsdk.response.BleConnectResponse;
import com.yucheng.ycbtsdk.response.BleDataResponse;
import com.yucheng.ycbtsdk.response.BleRealDataResponse;
import com.yucheng.ycbtsdk.response.BleScanResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class YCBTClient {
    /** Connection states, as connectState() and the registerBleStateChange listener see them. */
    public static final int STATE_DISCONNECTED = 1;
    public static final int STATE_FAILED = 3;
    public static final int STATE_CONNECTED = 6;
    public static final int STATE_READY = 10;

    private static final Object SCAN = new Object();
    private static final Map<String, Band> bands = new LinkedHashMap<>();
    private static Handler handler;
    private static Band connected;
    private static int state = STATE_DISCONNECTED;
    private static BleConnectResponse stateListener;
    private static BleRealDataResponse realDataListener;
    private static boolean realUpload;

    private static class Band {
        final String name;
        final Map<Integer, List<HashMap>> history;

        Band(String name, Map<Integer, List<HashMap>> history) {
            this.name = name;
            this.history = history;
        }
    }

    /**
     * Set-up: puts a band within reach. history maps a data type of healthHistoryData (1282
     * sport, 1284 sleep, 1286 heart rate, 1288 blood pressure) to the records the band holds.
     */
    public static void addBand(String mac, String name, Map<Integer, List<HashMap>> history) {
        bands.put(mac, new Band(name, history != null ? history : new HashMap<Integer, List<HashMap>>()));
    }

    /** Set-up: takes every band out of reach and drops the connection. */
    public static void removeAllBands() {
        bands.clear();
        connected = null;
        state = STATE_DISCONNECTED;
    }

    /** Set-up: a live reading from the connected band, passed on while live upload is on. */
    public static void sendRealData(int dataType, HashMap data) {
        if (connected != null && realUpload && realDataListener != null) {
            realDataListener.onRealDataResponse(dataType, data);
        }
    }

    public static void initClient(Context context, boolean isDebug) {
        handler();
    }

    public static void registerBleStateChange(BleConnectResponse listener) {
        stateListener = listener;
    }

    /** Reports each band within reach, then null when the scan ends after the given seconds. */
    public static void startScanBle(final BleScanResponse response, int seconds) {
        stopScanBle();
        long now = SystemClock.uptimeMillis();
        for (final Map.Entry<String, Band> band : bands.entrySet()) {
            handler().postAtTime(new Runnable() {
                @Override
                public void run() {
                    response.onScanResponse(0, new ScanDeviceBean(band.getKey(), band.getValue().name));
                }
            }, SCAN, now);
        }
        handler().postAtTime(new Runnable() {
            @Override
            public void run() {
                response.onScanResponse(0, null);
            }
        }, SCAN, now + seconds * 1000L);
    }

    public static void stopScanBle() {
        handler().removeCallbacksAndMessages(SCAN);
    }

    public static void connectBle(String mac, BleConnectResponse response) {
        Band band = bands.get(mac);
        if (band == null) {
            connected = null;
            changeState(STATE_FAILED);
            response.onConnectResponse(1);
            return;
        }
        connected = band;
        changeState(STATE_CONNECTED);
        response.onConnectResponse(0);
        changeState(STATE_READY);
    }

    public static void disconnectBle() {
        connected = null;
        changeState(STATE_DISCONNECTED);
    }

    public static int connectState() {
        return state;
    }

    public static void settingHeartAlarm(int on, int highLimit, int lowLimit, BleDataResponse response) {
        ack(response);
    }

    public static void settingHeartMonitor(int on, int intervalMinutes, BleDataResponse response) {
        ack(response);
    }

    public static void settingUserInfo(int height, int weight, byte gender, byte age, BleDataResponse response) {
        ack(response);
    }

    /** Live upload on (1) or off (0). */
    public static void appRealSportFromDevice(int on, BleDataResponse response) {
        if (connected != null) {
            realUpload = on == 1;
        }
        ack(response);
    }

    public static void appRegisterRealDataCallBack(BleRealDataResponse response) {
        realDataListener = response;
    }

    /** The records the connected band holds for dataType, under "data"; no map when unconnected. */
    public static void healthHistoryData(int dataType, BleDataResponse response) {
        if (connected == null) {
            response.onDataResponse(1, 0f, null);
            return;
        }
        List<HashMap> records = connected.history.get(dataType);
        HashMap<String, Object> result = new HashMap<>();
        result.put("data", records != null ? new ArrayList<>(records) : new ArrayList<HashMap>());
        response.onDataResponse(0, 0f, result);
    }

    private static void ack(BleDataResponse response) {
        response.onDataResponse(connected != null ? 0 : 1, 0f, null);
    }

    private static void changeState(int newState) {
        state = newState;
        if (stateListener != null) {
            stateListener.onConnectResponse(newState);
        }
    }

    private static synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
