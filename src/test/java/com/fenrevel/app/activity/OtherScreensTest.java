package com.fenrevel.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.fenrevel.app.R;
import com.fenrevel.app.activity.common.MainPopActivity;
import com.fenrevel.app.activity.common.WebViewLoadUrlActivity;
import com.fenrevel.app.activity.common.release.OrderCenterActivity;
import com.fenrevel.app.activity.student.HandleNoticeActivity;
import com.fenrevel.app.activity.student.JoinClassBySmsActivity;
import com.fenrevel.app.h5Correspond.dao.common.PushPage;
import com.fenrevel.app.help.JsInteration;
import com.fenrevel.app.protocol.api.ApiClient;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.app.util.XBUtil;
import com.fenrevel.library.api.Constant;
import com.fenrevel.library.manager.BusProvider;
import com.fenrevel.library.manager.SPManager;
import com.fenrevel.library.x5.X5WebView;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/**
 * The course-update push, joining a class from a copied SMS, the "+" popup's
 * scan and the token-carrying web page, each started as its caller starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    private static StubServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private final List<PushPage> pages = new ArrayList<>();

    public class Pages {
        @Subscribe
        public void on(PushPage page) {
            pages.add(page);
        }
    }

    private final Pages listener = new Pages();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer().start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        Constant.setHOST(server.getBaseUrl());
        ApiClient.getInstance().init();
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

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @Test
    public void courseUpdatePushWritesTheCourseForThePageAndCloses() throws Exception {
        HandleNoticeActivity notice = start(HandleNoticeActivity.class, new Intent().putExtra("courseId", "101"));
        Field field = HandleNoticeActivity.class.getDeclaredField("webView");
        field.setAccessible(true);
        WebView hidden = (WebView) field.get(notice);
        for (int i = 0; i < 300 && shadowOf(hidden).getWebViewClient() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("101", UserInfoData.getInstance().getCourseId());
        // the hidden page has loaded
        shadowOf(hidden).getWebViewClient().onPageFinished(hidden, Constant.LOCAL_H5_INDEX);
        assertTrue(shadowOf(hidden).getLastEvaluatedJavascript().contains("setItem('tclzId',\"301\")"));
        assertTrue(notice.isFinishing());
        opened.remove(0).pause().stop().destroy();

        HandleNoticeActivity none = start(HandleNoticeActivity.class, new Intent().putExtra("courseId", "999"));
        for (int i = 0; i < 300 && !none.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(none.isFinishing());
    }

    @Test
    public void copiedSmsTokenOpensTheJoinPageAndItsResultIsShown() throws Exception {
        XBUtil.setTextToClip(RuntimeEnvironment.getApplication(), "Join my class: #ab12-cd34# (Demo school)");
        OrderCenterActivity screen = start(OrderCenterActivity.class, new Intent());
        Intent join = shadowOf(screen).getNextStartedActivity();
        assertEquals("ab12-cd34", join.getStringExtra("tokenString"));

        JoinClassBySmsActivity joining = start(JoinClassBySmsActivity.class, join);
        assertEquals("/shortMessageJoinClassPage.html/YWIxMi1jZDM0", pages.get(0).getUrl());
        // the page answers through the bridge
        new JsInteration(new WebView(joining), joining).handleMessage("{\"router\":\"JoinClassBySms\",\"protocol\":{\"type\":\"success\",\"msg\":\"\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("STUDENT", UserInfoData.getInstance().getIndentity());
        assertEquals("", XBUtil.getTextFromClip(joining));

        // an empty clipboard opens nothing
        start(OrderCenterActivity.class, new Intent());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void popupScanAnswersOkAndCloses() {
        MainPopActivity pop = start(MainPopActivity.class, new Intent());
        pop.findViewById(R.id.mp_scan).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(Activity.RESULT_OK, shadowOf(pop).getResultCode());
        assertTrue(pop.isFinishing());
    }

    @Test
    public void webPageGetsTheTokenOnItsOwnSite() {
        String url = server.getBaseUrl() + "s?key=none";
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewLoadUrlActivity.launch(page, url, "Shared");
        WebViewLoadUrlActivity web = start(WebViewLoadUrlActivity.class, shadowOf(page).getNextStartedActivity());
        assertEquals(url, ((X5WebView) web.findViewById(R.id.wlu_webview)).getUrl());
        assertEquals("Shared", ((android.widget.TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
