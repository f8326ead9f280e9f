/*
 * Returns the pixel size of the activity's default display. Each call fills a fresh DisplayMetrics
 * through the window manager instead of reading the resources' metrics.
 */
package com.fenrevel.library.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class XBDisplayUtil {

    public static int getWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getHeigth(Activity activity) {
        return metrics(activity).heightPixels;
    }

    private static DisplayMetrics metrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
