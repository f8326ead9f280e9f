/*
 * Robolectric tests of the course-creation and course-editing screens, run against the test server
 * held by the OlderScreenTest base class. Each test signs in with an account and role, starts an
 * activity through the inherited start helper, and drives it by setting fields and clicking. The
 * tests then check the latest toast and, where a save should happen, the course detail JSON the
 * server returns for that account. The inherited await helper polls a condition, so asynchronous
 * server replies and image loads are in place before the assertions run.
 */
package teacher.module.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.fenrevel.app.R;
import com.fenrevel.library.api.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import common.module.OlderScreenTest;
import common.module.base.WebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class LessonTest extends OlderScreenTest {

    /**
     * Creates a course, then opens it in the editor through the web page's route, gives it a cover
     * picture and a new name, and checks that the server stored both.
     */
    @Test
    public void lessonIsCreatedThenModifiedWithANewCover() throws Exception {
        signIn("tea01", "TEACHER");
        CreateLessonActivity create = start(CreateLessonActivity.class, null).get();
        ((EditText) create.findViewById(R.id.cl_course_name)).setText("Chemistry 1");
        ((EditText) create.findViewById(R.id.cl_course_describe)).setText("Atoms and molecules");
        // Clicking create sends the form. The next line waits until the activity finishes, so the
        // toast and server state checked afterwards are those left by the save.
        create.findViewById(R.id.cl_create).performClick();
        await(create::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        // The test expects the new course to be stored under courseId 102, and the later edit and
        // lookups use that id.
        assertTrue(get("md/course/detail.json?courseId=102", "tea01").contains("\"courseName\":\"Chemistry 1\""));

        // the course's page asks for the editor, for a course that has no cover yet
        WebViewActivity page = start(WebViewActivity.class, new Intent().putExtra("url", Constant.LOCAL_H5_INDEX)
                .putExtra("callBack", "Lesson").putExtra("title", "Chemistry 1")).get();
        // Delivers the modifyTeacherLesson call with the course's fields to the web view. The page
        // is expected to start the editor, and the next line takes that intent from the shadow's
        // queue of started activities.
        route(page.findViewById(R.id.wl_x5webview), "modifyTeacherLesson",
                "{\"courseId\":\"102\",\"courseName\":\"Chemistry 1\",\"introductionTxt\":\"Atoms and molecules\"}");
        ModifyLessonActivity modify = start(ModifyLessonActivity.class, shadowOf(page).getNextStartedActivity()).get();
        // Tapping add-image asks for a picture for a result. The test answers that request itself,
        // with a real 60x40 PNG written to the cache directory, passing its path in the PHOTOS
        // extra.
        modify.findViewById(R.id.cl_add_img_text).performClick();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> photos = new ArrayList<>();
        photos.add(picture.getPath());
        // getNextStartedActivityForResult gives back the picker intent together with its request
        // code, so receiveResult reaches the editor's result handler as a real picker reply would.
        shadowOf(modify).receiveResult(shadowOf(modify).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("PHOTOS", photos));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the picture is laid out
        ((EditText) modify.findViewById(R.id.cl_course_name)).setText("Chemistry 2");
        modify.findViewById(R.id.cl_create).performClick();
        await(modify::isFinishing);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        String tree = get("md/course/detail.json?courseId=102", "tea01");
        assertTrue(tree.contains("\"courseName\":\"Chemistry 2\""));
        // The cover URL must start with the server's base URL followed by files/coursepic/, which
        // shows the uploaded file was stored by the server rather than the local path being echoed
        // back.
        assertTrue(tree.contains("\"coverImgUrl\":\"" + server.getBaseUrl() + "files/coursepic/"));
    }

    /**
     * Opens the editor for course 101 with a cover URL on the test server, and expects the image
     * to appear in place of the add-image prompt.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void lessonWithACoverShowsItToModify() throws Exception {
        // Android creates the providers the manifest declares as the app starts; Robolectric leaves it to the test
        Context app = RuntimeEnvironment.getApplication();
        // Each provider listed in the manifest is built and created with its own ProviderInfo, so
        // its authority can be resolved during the test.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
        }
        signIn("tea01", "TEACHER");
        CreateLessonActivity from = start(CreateLessonActivity.class, null).get();
        // launch only starts the editor from the create screen. The test reads that started intent
        // and brings the editor up itself, with course 101's name, introduction and cover URL as
        // extras.
        ModifyLessonActivity.launch(from, "101", "Physics 1", "Motion", server.getBaseUrl() + "files/energy.png");
        ModifyLessonActivity modify = start(ModifyLessonActivity.class, shadowOf(from).getNextStartedActivity()).get();
        // The cover is loaded asynchronously, so the image view becomes visible only after a later
        // main-thread turn; hence the wait rather than a direct check.
        await(() -> modify.findViewById(R.id.cl_img).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, modify.findViewById(R.id.cl_add_img_text).getVisibility());
    }

    /**
     * A student account is used. An empty name is refused on the device, and a named course is
     * refused by the server, whose message is shown while the screen stays open.
     */
    @Test
    public void lessonWithoutANameIsNotSentAndARefusalIsShown() throws Exception {
        signIn("stu01", "STUDENT");
        EditLessonActivity create = start(EditLessonActivity.class, null).get();
        create.findViewById(R.id.cl_create).performClick();
        // No wait is needed here: the missing-name toast appears during the click itself, before
        // any request could be sent.
        assertEquals("请填写课程名称", ShadowToast.getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.cl_course_name)).setText("Chemistry 1");
        create.findViewById(R.id.cl_create).performClick();
        // The server's refusal arrives asynchronously, and its message is shown as the latest
        // toast, so the test polls until that text appears.
        await(() -> "only teachers create courses".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the screen stays open with its input, unlike a successful save, which
        // finishes the activity.
        assertFalse(create.isFinishing());
    }
}
