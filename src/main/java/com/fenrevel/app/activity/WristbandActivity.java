/*
 * Chooses the root fragment for the wristband screen from the intent's "fragment" extra.
 * DeviceListFragment is used when the extra equals "DeviceListFragment" exactly. WristbandFragment
 * is used for any other value, for a missing extra, and when the intent has no extras at all.
 */
package com.fenrevel.app.activity;

import android.os.Bundle;

import com.fenrevel.app.R;
import com.fenrevel.app.fragment.DeviceListFragment;
import com.fenrevel.app.fragment.WristbandFragment;
import com.fenrevel.library.UIHelper;
import com.fenrevel.library.base.BaseActivity;

/**
 * 手环管理
 */
public class WristbandActivity extends BaseActivity {
    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String fragment = bundle.getString("fragment");
            // Comparing from the literal side keeps a null extra on the WristbandFragment branch
            // instead of throwing.
            if ("DeviceListFragment".equals(fragment)) {
                loadRootFragment(R.id.activity_content_level0, UIHelper.creat(DeviceListFragment.class).build());
            } else {
                loadRootFragment(R.id.activity_content_level0, UIHelper.creat(WristbandFragment.class).build());
            }
        } else {
            loadRootFragment(R.id.activity_content_level0, UIHelper.creat(WristbandFragment.class).build());
        }
    }
}
