package common.module.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenrevel.app.R;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.library.api.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import common.module.OlderScreenTest;
import student.module.lesson.StudentLessonDetailActivity;
import teacher.module.archive.ArchiveMainActivity;

/**
 * The older page host's pages call the app through their bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest extends OlderScreenTest {

    @Test
    public void aPassedKeyPointTestMarksItsChapter() throws Exception {
        signIn("stu01", "STUDENT");
        UserInfoData.getInstance().storeCurrentCourseId("101");
        StudentLessonDetailActivity lesson = start(StudentLessonDetailActivity.class, null).get();
        await(() -> shown(lesson.getWindow().getDecorView(), "Chapter 1 Motion") != null);
        // as the chapter's test badge opens its test page
        WebViewActivity.launch(lesson, Constant.LOCAL_H5_INDEX, "KeyPointTestPage", "Chapter 1 Motion-测试", "1");
        WebViewActivity page = start(WebViewActivity.class, shadowOf(lesson).getNextStartedActivity()).get();

        route(page.findViewById(R.id.wl_x5webview), "passTest", "{\"id\":\"1\",\"isPassed\":true}");
        View chapter = shown(lesson.getWindow().getDecorView(), "Chapter 1 Motion");
        while (chapter.findViewById(R.id.tv_pass) == null) chapter = (View) chapter.getParent();
        assertEquals(lesson.getString(R.string.pass), ((TextView) chapter.findViewById(R.id.tv_pass)).getText().toString());
    }

    @Test
    public void aTeacherPageOpensTheArchiveWhosePageClosesIt() throws Exception {
        signIn("tea01", "TEACHER");
        WebViewActivity page = start(WebViewActivity.class, new Intent().putExtra("url", Constant.LOCAL_H5_INDEX)
                .putExtra("callBack", "AboutMePage").putExtra("title", "我的")).get();
        route(page.findViewById(R.id.wl_x5webview), "launchArchive", "\"\"");
        ArchiveMainActivity archive = start(ArchiveMainActivity.class, shadowOf(page).getNextStartedActivity()).get();
        assertEquals("学段", ((TextView) archive.findViewById(R.id.toolbar_title)).getText().toString());

        route(archive.findViewById(R.id.wl_x5webview), "closeActivity", "\"\"");
        assertTrue(archive.isFinishing());
        assertFalse(page.isFinishing());
    }
}
