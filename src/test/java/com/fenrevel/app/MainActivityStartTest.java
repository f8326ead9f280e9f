/*
 * Covers MainActivity's start and the routes the page sends once the main screen is up. On a first
 * run the privacy dialog must come before MainFragment. Agreeing stores AppprivacyPolicy and loads
 * the home page, with the walkclass bridge and the BLE service. Refusing finishes the activity.
 * agreeAndGoHome performs that first run. route then calls handleMessage on its own thread and
 * idles the main looper, so that work the route posts there has run before the assertions.
 * Singletons such as the app's ActivityManager and UserInfoData keep their state between tests,
 * which is why one test clears the activity stack first.
 */
package com.fenrevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.fenrevel.app.activity.MainActivity;
import com.fenrevel.app.fragment.MainFragment;
import com.fenrevel.app.help.JsInteration;
import com.fenrevel.app.service.BleService;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.app.util.XBUtil;
import com.fenrevel.library.manager.ActivityManager;
import com.fenrevel.library.manager.SPManager;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The start: privacy consent on a first run, then the H5 home with its bridge and the BLE service;
 * then the main screen's own jobs, the page's routes sent on the bridge thread.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    /**
     * The URL assertHome expects the main web view to have loaded last.
     */
    private static final String XB_HOST = "http://127.0.0.1:8080/h5";

    @Test
    public void firstRunAsksConsentThenLoadsHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling commits the fragment transaction that shows the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialog");
        assertNotNull(dialog);
        // No MainFragment exists yet: the home page is added only after consent.
        assertNull(findMain(activity));

        dialog.getDialog().findViewById(R.id.pp_agree).performClick();
        // A second of looper time covers the delayed steps that follow agreement.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The agreement is saved under the same key that later tests set up front to skip the
        // dialog.
        assertTrue(SPManager.get().getBoolean("AppprivacyPolicy", false));
        assertHome(activity);
    }

    @Test
    public void refusingThePolicyClosesTheApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialog"))
                .getDialog().findViewById(R.id.pp_disagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Refusing finishes the activity, stores no consent and never adds the home fragment.
        assertTrue(activity.isFinishing());
        assertFalse(SPManager.get().getBoolean("AppprivacyPolicy", false));
        assertNull(findMain(activity));
    }

    @Test
    public void laterRunGoesHomeWithoutDialog() {
        SPManager.get().putValue("AppprivacyPolicy", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialog"));
        assertHome(activity);
    }

    @Test
    public void revokedTokenOnTheMainScreenLogsOut() throws Exception {
        // start(0) takes any free port; the base URL is then given to the app as the
        // organisation's ip.
        StubServer server = new StubServer().start(0);
        try {
            MainActivity activity = agreeAndGoHome().get();
            // saveOrgInfo points requests at this server, and saveUserInfo signs in with a token
            // the server refuses.
            route(activity, "saveOrgInfo", "{\"orgCode\":\"demo\",\"ip\":\"" + server.getBaseUrl() + "\"}");
            route(activity, "saveUserInfo", "{\"userName\":\"stu01\",\"accessToken\":\"revoked\",\"yktUserId\":\"9\"}");
            // changeMessageList sends an authorised request, and its refusal starts the logout.
            route(activity, "changeMessageList", "{}");
            // The loop polls up to 1500 times, 20 ms apart (about 30 s), and idles the main looper
            // each round so the reply's main-thread handling runs; it stops as soon as the user is
            // logged out.
            for (int i = 0; i < 1500 && UserInfoData.getInstance().isLogin(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(UserInfoData.getInstance().isLogin());
            // The toast shows the error text from the server's reply.
            assertEquals("Unauthorized", ShadowToast.getTextOfLatestToast());
            assertFalse(PushManager.getInstance().deliverTransmitMessage(activity, new GTTransmitMessage("t", "m", "p", new byte[0])));
        } finally {
            // The server is stopped even when an assertion fails, so its port and threads do not
            // outlive the test.
            server.stop();
        }
    }

    @Test
    public void privacyPolicyRouteShowsTheStatementOverTheMainScreen() throws Exception {
        // screens of the other tests stay on the app's stack
        ActivityManager.getInstance().finishAll();
        MainActivity activity = agreeAndGoHome().get();
        // The appPrivacyPolicy route shows the same dialog again, now over a running main screen.
        route(activity, "appPrivacyPolicy", "{}");
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialog");
        assertTrue(dialog.getDialog().isShowing());
        // the fall-through closes the page that asked, never the main screen
        assertFalse(activity.isFinishing());
    }

    @Test
    public void resumingWithAJoinMessageOnTheClipboardPushesTheJoinPage() throws Exception {
        ActivityController<MainActivity> controller = agreeAndGoHome();
        MainActivity activity = controller.get();
        route(activity, "saveUserInfo", "{\"userName\":\"stu01\",\"accessToken\":\"tok-stu01\",\"yktUserId\":\"9\"}");
        // The clipboard text holds a class code between # marks, which the activity looks for when
        // it resumes.
        XBUtil.setTextToClip(activity, "Join my class: #ab-cd# (copy this message and open the app)");
        // pause then resume runs onResume again, and that is where the clipboard is read.
        controller.pause().resume();
        String js = shadowOf((WebView) findMain(activity).getView().findViewById(R.id.x5webview)).getLastEvaluatedJavascript();
        // The expected script is built the same way as the app's: "ab-cd" in URL-safe Base64
        // without line breaks, appended to the join page path.
        assertEquals("javascript:this.webPushPage('/shortMessageJoinClassPage.html/"
                + Base64.encodeToString("ab-cd".getBytes(), Base64.NO_WRAP | Base64.URL_SAFE) + "')", js);
        // The clipboard is emptied, so the next resume does not push the join page again.
        assertEquals("", XBUtil.getTextFromClip(activity));
    }

    /** A first run: the launcher, "同意" on the privacy dialog, the home page. */
    private static ActivityController<MainActivity> agreeAndGoHome() {
        // setup() runs create, start and resume; the controller is returned so that callers can
        // drive later lifecycle steps.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialog"))
                .getDialog().findViewById(R.id.pp_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller;
    }

    /** A route as the page sends it: walkclass.handleMessage on the web view's bridge thread. */
    private static void route(MainActivity activity, String router, String protocol) throws InterruptedException {
        // The page's bridge object is registered under the name walkclass.
        JsInteration walkclass = (JsInteration) shadowOf((WebView) findMain(activity).getView().findViewById(R.id.x5webview))
                .getJavascriptInterface("walkclass");
        Thread bridge = new Thread(() -> {
            try {
                // protocol is inserted unquoted as raw JSON, so callers must pass an object
                // literal such as "{}".
                walkclass.handleMessage("{\"router\":\"" + router + "\",\"protocol\":" + protocol + "}");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
        bridge.start();
        bridge.join();
        // Idling after join runs whatever the route posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertHome(MainActivity activity) {
        MainFragment main = findMain(activity);
        assertNotNull(main);
        ShadowWebView web = shadowOf((WebView) main.getView().findViewById(R.id.x5webview));
        assertEquals(XB_HOST, web.getLastLoadedUrl());
        assertNotNull(web.getJavascriptInterface("walkclass"));
        List<String> services = new ArrayList<>();
        // Each call removes one started service from the queue, so the loop drains every service
        // started so far.
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            services.add(service.getComponent().getClassName());
        }
        assertTrue(services.contains(BleService.class.getName()));
    }

    private static MainFragment findMain(MainActivity activity) {
        // MainFragment is added under its class name as tag; null means the home page is not
        // shown.
        return (MainFragment) activity.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
    }
}
