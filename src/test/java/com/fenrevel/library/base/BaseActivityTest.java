/*
 * Checks the eye-care overlay and crop-result handling of BaseActivity under a plain Application.
 * The overlay is counted as one extra child of the window's decor view: openEye adds it at most
 * once, a screen created while window_dark is stored true starts with it, and a resumed screen
 * drops it once the setting is false.
 */
package com.fenrevel.library.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.fenrevel.library.manager.SPManager;
import com.fenrevel.library.x5.X5WebChromeClient;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void eyeCareOverlayFollowsTheStoredSettingOnEachScreen() {
        ContextUtil.set(RuntimeEnvironment.getApplication());
        SPManager.get().putValue("window_dark", false);
        ActivityController<BaseActivity> first = Robolectric.buildActivity(BaseActivity.class).setup();
        // Decor children of a screen without the overlay, the baseline for every later count.
        int plain = childCount(first.get());

        // What the H5 "eyeCare" router does: apply, then store.
        first.get().openEye();
        SPManager.get().putValue("window_dark", true);
        assertEquals(plain + 1, childCount(first.get()));
        first.get().openEye();
        // A second openEye leaves the count at plain + 1, so the overlay is not stacked.
        assertEquals(plain + 1, childCount(first.get()));

        BaseActivity second = Robolectric.buildActivity(BaseActivity.class).setup().get();
        assertEquals(plain + 1, childCount(second));

        SPManager.get().putValue("window_dark", false);
        // Pausing and resuming makes the screen reapply the stored false setting, which removes
        // the overlay.
        first.pause().resume();
        assertEquals(plain, childCount(first.get()));
    }

    @Test
    public void aCropResultWithNoFileChooserOpenIsIgnored() {
        ContextUtil.set(RuntimeEnvironment.getApplication());
        BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
        new X5WebChromeClient(screen); // it takes the screen's results
        // A crop result arrives while no file chooser is open; the screen must not finish.
        screen.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, new Intent());
        assertFalse(screen.isFinishing());
    }

    private static int childCount(BaseActivity activity) {
        return ((ViewGroup) activity.getWindow().getDecorView()).getChildCount();
    }
}
