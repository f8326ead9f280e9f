/*
 * Reports whether the RECORD_AUDIO runtime permission is currently granted, checked against the
 * application context so callers need no Context of their own.
 */
package com.fenrevel.app.util;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.fenrevel.library.base.ContextUtil;

public class CheckAudioPermissionUtil {

    /**
     * Whether the app may record audio.
     */
    public static boolean isHasPermission() {
        return ContextCompat.checkSelfPermission(ContextUtil.getApplication(), Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }
}
