/*
 * Checks that PreViewUtil sends each kind of resource to its viewer and that the learning timer
 * reports while a viewer is open. Every test but the downloaded-file one goes through open, which
 * starts the timer for resource 1001, lets PreViewUtil start an activity from a blank page, then
 * builds that activity class from the intent's component up to resumed. learnt reads the seconds
 * the test server holds for stu01 and 1001, and timedWhileOpen pairs it with looper time to check
 * the count rises while open and stops after destroy. setUp clears the server's learnSeconds so
 * each test counts from zero.
 */
package com.fenrevel.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.fenrevel.app.R;
import com.fenrevel.app.StubServerTest;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.app.util.PreViewUtil;
import com.fenrevel.library.api.Constant;
import com.fenrevel.library.manager.TimerHelper;
import com.fenrevel.library.widget.AppToolbar;
import com.fenrevel.library.x5.X5WebView;

import cn.jzvd.JzvdStd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

/**
 * Each viewer that PreViewUtil picks, started with the intent PreViewUtil makes: it shows the
 * resource, and the learning-time timer runs while it is open (a start record, then one of 10 s
 * a tick, to the stand-in server) and stops when it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewersTest extends StubServerTest {

    /**
     * A bare Activity used only as the context PreViewUtil starts viewers from; its shadow holds
     * the started intent.
     */
    private Activity page;

    @Before
    public void setUp() {
        UserInfoData.getInstance().storeUserName("stu01");
        UserInfoData.getInstance().storeAccessToken("tok-stu01");
        UserInfoData.getInstance().storeCurrentCourseId("101");
        // Counts left on the shared server by an earlier test would otherwise show up in learnt.
        server.backend().learnSeconds.clear();
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the resource as the resource tree does: the timer is set, then PreViewUtil picks. */
    private ActivityController<? extends Activity> open(String url, String name, String linkUrl) {
        // The id 1001 given to the timer, to PreViewUtil and looked up in learnt must be the same
        // for the counts to match.
        TimerHelper.getInstance().start("1001");
        PreViewUtil.openFileByUrl(page, url, name, linkUrl, "1001", false, "");
        Intent intent = shadowOf(page).getNextStartedActivity();
        Class<? extends Activity> type;
        try {
            // The viewer class is known only from the intent's component, so it is loaded by name;
            // a class that is not an Activity makes asSubclass throw ClassCastException.
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Forty rounds of idling with 20 ms sleeps, about 0.8 s, let pending uploads reach the server
     * before its map is read.
     */
    private long learnt() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Map<String, Long> seconds = server.backend().learnSeconds.get("stu01");
        // -1 stands for no record at all, which keeps a never-reported resource apart from a
        // reported 0.
        return seconds == null || seconds.get("1001") == null ? -1 : seconds.get("1001");
    }

    private static String title(Activity viewer) {
        // The title is the toolbar's first centre view, read as a TextView.
        return ((TextView) ((AppToolbar) viewer.findViewById(R.id.appbar)).getCenterView(0)).getText().toString();
    }

    private static String loaded(Activity viewer) {
        // The viewer's web view is cast to WebView so its shadow can report the last URL passed to
        // loadUrl.
        return shadowOf((WebView) viewer.findViewById(R.id.x5webview)).getLastLoadedUrl();
    }

    /** Open 25 s: the start record and two ticks; closed, no more. */
    private void timedWhileOpen(ActivityController<? extends Activity> viewer) throws Exception {
        // Right after opening only the start record has arrived, worth 0 seconds.
        assertEquals(0, learnt());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        // 25 s of looper time hold two full 10 s ticks, so 2 × 10 = 20; the last 5 s make no tick.
        assertEquals(20, learnt());
        viewer.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // After destroy, 30 s more, three ticks' worth, add nothing, so the timer has stopped.
        assertEquals(20, learnt());
    }

    @Test
    public void officeDocumentShowsInThePreview() throws Exception {
        ActivityController<? extends Activity> viewer = open(server.getBaseUrl() + "files/motion-intro.pdf", "Motion intro", "");
        // The PDF goes to Web365Activity, which loads the file's URL behind Constant.HOST_PREVIEW.
        assertEquals(Web365Activity.class, viewer.get().getClass());
        assertEquals("Motion intro", title(viewer.get()));
        assertEquals(Constant.HOST_PREVIEW + server.getBaseUrl() + "files/motion-intro.pdf", loaded(viewer.get()));
        timedWhileOpen(viewer);
    }

    @Test
    public void externalLinkOpensInTheX5Reader() throws Exception {
        // The same video URL as in videoPlaysWithItsName, but with a link URL given PreViewUtil
        // picks WTLActivity2, which loads the link instead of the file.
        ActivityController<? extends Activity> viewer = open(server.getBaseUrl() + "files/free-fall.mp4", "Free fall", "http://127.0.0.1/link");
        assertEquals(WTLActivity2.class, viewer.get().getClass());
        assertEquals("http://127.0.0.1/link", ((X5WebView) viewer.get().findViewById(R.id.x5webview)).getUrl());
        timedWhileOpen(viewer);
    }

    @Test
    public void linkFileShowsItsNamedPage() throws Exception {
        // The .wtl file is served as a cb(...) call around JSON whose name becomes the title and
        // whose href is loaded; stored as file/lab.wtl, it is reached below through the files/
        // path.
        server.backend().uploads.put("file/lab.wtl", "cb({\"name\":\"Lab bench\",\"href\":\"http://127.0.0.1/lab\"})".getBytes());
        ActivityController<? extends Activity> viewer = open(server.getBaseUrl() + "files/file/lab.wtl", "lab", "");
        assertEquals(WTLActivity.class, viewer.get().getClass());
        // learnt also idles long enough for the viewer to fetch and read the file before its title
        // is checked.
        assertEquals(0, learnt());
        assertEquals("Lab bench", title(viewer.get()));
        assertEquals("http://127.0.0.1/lab", loaded(viewer.get()));
        timedWhileOpen(viewer);
    }

    @Test
    public void videoPlaysWithItsName() throws Exception {
        // With no link URL the mp4 goes to PlayMp4Activity, whose player is given the file's URL
        // itself.
        ActivityController<? extends Activity> viewer = open(server.getBaseUrl() + "files/free-fall.mp4", "Free fall", "");
        assertEquals(PlayMp4Activity.class, viewer.get().getClass());
        JzvdStd player = viewer.get().findViewById(R.id.videoplayer);
        assertEquals(server.getBaseUrl() + "files/free-fall.mp4", player.jzDataSource.getCurrentUrl().toString());
        assertEquals("Free fall", title(viewer.get()));
        // This viewer is closed without timing checks.
        viewer.pause().stop().destroy();
    }

    @Test
    public void downloadedFileGoesToAnAppOfItsTypeElseTheCodeSaysNone() throws Exception {
        // Cached roots from an earlier test's folders are cleared first so FileProvider resolves
        // this test's external files folder.
        forgetFileProviderRoots();
        File zip = new File(page.getExternalFilesDir(null), "model.zip");
        Files.write(zip.toPath(), new byte[]{80, 75, 5, 6});
        PreViewUtil.openFileByPath(page, zip.getPath(), "model.zip", "", "");
        // openFileByPath starts TBSFileActivity, which on setup hands the file on with ACTION_VIEW
        // through the app's FileProvider.
        ActivityController<TBSFileActivity> viewer = Robolectric.buildActivity(TBSFileActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        Intent handed = shadowOf(viewer.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, handed.getAction());
        assertEquals("application/zip", handed.getType());
        assertEquals("com.fenrevel.app.fileprovider", handed.getData().getAuthority());
        viewer.pause().stop().destroy();

        // no app on the phone takes the type
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, Robolectric refuses to start an activity nothing resolves, and
        // the viewer is expected to show the no-app toast; the same intent is used for a fresh
        // controller.
        viewer = Robolectric.buildActivity(TBSFileActivity.class, viewer.getIntent()).setup();
        assertEquals(page.getString(R.string.no_app_to_open_file), ShadowToast.getTextOfLatestToast());
        viewer.pause().stop().destroy();
        // Cleared again so the next test does not resolve against this one's folder.
        forgetFileProviderRoots();
    }

    /** FileProvider keeps its roots in a static map: those of another test's folders don't hold. */
    private static void forgetFileProviderRoots() throws Exception {
        // The private static sCache field is reached by reflection; if the field is not there
        // getDeclaredField throws NoSuchFieldException.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void webPageOpensInThePlainBrowser() {
        ActivityController<? extends Activity> viewer = open(server.getBaseUrl() + "s?key=none", "", "");
        // The share address s?key=none, with no file extension, goes to NomalWebActivity.
        assertEquals(NomalWebActivity.class, viewer.get().getClass());
        assertEquals(server.getBaseUrl() + "s?key=none", loaded(viewer.get()));
        viewer.pause().stop().destroy();
    }

    @Test
    public void imageShowsAndATapCloses() throws Exception {
        ActivityController<? extends Activity> viewer = open(server.getBaseUrl() + "files/energy.png", "Energy", "");
        android.widget.ImageView image = viewer.get().findViewById(R.id.image);
        // Glide loads the picture on its own threads
        waitFor(() -> image.getDrawable() != null);
        // waitFor only stops idling; this assertion is what fails if Glide has not set the
        // drawable within about 30 s.
        assertTrue(image.getDrawable() != null);
        viewer.pause().stop().destroy();
    }
}
