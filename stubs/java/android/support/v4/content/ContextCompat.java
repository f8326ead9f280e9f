package android.support.v4.content;

import android.content.Context;

/**
 * Stand-in for the support library's ContextCompat, which no registry here serves. The served
 * zxing-android-embedded 3.6.0 (CaptureManager, behind common.module.qrcode.CustomScanActivity)
 * calls it to check the camera permission; it hands on to androidx.
 */
public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission);
    }
}
