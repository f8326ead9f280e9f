/*
 * Exercises JsInteration's routes by feeding it the JSON string the web page would send, then
 * checking what each route leaves behind: its returned string, stored user data, Otto events,
 * started intents, dialogs or toasts. By default the bridge sits on a bare BaseActivity.
 * openMainPage swaps in the bridge registered as walkclass on MainActivity's web view for routes
 * that need the real main page. call runs handleMessage on a separate single-thread executor and
 * then drains the main looper, so work the route posted to the main thread has run before any
 * assertion.
 */
package com.fenrevel.app.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.fenrevel.app.R;
import com.fenrevel.app.activity.HostContentActivity;
import com.fenrevel.app.activity.MainActivity;
import com.fenrevel.app.activity.Web365Activity;
import com.fenrevel.app.activity.common.scan.SecondActivity;
import com.fenrevel.app.fragment.MainFragment;
import com.fenrevel.app.fragment.SignInFragment;
import com.fenrevel.app.h5Correspond.biz.ScanBiz;
import com.fenrevel.app.h5Correspond.biz.common.ChoseFromAlbumBiz;
import com.fenrevel.app.h5Correspond.dao.common.AlipayResult;
import com.fenrevel.app.h5Correspond.dao.common.AudioRecord;
import com.fenrevel.app.h5Correspond.dao.common.PushPage;
import com.fenrevel.app.h5Correspond.dao.student.JoinClassBySmsBean;
import com.fenrevel.app.help.router.XBRouter;
import com.fenrevel.app.mode.busEvent.LocationEvent;
import com.fenrevel.app.share.MenuDialog;
import com.fenrevel.app.sharedpreferceData.ExamSubmitData;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.library.SDCardConstant;
import com.fenrevel.library.base.BaseActivity;
import com.fenrevel.library.manager.BusProvider;
import com.fenrevel.library.manager.SPManager;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.squareup.otto.Subscribe;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import common.module.base.WebViewActivity;
import stubserver.StubServer;

/**
 * The page's calls as the page makes them: walkclass.handleMessage('{"router":…,"protocol":…}').
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    /**
     * Both fields are replaced by openMainPage and by the second half of the webViewFresh test;
     * call and nextStarted read them when they run.
     */
    private Activity activity;
    private JsInteration walkclass;
    private final List<Object> events = new ArrayList<>();

    /**
     * Subscribes to Object, so Otto delivers every posted event to it whatever its type.
     */
    public class Events {
        @Subscribe
        public void on(Object event) {
            events.add(event);
        }
    }

    private final Events listener = new Events();
    /**
     * One worker thread for all bridge calls, so handleMessage runs off the main thread as it does
     * from a web view; it is shut down after each test.
     */
    private final ExecutorService bridgeThread = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() {
        // A bare BaseActivity is enough for routes that only start activities, store data or post
        // events.
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        walkclass = new JsInteration(new WebView(activity), activity);
        BusProvider.getInstance().register(listener);
    }

    @After
    public void tearDown() {
        BusProvider.getInstance().unregister(listener);
        bridgeThread.shutdown();
    }

    /** The launcher's main page, the privacy policy agreed to, whose bridge the calls then go to. */
    private WebView openMainPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialog"))
                .getDialog().findViewById(R.id.pp_agree).performClick();
        // idleFor also runs main-thread tasks scheduled up to one second ahead, covering delayed
        // work that follows agreeing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity = main;
        // The main fragment is found by its class name tag, and its web view holds the bridge the
        // page itself calls.
        WebView page = main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName()).getView().findViewById(R.id.x5webview);
        // activity is switched too, so nextStarted now reads intents started from MainActivity.
        walkclass = (JsInteration) shadowOf(page).getJavascriptInterface("walkclass");
        return page;
    }

    /** A call as the page makes it, on the web view's bridge thread. */
    private String call(String router, String protocol) throws Exception {
        // The bridge is read into a local once, so the submitted task uses the one current when
        // call starts, even if walkclass is later reassigned.
        JsInteration bridge = walkclass;
        // get blocks until handleMessage returns and rethrows any failure wrapped in
        // ExecutionException.
        String answer = bridgeThread.submit(() -> bridge.handleMessage(
                "{\"router\":\"" + router + "\",\"protocol\":" + protocol + "}")).get();
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    /**
     * Returns the first collected event of the type, or null when there is none.
     */
    private <T> T event(Class<T> type) {
        for (Object event : events) {
            if (type.isInstance(event)) {
                return type.cast(event);
            }
        }
        return null;
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void saveTokenLogsTheUserIn() throws Exception {
        call("saveToken", "{\"token\":\"tok-stu01\"}");
        assertEquals("tok-stu01", UserInfoData.getInstance().getAccessToken());
        assertTrue(UserInfoData.getInstance().isLogin());
    }

    @Test
    public void logoutClearsTheUserAndOpensTheLoginPage() throws Exception {
        // login with isInner true sets the inner flag, so the logout assertions below prove it is
        // cleared, not just never set.
        call("login", "{\"userName\":\"stu01\",\"token\":\"tok-stu01\",\"isInner\":true}");
        assertTrue(UserInfoData.getInstance().getIsInner());
        // logout answers an empty string, clears the login and inner flag, and posts a PushPage
        // that replaces the page with /loginNewPage.html.
        assertEquals("", call("logout", "{}"));
        assertFalse(UserInfoData.getInstance().isLogin());
        assertFalse(UserInfoData.getInstance().getIsInner());
        PushPage page = event(PushPage.class);
        assertEquals("/loginNewPage.html", page.getUrl());
        assertTrue(page.isReplace());
    }

    @Test
    public void getDataAnswersTheStoredValue() throws Exception {
        SPManager.get().putValue("appLanguage", "en");
        assertEquals("en", call("getData", "{\"key\":\"appLanguage\"}"));
    }

    @Test
    public void getDataWithoutKeyAnswersNull() throws Exception {
        // With no key in the protocol, getData answers null rather than an empty string.
        assertNull(call("getData", "{}"));
    }

    @Test
    public void saveDataWithoutValueDuringAnExamBlocksGoingBack() throws Exception {
        // examId is static, so the finally block resets it to an empty string and later tests do
        // not run as if an exam were open.
        WebViewActivity.examId = "exam1";
        try {
            call("saveData", "{\"key\":\"answer\"}");
            assertFalse(ExamSubmitData.isGoBackAllowed());
        } finally {
            WebViewActivity.examId = "";
        }
    }

    @Test
    public void identityWithoutUserTypeKeepsTheStoredOne() throws Exception {
        assertEquals("TEACHER", call("identity", "{\"userType\":\"TEACHER\"}"));
        // The second call carries no userType, so identity answers the value saved by the first.
        assertEquals("TEACHER", call("identity", "{}"));
    }

    @Test
    public void studentSignInOpensTheAttendanceScreen() throws Exception {
        call("studentSignIn", "{\"attendanceId\":\"401\"}");
        Intent intent = nextStarted();
        assertEquals(HostContentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(SignInFragment.class, intent.getSerializableExtra("FRAGMENT_CLASS_KEY"));
        assertEquals("401", intent.getStringExtra("attendanceId"));
    }

    @Test
    public void scanOpensTheScannerForAResult() throws Exception {
        // Camera permission is granted so scan goes straight to SecondActivity for a result with
        // REQUEST_SCAN.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        call("scan", "{}");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SecondActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(ScanBiz.REQUEST_SCAN, started.requestCode);
    }

    @Test
    public void choseFromAlbumAsksForAPicture() throws Exception {
        // Both storage permissions are granted so the route starts ACTION_PICK directly instead of
        // explaining a permission first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        call("choseFromAlbum", "{\"aspectX\":4,\"aspectY\":3,\"callbackID\":\"avatar\"}");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        assertEquals(ChoseFromAlbumBiz.REAQUEST_ALBUM_PHOTO, started.requestCode);
    }

    @Test
    public void resourceAsksBeforeDownloadingAMissingFileAndDownloadsItOnConfirm() throws Exception {
        // This test starts its own server, used only for the download URL.
        StubServer server = new StubServer().start(0);
        Intent service = new Intent(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class);
        // FileDownloadService's separate-process service cannot be bound for real under
        // Robolectric; the shadow makes bindService return the binder of an in-process instance,
        // so the downloader can connect.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(service.getComponent(),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, service).create().get().onBind(service));
        openMainPage();
        call("resource", "{\"path\":\"Physics/outline.txt\",\"resName\":\"Course outline\",\"resSize\":\"2048\",\"downloadUrl\":\""
                + server.getBaseUrl() + "files/outline.txt\"}");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation message must begin with the prompt naming the resource title from
        // resName.
        assertTrue(shadowOf(ask).getMessage().toString().startsWith("确定下载“Course outline”"));

        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The file lands under SDCardConstant.RESOURSE at the path given in the message.
        File file = new File(SDCardConstant.RESOURSE, "Physics/outline.txt");
        // The expected size is read from the server's own copy, which sits next to its data file.
        long size = server.backend().dataFile().resolveSibling("files/outline.txt").toFile().length();
        // Polls up to 3000 rounds of 10 ms (about 30 s), draining the looper so download callbacks
        // run, until the sizes match.
        for (int i = 0; i < 3000 && file.length() != size; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop();
        assertEquals(size, file.length());
    }

    @Test
    public void shareRoutesOpenTheShareMenu() throws Exception {
        call("shareCodeInfo", "{\"shareCodeCourseName\":\"Physics 1\",\"shareCodeTeacher\":\"Wang Fang\",\"inviteQr\":\"http://127.0.0.1/s?key=JC\"}");
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof MenuDialog);
        // Each share route must open a new MenuDialog, not just leave the previous one as the
        // latest dialog.
        for (String route : new String[]{"callShareSDK", "shareMoments", "shareWeichat"}) {
            call(route, "{\"url\":\"http://127.0.0.1/course/101\",\"title\":\"Physics 1\"}");
            assertTrue(route, ShadowDialog.getLatestDialog() instanceof MenuDialog && ShadowDialog.getLatestDialog() != menu);
            menu = ShadowDialog.getLatestDialog();
        }
    }

    @Test
    public void shareOtherAppSaysWhenTheAppIsMissing() throws Exception {
        call("ShareOtherApp", "{\"type\":\"QQ\",\"url\":\"http://127.0.0.1/course/101\",\"title\":\"Physics 1\"}");
        // No QQ package is installed on the test device, so the route only shows not_installed_qq.
        assertEquals(activity.getString(R.string.not_installed_qq), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pictureAndRecordingRoutesExplainAMissingPermission() throws Exception {
        // No permissions are granted here, so each route first shows an explanation dialog; each
        // pair holds a route and the expected dialog title.
        String[][] routes = {{"choseFromAlbum", "资源权限使用说明"}, {"choseFromTakePhoto", "相机权限使用说明"}, {"recordStart", "录音权限使用说明"}};
        for (String[] route : routes) {
            call(route[0], "{\"aspectX\":4,\"aspectY\":3,\"callbackID\":\"avatar\"}");
            assertEquals(route[1], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        }
    }

    @Test
    public void recordingIsHandedToThePage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        call("recordStart", "{}");
        AudioRecord started = event(AudioRecord.class);
        assertEquals("start", started.getStatus());
        // recordStop answers URL-safe Base64 JSON whose path must match the path the start event
        // reported.
        String answer = call("recordStop", "{}");
        JSONObject recording = new JSONObject(new String(Base64.decode(answer, Base64.URL_SAFE)));
        assertEquals(started.getPath(), recording.getString("path"));
    }

    @Test
    public void getLocationAsksMainFragmentForThePosition() throws Exception {
        call("getLocation", "{}");
        // getLocation does not answer a position itself; it only posts a LocationEvent on the bus.
        assertTrue(event(LocationEvent.class) != null);
    }

    @Test
    public void joinClassBySmsHandsTheResultToItsScreen() throws Exception {
        call("JoinClassBySms", "{\"msg\":\"joined\",\"type\":\"success\"}");
        assertEquals("success", event(JoinClassBySmsBean.class).getType());
    }

    @Test
    public void addCalendarEventReachesTheCalendar() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Times are in milliseconds: 1700003600000 minus 1700000000000 is 3600000 ms, a one-hour
        // event.
        call("addCalendarEvent", "{\"title\":\"Exam\",\"startTime\":1700000000000,\"endTime\":1700003600000}");
        // Robolectric's device has no calendar account.
        assertEquals("添加失败，无法获取日历账号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showExamPreviewReachesItsHandler() throws Exception {
        JSONObject message = new JSONObject("{\"router\":\"showExamPreview\",\"protocol\":{\"paperId\":\"1\"}}");
        // showExamPreview goes straight to XBRouter.handleRouter, without the bridge, and its
        // handler answers null.
        assertNull(XBRouter.getInstance().handleRouter(new WebView(activity), activity, message));
    }

    @Test
    public void teacherMainAndLessonDetailAreHandedOn() throws Exception {
        call("teacherMain", "{}");
        assertEquals("TEACHER", UserInfoData.getInstance().getIndentity());
        call("saveTeacherLessonDetail", "{\"courseId\":\"101\",\"courseName\":\"Physics 1\"}");
        assertEquals("Physics 1", UserInfoData.getInstance().getCourseName());
    }

    @Test
    public void launchNewPagePushesTheRoutePage() throws Exception {
        call("launchNewPage", "{\"page\":\"ExamDetailPage\",\"title\":\"Exam\",\"id\":\"7\"}");
        // The page name ExamDetailPage becomes /examDetailPage.html, with the id appended:
        // /examDetailPage.html/7.
        assertEquals("/examDetailPage.html/7", event(PushPage.class).getUrl());
    }

    @Test
    public void webViewFreshReloadsTheMainPageAndClosesAPageOfItsOwn() throws Exception {
        WebView mainPage = openMainPage();
        Activity main = activity;
        // From the main page's own bridge, webViewFresh reloads that page once and leaves
        // MainActivity open.
        call("webViewFresh", "{\"route\":\"Lesson\"}");
        assertFalse(main.isFinishing());
        assertEquals(1, shadowOf(mainPage).getReloadInvocations());

        // a page in its own activity over it
        Web365Activity.start(main, "http://127.0.0.1/notes", "Notes");
        // Web365Activity.start records its intent on main's shadow; building from that intent puts
        // the page's own activity over main.
        activity = Robolectric.buildActivity(Web365Activity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        walkclass = (JsInteration) shadowOf((WebView) activity.findViewById(R.id.x5webview)).getJavascriptInterface("walkclass");
        // From that activity's bridge, the same call finishes it and reloads the main page again,
        // bringing the count to 2.
        call("webViewFresh", "{\"route\":\"Lesson\"}");
        assertTrue(activity.isFinishing());
        assertFalse(main.isFinishing());
        assertEquals(2, shadowOf(mainPage).getReloadInvocations());
    }

    @Test
    public void previewResOpensTheViewerPdfPreviewOpens() throws Exception {
        openMainPage();
        List<String> viewers = new ArrayList<>();
        for (String file : new String[]{"motion-intro.pdf", "energy.png", "free-fall.mp4", "plan.docx"}) {
            String url = "http://127.0.0.1/files/" + file;
            call("pdfPreview", "{\"url\":\"" + url + "\",\"fileName\":\"" + file + "\"}");
            Intent pdfPreview = nextStarted();
            call("previewRes", "{\"url\":\"" + url + "\",\"resName\":\"" + file + "\",\"taskId\":\"5\",\"resId\":\"1001\"}");
            Intent previewRes = nextStarted();
            // Both routes must build the same intent for a file, compared through toUri(0).
            assertEquals(pdfPreview.toUri(0), previewRes.toUri(0));
            viewers.add(previewRes.getComponent().getShortClassName());
        }
        // Expected viewers in loop order: pdf and docx open Web365Activity, png opens
        // HostContentActivity, mp4 opens PlayMp4Activity.
        assertEquals(Arrays.asList(".activity.Web365Activity", ".activity.HostContentActivity",
                ".activity.PlayMp4Activity", ".activity.Web365Activity"), viewers);
    }

    @Test
    public void previewOfAnEmptyAddressSaysTheResourceIsBroken() throws Exception {
        for (String route : new String[]{"pdfPreview", "previewRes"}) {
            // Toasts are reset so each route is checked against a toast of its own, not the
            // previous route's.
            ShadowToast.reset();
            call(route, "{\"url\":\"\",\"fileName\":\"plan.docx\",\"resName\":\"plan.docx\",\"taskId\":\"5\",\"resId\":\"1001\"}");
            assertEquals(route, "资源损坏", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void alipayAnswersNotPaid() throws Exception {
        call("alipay", "{\"aliOrderInfo\":\"b3JkZXI\"}");
        AlipayResult result = null;
        // Polls for up to 3000 rounds of 10 ms; if no AlipayResult ever arrives, result stays null
        // and the assertion below throws NullPointerException.
        for (int i = 0; i < 3000 && result == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            result = event(AlipayResult.class);
        }
        // Only checks that the status is anything other than 9000.
        assertFalse("9000".equals(result.getResultStatus()));
    }

    @Test
    public void unknownRouteAnswersEmpty() throws Exception {
        // A route with no handler answers an empty string, not null.
        assertEquals("", call("noSuchRoute", "{}"));
    }

    @Test(expected = JSONException.class)
    public void malformedMessageIsThrownToThePage() throws JSONException {
        // Called directly, not through call, so the JSONException reaches the test unwrapped by
        // ExecutionException.
        walkclass.handleMessage("{router:");
    }
}
