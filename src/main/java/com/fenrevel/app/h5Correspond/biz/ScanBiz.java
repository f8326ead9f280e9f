/*
 * Bridge action that, on the UI thread, asks for camera permission and, once it is granted, starts
 * the scanner screen for a result.
 */
package com.fenrevel.app.h5Correspond.biz;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenrevel.app.activity.common.scan.SecondActivity;
import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.util.List;

/**
 * Opens the QR scanner once the camera is allowed. The scanner returns "result_string", which
 * MainActivity.onActivityResult hands on; a denied camera does nothing.
 */
public class ScanBiz implements IBiz {
    /**
     * The request code the scan result comes back under; the receiving onActivityResult has to
     * check for this same value.
     */
    public static final int REQUEST_SCAN = 603;

    @Override
    public String handleBiz(final Context context, IBean bean) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Acp.getInstance(context).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.CAMERA).build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        ((Activity) context).startActivityForResult(
                                new Intent(context, SecondActivity.class), REQUEST_SCAN);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                    }
                });
            }
        });
        // Returns null at once, because the scan result arrives later as an activity result, not
        // as this return value.
        return null;
    }
}
