package com.fenrevel.app.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;

import com.fenrevel.app.StubServerTest;
import com.fenrevel.app.h5Correspond.dao.common.PushPage;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.library.manager.BusProvider;
import com.fenrevel.library.manager.SPManager;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * For the main version's screens: stu01 signed in on the stand-in server, the privacy policy
 * agreed, the pages pushed to the main web view collected, and the screens started closed after.
 */
public abstract class ScreenTest extends StubServerTest {
    protected final List<ActivityController<?>> opened = new ArrayList<>();
    protected final List<PushPage> pages = new ArrayList<>();

    public class Pages {
        @Subscribe
        public void on(PushPage page) {
            pages.add(page);
        }
    }

    private final Pages listener = new Pages();

    @Before
    public void signIn() {
        SPManager.get().putValue("AppprivacyPolicy", true);
        UserInfoData.getInstance().storeUserName("stu01");
        UserInfoData.getInstance().storeAccessToken("tok-stu01");
        // the phone's task list, whose top BaseActivity.onResume asks for
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        BusProvider.getInstance().register(listener);
    }

    @After
    public void tearDown() {
        BusProvider.getInstance().unregister(listener);
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /** Starts a screen as Android does, up to resumed. */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }
}
