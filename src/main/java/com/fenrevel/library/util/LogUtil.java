/*
 * Each method passes its text through String.valueOf, so a null message logs as the word null.
 */
package com.fenrevel.library.util;

import android.util.Log;

/**
 * The app's logcat output, all under one tag.
 */
public class LogUtil {

    private static final String TAG = "fenrevel";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logInfo(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * Passes the throwable as well, so its stack trace is logged after the message.
     */
    public static void error(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
