/*
 * Hosts MainFragment as the root fragment in activity_content_level0, handing it a fixed start URL
 * under BUNDLE_KEY_URL. Nothing from the launching intent is read.
 */
package com.fenrevel.app.activity;

import android.os.Bundle;

import com.fenrevel.app.R;
import com.fenrevel.app.fragment.MainFragment;
import com.fenrevel.library.UIHelper;
import com.fenrevel.library.base.BaseActivity;

public class WebActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        loadRootFragment(R.id.activity_content_level0, UIHelper.creat(MainFragment.class)
                .put("BUNDLE_KEY_URL", "http://develop.app.example/index.html")
                .build());
    }
}
