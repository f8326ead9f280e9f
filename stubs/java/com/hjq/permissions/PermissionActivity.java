/*
 * Stand-in for XXPermissions (com.hjq:xxpermissions, old API), which no registry serves.
 * Written for this project from its callers: the see-through activity that asks the system for
 * the missing permissions and hands the answer back. Registered in AndroidManifest.xml.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

public class PermissionActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "xx_permissions";
    private static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
            ActivityCompat.requestPermissions(this, permissions != null ? permissions : new String[0], REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        XXPermissions.onResult(this, permissions, grantResults);
        finish();
        overridePendingTransition(0, 0);
    }
}
