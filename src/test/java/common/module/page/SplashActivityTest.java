/*
 * Covers the launch path. SplashActivity moves old files and hands off to IndexActivity, which
 * then does one of three things: sends a signed-in user to the teacher or student main screen,
 * opens a scan result for a view link, or shows the login page when nobody is signed in. Other
 * tests cover the login bridge, the permission refusal dialog, the expired-session error posted on
 * the bus, and the main screen's title and right-hand action. Each test builds its own state
 * through signIn and start, and reads results from Robolectric's started-activity queues.
 */
package common.module.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytebex.protocol.mode.common.Error;
import com.fenrevel.app.R;
import com.fenrevel.app.activity.common.scan.GetScanResultActivity;
import com.fenrevel.app.help.JsInteration;
import com.fenrevel.app.sharedpreferceData.OrgConfigInfoData;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.base.BaseActivity;
import com.fenrevel.library.SDCardConstant;
import com.fenrevel.library.api.Constant;
import com.fenrevel.library.manager.BusProvider;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import common.module.OlderScreenTest;
import student.module.main.StudentMainActivity;
import teacher.module.index.IndexActivity;
import teacher.module.main.TeacherMainActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends OlderScreenTest {
    /**
     * These are the four permissions the splash test grants. refusedPermissionsAreExplained pairs
     * its result codes with them in this order, so camera comes first.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    @Test
    public void splashMovesOldResourcesThenATeacherGoesToHisMainScreen() throws Exception {
        signIn("tea01", "TEACHER");
        // All four permissions are granted before the splash starts, unlike in
        // refusedPermissionsAreExplained, where the camera is reported as denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // Places a file under the old root's resourse folder. The test can then see it appear
        // under SDCardConstant.RESOURSE, keeping its Physics1 subfolder, and see the old folder
        // removed.
        File old = new File(SDCardConstant.OLD_ROOT, "resourse/Physics1/1-Courseoutline.txt");
        old.getParentFile().mkdirs();
        Files.write(old.toPath(), "outline".getBytes());

        SplashActivity splash = start(SplashActivity.class, null).get();
        // The splash queueing its next activity marks the end of its work, so the file checks
        // below only run after that point.
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(new File(SDCardConstant.RESOURSE, "Physics1/1-Courseoutline.txt").isFile());
        assertFalse(new File(SDCardConstant.OLD_ROOT, "resourse").exists());

        IndexActivity index = start(IndexActivity.class, shadowOf(splash).getNextStartedActivity()).get();
        // The index forwards the teacher to TeacherMainActivity. The await then waits until the
        // soft name and the real name hold the server's values.
        assertEquals(TeacherMainActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        await(() -> "Demo Classroom".equals(OrgConfigInfoData.getInstance().getSoftName())
                && "Wang Fang".equals(UserInfoData.getInstance().getRealName()));
    }

    @Test
    public void aViewLinkWithAKeyShowsTheScanResultOverTheMainScreen() {
        signIn("tea01", "TEACHER");
        IndexActivity index = start(IndexActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("com.fenrevel.app://open?key=k1"))).get();
        Intent top = shadowOf(index).getNextStartedActivity(); // the last one started
        // For a view link with a key, the last started screen is the scan result, and it carries
        // key k1 taken from the link's query.
        assertEquals(GetScanResultActivity.class.getName(), top.getComponent().getClassName());
        assertEquals("k1", top.getStringExtra("key"));
    }

    @Test
    public void anExpiredSessionOnTwoOlderScreensOpensTheLoginOnce() {
        signIn("tea01", "TEACHER");
        // Two base screens are open at once, so the test can show that one 402 error leads to a
        // single login screen rather than one per screen.
        start(BaseActivity.class, null);
        start(BaseActivity.class, null);
        Error expired = new Error();
        expired.setCode(402);
        expired.setErrorMsg("expired");
        BusProvider.getInstance().post(expired);
        int logins = 0;
        // Drains the application's started-activity queue until it is empty and counts only
        // IndexActivity starts; any other screens started along the way are ignored.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            if (IndexActivity.class.getName().equals(i.getComponent().getClassName())) logins++;
        assertEquals(1, logins);
    }

    /** The main screen the index sends a signed-in user to, once the server's user detail has named the organisation. */
    private TextView mainScreenTitle(String userName, String userType, Class<? extends MainActivity> screen) throws Exception {
        signIn(userName, userType);
        IndexActivity index = start(IndexActivity.class, null).get();
        // The main screen is started from the index's queued intent. The title is returned only
        // once it reads Demo Middle School, so every caller starts from that state.
        MainActivity main = start(screen, shadowOf(index).getNextStartedActivity()).get();
        TextView title = main.findViewById(R.id.toolbar_title);
        await(() -> "Demo Middle School".equals(title.getText().toString()));
        return title;
    }

    @Test
    public void teacherMainScreenShowsTheOrganisationAndFollowsARename() throws Exception {
        TextView title = mainScreenTitle("tea01", "TEACHER", TeacherMainActivity.class);
        // a page saves the user again, the organisation renamed
        new JsInteration(new android.webkit.WebView(title.getContext()), title.getContext()).handleMessage("{\"router\":\"saveUserInfo\",\"protocol\":"
                + "{\"userName\":\"tea01\",\"accessToken\":\"tok-tea01\",\"topOrg\":{\"orgCode\":\"demo\",\"orgName\":\"Demo High School\"}}}");
        // The title must follow the organisation name passed to JsInteration.handleMessage through
        // router saveUserInfo, which names a topOrg of Demo High School.
        await(() -> "Demo High School".equals(title.getText().toString()));
    }

    @Test
    public void aNewIntentOffersCreateNotificationOnTheMessagesPageOnly() {
        signIn("tea01", "TEACHER");
        IndexActivity index = start(IndexActivity.class, null).get();
        ActivityController<TeacherMainActivity> main = start(TeacherMainActivity.class, shadowOf(index).getNextStartedActivity());
        ViewGroup tabs = main.get().findViewById(R.id.ll_bottom_tab);
        TextView action = main.get().findViewById(R.id.main_right_text);
        tabs.getChildAt(3).performClick(); // 我的
        // newIntent is delivered while the tab at index 3 is selected, and the right action must
        // stay GONE there. It only shows 创建通知 after switching to the tab at index 2.
        main.newIntent(new Intent());
        assertEquals(View.GONE, action.getVisibility());
        tabs.getChildAt(2).performClick(); // 通知
        main.newIntent(new Intent());
        assertEquals(View.VISIBLE, action.getVisibility());
        assertEquals("创建通知", action.getText().toString());
    }

    @Test
    public void studentMainScreenShowsTheOrganisation() throws Exception {
        mainScreenTitle("stu01", "STUDENT", StudentMainActivity.class);
    }

    @Test
    public void someoneSignedOutSeesTheLoginPage() {
        WebView page = start(IndexActivity.class, null).get().findViewById(R.id.webview);
        // With nobody signed in, the index loads LOCAL_H5_INDEX and its web view's tag holds the
        // /login.html route.
        assertEquals(Constant.LOCAL_H5_INDEX, page.getUrl());
        assertEquals("/login.html", page.getTag());
    }

    @Test
    public void theLoginPageSavesTheUserThroughTheBridge() throws Exception {
        WebView page = start(IndexActivity.class, null).get().findViewById(R.id.webview);
        // The saveUserInfo protocol alone must be enough to sign the user in and store the real
        // name.
        route(page, "saveUserInfo", "{\"userName\":\"tea01\",\"realName\":\"Wang Fang\",\"accessToken\":\"tok-tea01\"}");
        assertTrue(UserInfoData.getInstance().isLogin());
        assertEquals("Wang Fang", UserInfoData.getInstance().getRealName());
    }

    @Test
    public void refusedPermissionsAreExplained() {
        SplashActivity splash = start(SplashActivity.class, null).get();
        // Uses request code 100 with only the first permission, the camera, denied; the latest
        // dialog must show the fixed explanation text.
        splash.onRequestPermissionsResult(100, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, 0, 0, 0});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请到设置中开启相机读取手机存储权限.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
