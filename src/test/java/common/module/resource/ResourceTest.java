package common.module.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.fenrevel.app.R;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.library.manager.SPManager;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import common.module.OlderScreenTest;
import teacher.module.lesson.TeacherLessonDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class ResourceTest extends OlderScreenTest {
    private TeacherLessonDetailActivity lesson;

    @Before
    public void openLesson() throws Exception {
        signIn("tea01", "TEACHER");
        UserInfoData.getInstance().storeCurrentCourseId("101");
        SPManager.get().putValue("courseName", "Physics 1");
        lesson = start(TeacherLessonDetailActivity.class, null).get();
        await(() -> shown(lesson.getWindow().getDecorView(), "Course outline.txt") != null);
    }

    @Test
    public void resourceDownloadsAndShowsInTheDownloadedTab() throws Exception {
        // FileDownloader's download service, in this process (Robolectric binds no service by itself)
        Application app = RuntimeEnvironment.getApplication();
        FileDownloader.setup(app);
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(new Intent()));

        // the download manager is open on its downloaded tab, with nothing downloaded yet
        shadowOf(lesson).clickMenuItem(R.id.action_download_manager);
        ResourceDownloadActivity manager = start(ResourceDownloadActivity.class, shadowOf(lesson).getNextStartedActivity()).get();
        manager.findViewById(R.id.rd_tab_downloaded).performClick();
        View empty = manager.findViewById(R.id.rd_textview_lay);
        await(() -> shown(manager.getWindow().getDecorView(), "暂无已下载资源") != null && empty.isShown());

        View row = shown(lesson.getWindow().getDecorView(), "Course outline.txt");
        while (row.getId() != R.id.rl_resource) row = (View) row.getParent();
        row.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shown(manager.getWindow().getDecorView(), "Physics1") != null);
        assertFalse(empty.isShown());
        ExpandableListView list = manager.findViewById(R.id.rd_listview);
        list.performItemClick(list.getChildAt(0), 0, 0);
        await(() -> shown(manager.getWindow().getDecorView(), "Course outline.txt") != null);
    }

    @Test
    public void keywordSearchFindsResourcesWithoutNotesAndAnEmptyKeywordIsRefused() throws Exception {
        lesson.findViewById(R.id.to_search_rl).performClick();
        ResourceActivity search = start(ResourceActivity.class, shadowOf(lesson).getNextStartedActivity()).get();
        search.findViewById(R.id.rfl_search).performClick();
        assertEquals("请输入搜索的关键字", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.rfl_edit)).setText("motion");
        search.findViewById(R.id.rfl_search).performClick();
        await(() -> shown(lesson.getWindow().getDecorView(), "Chapter 1 Motion") != null);
        assertNull(shown(lesson.getWindow().getDecorView(), "Course outline.txt"));
        View chapter = shown(lesson.getWindow().getDecorView(), "Chapter 1 Motion");
        while (chapter.getId() != R.id.rl_click_layout) chapter = (View) chapter.getParent();
        chapter.performClick();
        await(() -> shown(lesson.getWindow().getDecorView(), "Slides/Motion intro.pdf") != null);
    }
}
