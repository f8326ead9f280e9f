/*
 * Builds the hosted fragment on first creation only, by reflection on the class passed in the
 * intent.
 */
package com.fenrevel.app.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenrevel.app.R;
import com.fenrevel.library.base.BaseActivity;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Hosts the fragment whose class comes in the extra FRAGMENT_CLASS_KEY; the other extras become
 * the fragment's arguments.
 */
public class HostContentActivity extends BaseActivity {

    public static final String FRAGMENT_CLASS_KEY = "FRAGMENT_CLASS_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host_content);
        // After a recreation the fragment manager restores the earlier fragment, so building
        // another here would stack a duplicate on top.
        if (savedInstanceState != null) {
            return;
        }
        Class<?> fragmentClass = (Class<?>) getIntent().getSerializableExtra(FRAGMENT_CLASS_KEY);
        Fragment fragment;
        try {
            // newInstance needs a public no-argument constructor; a missing extra leaves the class
            // null, and the resulting NullPointerException is caught and rethrown as
            // IllegalArgumentException like any other failure.
            fragment = (Fragment) fragmentClass.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot host " + fragmentClass, e);
        }
        // The arguments are the whole extras bundle, so they still include FRAGMENT_CLASS_KEY
        // itself.
        fragment.setArguments(getIntent().getExtras());
        // A SupportFragment is loaded as the fragmentation root; any other fragment goes in
        // through a plain replace transaction.
        if (fragment instanceof SupportFragment) {
            loadRootFragment(R.id.host_content, (SupportFragment) fragment);
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.host_content, fragment).commit();
        }
    }
}
