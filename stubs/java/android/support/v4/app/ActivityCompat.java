package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the support library's ActivityCompat, which no registry here serves. The served
 * zxing-android-embedded 3.6.0 (CaptureManager) calls it to ask for the camera permission; it
 * hands on to androidx.
 */
public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
