/*
 * Drives the student lesson screen, the page host and the archive screen under Robolectric after a
 * simulated sign-in, and checks what each tap or bridge call leads to. The two badge tests share
 * two helpers. studentLesson signs in a student, stores course 101 and waits until the chapter
 * list has rendered. badge climbs from a chapter's text up to the row that holds its tv_pass
 * badge. The page tests open WebViewActivity from hand-built intents, call route on its web view
 * with a router name and a JSON protocol, then check which activities were started or are
 * finishing.
 */
package common.module.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenrevel.app.R;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.library.api.Constant;
import com.fenrevel.library.x5.X5WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import common.module.OlderScreenTest;
import student.module.lesson.StudentLessonDetailActivity;
import teacher.module.archive.ArchiveMainActivity;

/**
 * The older page host's pages call the app through their bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest extends OlderScreenTest {

    @Test
    public void aChaptersTestBadgeOpensItsTestWhosePassMarksIt() throws Exception {
        StudentLessonDetailActivity lesson = studentLesson();
        TextView badge = badge(lesson, "Chapter 1 Motion");
        assertEquals(lesson.getString(R.string.test), badge.getText().toString());
        badge.performClick();
        // Clicking an unpassed chapter's badge only queues the page host; the intent is taken from
        // the queue so the page can be started by hand with its callBack extra.
        Intent test = shadowOf(lesson).getNextStartedActivity();
        assertEquals("KeyPointTestPage", test.getStringExtra("callBack"));
        WebViewActivity page = start(WebViewActivity.class, test).get();

        // The protocol id 1 has to belong to the same chapter as the badge. The badge is then
        // looked up again instead of reusing the old reference, so the check reads whichever row
        // now shows Chapter 1 Motion.
        route(page.findViewById(R.id.wl_x5webview), "passTest", "{\"id\":\"1\",\"isPassed\":true}");
        assertEquals(lesson.getString(R.string.pass), badge(lesson, "Chapter 1 Motion").getText().toString());
    }

    @Test
    public void aPassedOrUncountedChaptersBadgeOnlyToasts() throws Exception {
        StudentLessonDetailActivity lesson = studentLesson();
        TextView passed = badge(lesson, "Chapter 2 Energy");
        assertEquals(lesson.getString(R.string.pass), passed.getText().toString());
        passed.performClick();
        assertEquals(lesson.getString(R.string.pass_knowledge), ShadowToast.getTextOfLatestToast());

        View chapter = shown(lesson.getWindow().getDecorView(), "Chapter 1 Motion");
        while (chapter.getId() != R.id.rl_click_layout) chapter = (View) chapter.getParent();
        chapter.performClick();
        // The section rows only appear after the chapter row is clicked, so the test waits until
        // 1.1 Speed is shown before tapping its badge.
        await(() -> shown(lesson.getWindow().getDecorView(), "1.1 Speed") != null);
        badge(lesson, "1.1 Speed").performClick();
        assertEquals(lesson.getString(R.string.test_knowledge_failure), ShadowToast.getTextOfLatestToast());
        // The uncounted section's badge shows the failure toast and starts nothing.
        assertNull(shadowOf(lesson).getNextStartedActivity());
    }

    private StudentLessonDetailActivity studentLesson() throws Exception {
        signIn("stu01", "STUDENT");
        UserInfoData.getInstance().storeCurrentCourseId("101");
        StudentLessonDetailActivity lesson = start(StudentLessonDetailActivity.class, null).get();
        // Chapter 2 Energy being shown marks a rendered list; both badge tests rely on it and on
        // Chapter 1 Motion.
        await(() -> shown(lesson.getWindow().getDecorView(), "Chapter 2 Energy") != null);
        return lesson;
    }

    /** The test badge on the row of this chapter. */
    private static TextView badge(StudentLessonDetailActivity lesson, String chapterName) {
        View chapter = shown(lesson.getWindow().getDecorView(), chapterName);
        while (chapter.findViewById(R.id.tv_pass) == null) chapter = (View) chapter.getParent();
        TextView badge = chapter.findViewById(R.id.tv_pass);
        // Fails the test if the badge is hidden, so every caller can safely click it.
        assertEquals(View.VISIBLE, badge.getVisibility());
        return badge;
    }

    @Test
    public void aPageOpenedWithOnlyItsAddressStarts() {
        signIn("tea01", "TEACHER");
        // as WebViewActivity.launch(context, url) opens it: no callBack extra
        WebViewActivity page = start(WebViewActivity.class, new Intent().putExtra("url", Constant.LOCAL_H5_INDEX)).get();
        // A page with only its url extra and no callBack must not finish itself on start.
        assertFalse(page.isFinishing());
    }

    @Test
    public void aDownloadLinkIsFetchedWithItsQuery() {
        signIn("tea01", "TEACHER");
        WebViewActivity page = start(WebViewActivity.class, new Intent().putExtra("url", Constant.LOCAL_H5_INDEX)).get();
        X5WebView web = page.findViewById(R.id.wl_x5webview);
        String link = server.getBaseUrl() + "files/motion-intro.pdf?id=7";
        // Calls the web view's download listener directly, as a page link would. It passes an
        // empty user agent, an empty content disposition and a length of 0.
        shadowOf((android.webkit.WebView) web.getView()).getDownloadListener().onDownloadStart(link, "", "", "application/pdf", 0);
        DownloadManager downloads = (DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE);
        // The first DownloadManager request must carry the whole link, including its id=7 query.
        assertEquals(link, shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void aTeacherPageOpensTheArchiveWhosePageClosesIt() throws Exception {
        signIn("tea01", "TEACHER");
        // The AboutMePage callBack with title 我的 is the teacher page that issues launchArchive.
        WebViewActivity page = start(WebViewActivity.class, new Intent().putExtra("url", Constant.LOCAL_H5_INDEX)
                .putExtra("callBack", "AboutMePage").putExtra("title", "我的")).get();
        route(page.findViewById(R.id.wl_x5webview), "launchArchive", "\"\"");
        // The archive screen is started from the intent the page queued, and its toolbar title is
        // expected to read 学段.
        ArchiveMainActivity archive = start(ArchiveMainActivity.class, shadowOf(page).getNextStartedActivity()).get();
        assertEquals("学段", ((TextView) archive.findViewById(R.id.toolbar_title)).getText().toString());

        // closeActivity sent from the archive's own web view must finish the archive and leave the
        // page host that opened it running.
        route(archive.findViewById(R.id.wl_x5webview), "closeActivity", "\"\"");
        assertTrue(archive.isFinishing());
        assertFalse(page.isFinishing());
    }
}
