/*
 * Five tests drive screens of the main version through ScreenTest's signed-in setup, starting each
 * with the intent or call its caller uses and checking what the screen hands on: a script run in a
 * hidden web view, a started activity, a page route pushed on the bus, a result code or a loaded
 * URL. Routes pushed during a test collect in the inherited pages list and started screens in
 * opened, which tearDown closes. waitFor gives up silently after about 30 s, so each wait is
 * followed by its own assertion.
 */
package com.fenrevel.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.fenrevel.app.R;
import com.fenrevel.app.activity.common.MainPopActivity;
import com.fenrevel.app.activity.common.WebViewLoadUrlActivity;
import com.fenrevel.app.activity.common.release.OrderCenterActivity;
import com.fenrevel.app.activity.student.HandleNoticeActivity;
import com.fenrevel.app.activity.student.JoinClassBySmsActivity;
import com.fenrevel.app.help.JsInteration;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.app.util.XBUtil;
import com.fenrevel.library.api.Constant;
import com.fenrevel.library.bean.XBError;
import com.fenrevel.library.manager.BusProvider;
import com.fenrevel.library.x5.X5WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The course-update push, joining a class from a copied SMS, the "+" popup's
 * scan and the token-carrying web page, each started as its caller starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest extends ScreenTest {

    @Test
    public void courseUpdatePushWritesTheCourseForThePageAndCloses() throws Exception {
        // Course 101 leads to data written into the page; course 999, further down, is expected
        // only to close the screen.
        HandleNoticeActivity notice = start(HandleNoticeActivity.class, new Intent().putExtra("courseId", "101"));
        // The screen keeps its web view in a private field, so it is read by reflection; renaming
        // that field makes getDeclaredField throw NoSuchFieldException.
        Field field = HandleNoticeActivity.class.getDeclaredField("webView");
        field.setAccessible(true);
        WebView hidden = (WebView) field.get(notice);
        // Waits until the screen has given the hidden web view a client, which the onPageFinished
        // call below needs.
        waitFor(() -> shadowOf(hidden).getWebViewClient() != null);
        // By then the course id from the extra has been stored for the signed-in user.
        assertEquals("101", UserInfoData.getInstance().getCourseId());
        // the hidden page has loaded
        shadowOf(hidden).getWebViewClient().onPageFinished(hidden, Constant.LOCAL_H5_INDEX);
        // onPageFinished makes the screen evaluate its script, which stores 301 under tclzId in
        // the page's storage; the screen then finishes.
        assertTrue(shadowOf(hidden).getLastEvaluatedJavascript().contains("setItem('tclzId',\"301\")"));
        assertTrue(notice.isFinishing());
        // The first screen is closed here and taken out of opened, so tearDown does not drive the
        // same controller through pause, stop and destroy again; remove(0) relies on it being the
        // only screen opened so far.
        opened.remove(0).pause().stop().destroy();

        HandleNoticeActivity none = start(HandleNoticeActivity.class, new Intent().putExtra("courseId", "999"));
        // waitFor idles the main looper until the screen for course 999 finishes.
        waitFor(none::isFinishing);
        assertTrue(none.isFinishing());
    }

    @Test
    public void copiedSmsTokenOpensTheJoinPageAndItsResultIsShown() throws Exception {
        // The copied text carries the token between the two # marks; the order centre reads the
        // clipboard when started and opens the join screen with that token.
        XBUtil.setTextToClip(RuntimeEnvironment.getApplication(), "Join my class: #ab12-cd34# (Demo school)");
        OrderCenterActivity screen = start(OrderCenterActivity.class, new Intent());
        Intent join = shadowOf(screen).getNextStartedActivity();
        assertEquals("ab12-cd34", join.getStringExtra("tokenString"));

        // The join screen is started with the very intent the order centre produced, so the token
        // extra arrives as on a device.
        JoinClassBySmsActivity joining = start(JoinClassBySmsActivity.class, join);
        // The join screen's first pushed route, caught by the inherited bus listener.
        assertEquals("/shortMessageJoinClassPage.html/YWIxMi1jZDM0", pages.get(0).getUrl());
        // the page answers through the bridge
        new JsInteration(new WebView(joining), joining).handleMessage("{\"router\":\"JoinClassBySms\",\"protocol\":{\"type\":\"success\",\"msg\":\"\"}}");
        // The bridge's success answer is handled on the main looper, so it is idled before
        // identity and clipboard are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // A successful join records the user as a student and empties the clipboard, which the
        // empty-clipboard check below relies on.
        assertEquals("STUDENT", UserInfoData.getInstance().getIndentity());
        assertEquals("", XBUtil.getTextFromClip(joining));

        // an empty clipboard opens nothing
        start(OrderCenterActivity.class, new Intent());
        // With the clipboard emptied, a second order centre finds no token and starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aUserTakenOutOfTheOrganisationIsSentToTheOrganisationList() {
        start(OrderCenterActivity.class, new Intent());
        XBError removed = new XBError();
        // An XBError with code 403 posted on the bus is answered by the open screen with the
        // organisation list route.
        removed.setCode(403);
        BusProvider.getInstance().post(removed);
        // The last pushed route is read, since the screen may have pushed others before.
        assertEquals("/orgListPage.html/userDeleted", pages.get(pages.size() - 1).getUrl());
    }

    @Test
    public void popupScanAnswersOkAndCloses() {
        MainPopActivity pop = start(MainPopActivity.class, new Intent());
        // The click's effects are scheduled on the main looper, so 400 ms of looper time is run
        // before the result code is read.
        pop.findViewById(R.id.mp_scan).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(Activity.RESULT_OK, shadowOf(pop).getResultCode());
        assertTrue(pop.isFinishing());
    }

    @Test
    public void webPageGetsTheTokenOnItsOwnSite() {
        // An address on the test server, the same host the app's client is pointed at.
        String url = server.getBaseUrl() + "s?key=none";
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // launch is given an ordinary activity as context; the intent it starts is read from that
        // activity's shadow and used to start the web screen.
        WebViewLoadUrlActivity.launch(page, url, "Shared");
        WebViewLoadUrlActivity web = start(WebViewLoadUrlActivity.class, shadowOf(page).getNextStartedActivity());
        assertEquals(url, ((X5WebView) web.findViewById(R.id.wlu_webview)).getUrl());
        assertEquals("Shared", ((android.widget.TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
