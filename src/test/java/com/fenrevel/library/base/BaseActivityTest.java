package com.fenrevel.library.base;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ViewGroup;

import com.fenrevel.library.manager.SPManager;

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
        int plain = childCount(first.get());

        // What the H5 "eyeCare" router does: apply, then store.
        first.get().openEye();
        SPManager.get().putValue("window_dark", true);
        assertEquals(plain + 1, childCount(first.get()));
        first.get().openEye();
        assertEquals(plain + 1, childCount(first.get()));

        BaseActivity second = Robolectric.buildActivity(BaseActivity.class).setup().get();
        assertEquals(plain + 1, childCount(second));

        SPManager.get().putValue("window_dark", false);
        first.pause().resume();
        assertEquals(plain, childCount(first.get()));
    }

    private static int childCount(BaseActivity activity) {
        return ((ViewGroup) activity.getWindow().getDecorView()).getChildCount();
    }
}
