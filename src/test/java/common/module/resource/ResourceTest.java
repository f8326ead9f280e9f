/*
 * Tests the teacher lesson screen's resource list: downloading a file into the download manager,
 * keyword search, and previewing a picture. Before each test, openLesson signs in, stores course
 * 101 and a course name, and waits for Course outline.txt, so every test starts from the same
 * loaded lesson. The tap helper climbs from a shown text to the row with a given id and clicks it.
 * Each confirmation dialog that follows is accepted through its positive button.
 */
package common.module.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.bm.library.PhotoView;
import com.fenrevel.app.R;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.library.manager.SPManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import common.module.OlderScreenTest;
import common.module.preview.PreviewActivity;
import teacher.module.lesson.TeacherLessonDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class ResourceTest extends OlderScreenTest {
    /**
     * Replaced by openLesson before every test.
     */
    private TeacherLessonDetailActivity lesson;

    @Before
    public void openLesson() throws Exception {
        signIn("tea01", "TEACHER");
        UserInfoData.getInstance().storeCurrentCourseId("101");
        // Stores Physics 1 under the courseName key before the lesson screen opens.
        SPManager.get().putValue("courseName", "Physics 1");
        lesson = start(TeacherLessonDetailActivity.class, null).get();
        await(() -> shown(lesson.getWindow().getDecorView(), "Course outline.txt") != null);
    }

    @Test
    public void resourceDownloadsAndShowsInTheDownloadedTab() throws Exception {
        downloadsInThisProcess();
        // the download manager is open on its downloaded tab, with nothing downloaded yet
        shadowOf(lesson).clickMenuItem(R.id.action_download_manager);
        ResourceDownloadActivity manager = start(ResourceDownloadActivity.class, shadowOf(lesson).getNextStartedActivity()).get();
        manager.findViewById(R.id.rd_tab_downloaded).performClick();
        View empty = manager.findViewById(R.id.rd_textview_lay);
        // Waits until both the empty text and its layout are shown, so the later check that the
        // layout hides has a known starting state.
        await(() -> shown(manager.getWindow().getDecorView(), "暂无已下载资源") != null && empty.isShown());

        tap("Course outline.txt", R.id.rl_resource);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog starts the download. Physics1 appearing in the manager shows it
        // arrived, and the empty layout must then be hidden.
        await(() -> shown(manager.getWindow().getDecorView(), "Physics1") != null);
        assertFalse(empty.isShown());
        ExpandableListView list = manager.findViewById(R.id.rd_listview);
        // Clicking the first group expands it, so the downloaded file's name becomes visible.
        list.performItemClick(list.getChildAt(0), 0, 0);
        await(() -> shown(manager.getWindow().getDecorView(), "Course outline.txt") != null);
    }

    @Test
    public void keywordSearchFindsResourcesWithoutNotesAndAnEmptyKeywordIsRefused() throws Exception {
        lesson.findViewById(R.id.to_search_rl).performClick();
        ResourceActivity search = start(ResourceActivity.class, shadowOf(lesson).getNextStartedActivity()).get();
        search.findViewById(R.id.rfl_search).performClick();
        // An empty keyword only shows the toast and runs no search.
        assertEquals("请输入搜索的关键字", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.rfl_edit)).setText("motion");
        search.findViewById(R.id.rfl_search).performClick();
        await(() -> shown(lesson.getWindow().getDecorView(), "Chapter 1 Motion") != null);
        // Results appear on the lesson screen, and the outline file, which does not match motion,
        // must no longer be shown.
        assertNull(shown(lesson.getWindow().getDecorView(), "Course outline.txt"));
        tap("Chapter 1 Motion", R.id.rl_click_layout);
        await(() -> shown(lesson.getWindow().getDecorView(), "Slides/Motion intro.pdf") != null);
    }

    @Test
    public void pictureThatMayNotBeDownloadedIsPreviewedInTheApp() throws Exception {
        downloadsInThisProcess();
        tap("Chapter 2 Energy", R.id.rl_click_layout);
        await(() -> shown(lesson.getWindow().getDecorView(), "Energy diagram.png") != null);
        tap("Energy diagram.png", R.id.rl_resource);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so work posted by the confirmation runs and the preview start is
        // queued before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        PreviewActivity preview = start(PreviewActivity.class, shadowOf(lesson).getNextStartedActivity()).get();
        PhotoView picture = preview.findViewById(R.id.pl_file_img_pv);
        await(() -> picture.getDrawable() != null);
        // The preview loads the picture and hides the downloading layout.
        assertEquals(View.GONE, preview.findViewById(R.id.pl_downloading_lay).getVisibility());
    }

    /** Taps the row (the view with this id) that shows the text. */
    private void tap(String text, int rowId) {
        View row = shown(lesson.getWindow().getDecorView(), text);
        while (row.getId() != rowId) row = (View) row.getParent();
        row.performClick();
    }
}
