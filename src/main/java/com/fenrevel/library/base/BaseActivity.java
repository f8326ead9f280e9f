package com.fenrevel.library.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.fenrevel.library.manager.ActivityManager;
import com.fenrevel.library.manager.BusProvider;
import com.fenrevel.library.manager.SPManager;
import com.fenrevel.library.x5.IActivity;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the main version's activities: a Fragmentation activity kept on the ActivityManager
 * stack, with the eye-care overlay (SPManager "window_dark", switched by the H5 "eyeCare"
 * router) and the hand-over of activity results to an X5 chrome client (setiActivity).
 */
public class BaseActivity extends SupportActivity {

    /**
     * Amber, translucent: dims the screen and takes the blue out of it.
     */
    private static final int EYE_COLOR = 0x40FF9800;

    private IActivity iActivity;
    private View eyeView;
    private int containerId;
    /** The app's answer to request errors (a 401 logs out), heard while this screen is in front. */
    private final com.fenrevel.app.base.BaseActivity.baseBus base = new com.fenrevel.app.base.BaseActivity.baseBus(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().pushActivity(this);
    }

    /**
     * Each screen follows the stored eye-care setting, which may have changed on another one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BusProvider.getInstance().register(base);
        if (SPManager.get().getBoolean("window_dark", false)) {
            openEye();
        } else {
            closeEye();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(base);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
    }

    @Override
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        this.containerId = containerId;
        super.loadRootFragment(containerId, toFragment);
    }

    /**
     * Puts the fragment in the place of the one in the root container (loadRootFragment); with
     * addToBackStack the back key brings the old one back.
     */
    public void replaceFragment(SupportFragment toFragment, boolean addToBackStack) {
        androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction()
                .replace(containerId, toFragment, toFragment.getClass().getName());
        if (addToBackStack) {
            ft.addToBackStack(toFragment.getClass().getName());
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * The chrome client that gets this activity's results (its file chooser and crop).
     */
    public void setiActivity(IActivity iActivity) {
        this.iActivity = iActivity;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (iActivity != null) {
            iActivity.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Lays the eye-care filter over the whole window; touches go through it.
     */
    public void openEye() {
        if (eyeView != null) {
            return;
        }
        eyeView = new View(this);
        eyeView.setBackgroundColor(EYE_COLOR);
        eyeView.setClickable(false);
        eyeView.setFocusable(false);
        ((ViewGroup) getWindow().getDecorView()).addView(eyeView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void closeEye() {
        if (eyeView != null) {
            ((ViewGroup) getWindow().getDecorView()).removeView(eyeView);
            eyeView = null;
        }
    }
}
