/*
 * Stand-in for XXPermissions (com.hjq:xxpermissions, old API), which no registry serves.
 * Written for this project from its callers: checks with ContextCompat, asks for what is missing
 * through PermissionActivity (ActivityCompat.requestPermissions), and opens the app's system
 * settings page.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Sorts the asked permissions into held and missing; if none are missing the callback hears at
 * once, else it waits in static fields while PermissionActivity asks and calls onResult. A mixed
 * answer calls hasPermission, then noPermission; isAll counts earlier-held grants against the
 * number asked, and isNever is set when any refused permission shows no rationale.
 */
public class XXPermissions {
    private static OnPermission pending;
    private static List<String> pendingGranted;
    private static int pendingCount;

    private final Activity activity;
    private String[] permissions = new String[0];

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(OnPermission callback) {
        List<String> granted = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (isHasPermission(activity, permission)) {
                granted.add(permission);
            } else {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.hasPermission(granted, true);
            return;
        }
        pending = callback;
        pendingGranted = granted;
        pendingCount = permissions.length;
        activity.startActivity(new Intent(activity, PermissionActivity.class)
                .putExtra(PermissionActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0])));
    }

    /** Called by PermissionActivity with the system's answer. */
    static void onResult(Activity activity, String[] asked, int[] grantResults) {
        OnPermission callback = pending;
        List<String> granted = pendingGranted;
        pending = null;
        pendingGranted = null;
        if (callback == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (int i = 0; i < asked.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(asked[i]);
            } else {
                denied.add(asked[i]);
                never |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, asked[i]);
            }
        }
        if (!granted.isEmpty()) {
            callback.hasPermission(granted, granted.size() == pendingCount);
        }
        if (!denied.isEmpty()) {
            callback.noPermission(denied, never);
        }
    }

    public static boolean isHasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void gotoPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
