/*
 * Runs the main version's back-end jobs against a StubServer on a free port, each started the way
 * the app starts it. @Before signs a user in and points Constant's host and upgrade host at the
 * server before ApiClient.init. It registers Events on the Otto bus and gives the ActivityManager
 * a front task for BaseActivity.onResume. @After unregisters Events, stops TimerHelper and stops
 * the server, so the singletons carry nothing into the next test. Server replies arrive on other
 * threads, so await alternates main-looper idling with short sleeps until the expected state shows
 * up in Events, UserInfoData, the page's last script or the server's backend records.
 */
package com.fenrevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fenrevel.app.activity.MainActivity;
import com.fenrevel.app.activity.PlayMp4Activity;
import com.fenrevel.app.activity.common.scan.GetScanResultActivity;
import com.fenrevel.app.activity.common.scan.ScanResultHandleActivity;
import com.fenrevel.app.activity.student.HandleNoticeActivity;
import com.fenrevel.app.fragment.MainFragment;
import com.fenrevel.app.h5Correspond.biz.common.ChangeMessageListBiz;
import com.fenrevel.app.h5Correspond.biz.common.SaveOrgInfoBiz;
import com.fenrevel.app.h5Correspond.biz.common.SubmitRecordFileBiz;
import com.fenrevel.app.h5Correspond.biz.common.UserDeletedBiz;
import com.fenrevel.app.h5Correspond.dao.common.AudioRecord;
import com.fenrevel.app.mode.OrgInfo;
import com.fenrevel.app.protocol.api.ApiClient;
import com.fenrevel.app.protocol.mode.response.RPHasUnreadMessages;
import com.fenrevel.app.protocol.mode.response.RPOrgList;
import com.fenrevel.app.service.GetuiIntentService;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.app.util.PreViewUtil;
import com.fenrevel.library.api.Constant;
import com.fenrevel.library.manager.ActivityManager;
import com.fenrevel.library.manager.BusProvider;
import com.fenrevel.library.manager.SPManager;
import com.fenrevel.library.manager.TimerHelper;
import com.google.gson.Gson;
import com.igexin.sdk.message.GTTransmitMessage;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The jobs of the main version that talk to the back end, each from where the program starts it,
 * through ApiClient / ScanApiClient / TimerHelper, against the stand-in server in this process.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    private StubServer server;
    /**
     * Collects what the jobs post on the bus; a new instance per test, registered and unregistered
     * around it.
     */
    private final Events events = new Events();

    /** What the jobs post on the bus for a screen to take. */
    public static class Events {
        /**
         * volatile, because the post may happen on a network thread while await reads these fields
         * on the test thread.
         */
        volatile RPOrgList orgList;
        volatile RPHasUnreadMessages unread;

        /**
         * Otto dispatches by parameter type, so each overload receives only its own response type.
         */
        @Subscribe
        public void on(RPOrgList rp) {
            orgList = rp;
        }

        @Subscribe
        public void on(RPHasUnreadMessages rp) {
            unread = rp;
        }
    }

    @Before
    public void signInAndPointAtServer() throws IOException {
        server = new StubServer().start(0);
        SPManager.get().putValue("AppprivacyPolicy", true);
        // A stored token and user name make UserInfoData report a logged-in user, which the
        // authorised requests need.
        UserInfoData.getInstance().storeAccessToken("tok-stu01");
        UserInfoData.getInstance().storeUserName("stu01");
        // The host is set before ApiClient.init, so the client is built against this server.
        Constant.setHOST(server.getBaseUrl());
        Constant.UPGRADE_HOST = server.getBaseUrl();
        ApiClient.getInstance().init();
        // Events must be registered before any job runs, or its posts would go unseen.
        BusProvider.getInstance().register(events);
        // a device lists the app's own task; BaseActivity.onResume asks for the one in front
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        // The shadow ActivityManager otherwise lists no tasks, and BaseActivity.onResume asks for
        // the one in front.
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    @After
    public void stop() {
        BusProvider.getInstance().unregister(events);
        // Stops the learning-time timer, so its repeating reports do not run into the next test.
        TimerHelper.getInstance().onDestroy();
        server.stop();
    }

    @Test
    public void updateCheckAtStartOffersTheServersVersion() {
        // setup() runs the update check that MainActivity starts on launch.
        Robolectric.buildActivity(MainActivity.class).setup();
        DialogFragment[] dialog = new DialogFragment[1];
        // A one-cell array lets the lambda hand the dialog out. The app's ActivityManager is asked
        // for the current activity because the dialog may sit on whichever screen is in front.
        await(() -> (dialog[0] = (DialogFragment) ActivityManager.getInstance().getCurrentActivity()
                .getSupportFragmentManager().findFragmentByTag("UpdateDialog")) != null);
        // Idling lets the dialog's view be created before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        // the manifest's 1.0.0 is older than the server's 1.2.0 and not below its minimum
        assertTrue(((TextView) dialog[0].getView().findViewById(R.id.ud_title)).getText().toString().contains("1.2.0"));
        assertEquals("Faster course tree; wristband sync fixes.",
                ((TextView) dialog[0].getView().findViewById(R.id.ud_content)).getText().toString());
        assertTrue(dialog[0].isCancelable());
    }

    @Test
    public void userDeletedFetchesTheUsersRecentOrganisations() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // null data: this job needs only the activity.
        new UserDeletedBiz().handleBiz(activity, null);
        await(() -> events.orgList != null);
        // The items are serialised with Gson, so the org codes can be checked without the item
        // class's getters.
        String orgs = new Gson().toJson(events.orgList.getItems());
        assertTrue(orgs, orgs.contains("\"orgCode\":\"demo\"") && orgs.contains("\"orgCode\":\"north\""));
    }

    @Test
    public void changeMessageListAsksForUnreadMessages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        new ChangeMessageListBiz().handleBiz(activity, null);
        await(() -> events.unread != null);
        assertTrue(events.unread.isHasUnreadMessages());
    }

    @Test
    public void pushMessageAsksForUnreadMessages() {
        // setupService creates the push service the way the system would, so its callback can be
        // called directly.
        GetuiIntentService service = Robolectric.setupService(GetuiIntentService.class);
        // A RANDOM_DRAW payload with id 7 must both ask for unread messages and start an activity
        // whose PUSH_PAGE extra is /studentRandomDraw.html/7.
        String payload = "{\"type\":\"RANDOM_DRAW\",\"id\":\"7\",\"transMsg\":false}";
        service.onReceiveMessageData(service, new GTTransmitMessage("t", "m", "p", payload.getBytes(StandardCharsets.UTF_8)));
        await(() -> events.unread != null);
        assertTrue(events.unread.isHasUnreadMessages());
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("/studentRandomDraw.html/7", page.getStringExtra("PUSH_PAGE"));
    }

    @Test
    public void saveOrgInfoSwitchesRequestsToTheNewHost() throws IOException {
        // A second server: after the switch, requests must reach this one and not the one from
        // @Before.
        StubServer other = new StubServer().start(0);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            OrgInfo org = new OrgInfo();
            org.setOrgCode("north");
            org.setIp(other.getBaseUrl());
            new SaveOrgInfoBiz().handleBiz(activity, org);
            // markedRead is a request that the backend records in readResources, keyed by user,
            // which shows which host received it.
            ApiClient.getInstance().markedRead("1001");
            await(() -> other.backend().readResources.containsKey("stu01"));
            // The new host is also saved under "HOST".
            assertEquals(other.getBaseUrl(), SPManager.get().getString("HOST", ""));
            assertFalse(server.backend().readResources.containsKey("stu01"));
        } finally {
            other.stop();
        }
    }

    @Test
    public void submitRecordFileUploadsAndTellsThePage() throws IOException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the main fragment and its web view exist before the job reports to the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        File recording = new File(activity.getCacheDir(), "answer.amr");
        // Four bytes are written, so the upload's recorded length must be exactly 4.
        Files.write(recording.toPath(), new byte[]{1, 2, 3, 4});
        new SubmitRecordFileBiz().handleBiz(activity, AudioRecord.build(recording.getPath(), null, "4", null));

        // Exactly one upload must reach the server before the page is checked.
        await(() -> server.backend().uploads.size() == 1);
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        WebView web = main.getView().findViewById(R.id.x5webview);
        // String.valueOf turns a null, from before any script has run, into "null" so that
        // contains does not throw.
        await(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("recordSubmited"));
        String key = server.backend().uploads.keySet().iterator().next();
        // The page is given the file's URL: the server's base URL, then "files/", then the upload
        // key.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains(server.getBaseUrl() + "files/" + key));
        assertEquals(4, server.backend().uploads.get(key).length);
    }

    @Test
    public void handleNoticeStoresTheClassOfTheCourse() {
        Bundle extras = new Bundle();
        extras.putString("courseId", "101");
        // Opening the notice with course 101 makes the app fetch the course, storing class 301 and
        // the course name.
        Robolectric.buildActivity(HandleNoticeActivity.class, new Intent().putExtras(extras)).setup();
        await(() -> "301".equals(UserInfoData.getInstance().getTclzId()));
        assertEquals("Physics 1", UserInfoData.getInstance().getCourseName());
    }

    @Test
    public void scannedLoginCodeIsConfirmedForThisUser() {
        Bundle extras = new Bundle();
        // The scanned code and the server URL come in as extras; the URL uses https on the
        // server's port.
        extras.putString("param", "key=LG_c049648e77b14642b771ad008e22e2a4");
        extras.putString("url", "https://127.0.0.1:" + server.getPort());
        GetScanResultActivity scanned = Robolectric.buildActivity(GetScanResultActivity.class, new Intent().putExtras(extras)).setup().get();
        // GetScanResultActivity finishes after it starts the confirming screen.
        await(scanned::isFinishing);
        Intent next = shadowOf(scanned).getNextStartedActivity();
        assertEquals(ScanResultHandleActivity.class.getName(), next.getComponent().getClassName());

        // The confirming screen is built from the exact intent that was started, so its extras
        // carry over.
        ActivityController<ScanResultHandleActivity> scan = Robolectric.buildActivity(ScanResultHandleActivity.class, next).setup();
        // Pressing btn_sure sends the confirmation, which the server records as confirmedBy on
        // that code.
        scan.get().findViewById(R.id.btn_sure).performClick();
        await(() -> scan.get().isFinishing());
        assertNotNull(server.backend().qrCodes.get("LG_c049648e77b14642b771ad008e22e2a4").get("confirmedBy"));
    }

    @Test
    public void learningTimeIsReportedWhileThePreviewIsOpen() throws InterruptedException {
        // as a tap on a video in the course tree does
        UserInfoData.getInstance().storeCurrentCourseId("101");
        TimerHelper.getInstance().start("1002");
        Activity tree = Robolectric.buildActivity(Activity.class).setup().get();
        // Opening an mp4 URL starts PlayMp4Activity, captured here so its preview can be built.
        PreViewUtil.openFileByUrl(tree, server.getBaseUrl() + "files/free-fall.mp4", "Free fall experiment.mp4", "", "1002", false, "");
        Intent player = shadowOf(tree).getNextStartedActivity();
        ActivityController<PlayMp4Activity> preview = Robolectric.buildActivity(PlayMp4Activity.class, player).setup();
        await(() -> server.backend().learnSeconds.containsKey("stu01"));
        // Twenty seconds of looper time drive the timer, so the reported total for 1002 should
        // reach 20.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        await(() -> server.backend().learnSeconds.get("stu01").get("1002") == 20);

        // After the preview is destroyed, 30 more looper seconds and a real 300 ms wait give any
        // late report time to arrive; the total must stay at 20.
        preview.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20L, (long) server.backend().learnSeconds.get("stu01").get("1002"));
    }

    @Test
    public void invalidTokenGetsTheAppsUnauthorisedHandling() {
        // A token the server refuses leads the notice request into the same logout and toast as a
        // revoked token.
        UserInfoData.getInstance().storeAccessToken("expired");
        Bundle extras = new Bundle();
        extras.putString("courseId", "101");
        Robolectric.buildActivity(HandleNoticeActivity.class, new Intent().putExtras(extras)).setup();
        await(() -> !UserInfoData.getInstance().isLogin());
        assertEquals("Unauthorized", ShadowToast.getTextOfLatestToast());
    }

    /** Lets the main looper run until the reply has been handled (the server answers on its own threads). */
    private static void await(BooleanSupplier done) {
        // Up to 1500 rounds of an idle and a 20 ms sleep, about 30 s in all. The idle runs the
        // main-thread callbacks of replies that arrive on the server's threads.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // The condition is checked once more, so a timeout fails with a message rather than
        // passing silently.
        assertTrue("timed out", done.getAsBoolean());
    }
}
