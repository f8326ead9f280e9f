/*
 * Checks that a remote PDF opens in the bundled pdf.js viewer page and that its reading time
 * reaches the server once the screen stops. The lesson screen only supplies the context for
 * PDFRemoteActivity.launch, whose queued intent is then started. The learnSeconds value for
 * student stu01 and resource 1001 is read back from the test server's backend.
 */
package common.module.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.fenrevel.app.R;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import common.module.OlderScreenTest;
import student.module.lesson.StudentLessonDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class PDFRemoteActivityTest extends OlderScreenTest {

    @Test
    public void pdfOpensInTheBundledViewerAndItsReadingTimeReachesTheServer() throws Exception {
        signIn("stu01", "STUDENT");
        UserInfoData.getInstance().storeCurrentCourseId("101");
        String viewer = "file:///android_asset/pdfjs/generic/web/viewer.html?file=" + server.getBaseUrl() + "files/motion-intro.pdf";
        // as a row of the lesson's tree opens a PDF that may not be downloaded
        StudentLessonDetailActivity lesson = start(StudentLessonDetailActivity.class, null).get();
        PDFRemoteActivity.launch(lesson, viewer, "Motion intro.pdf", "1001");
        ActivityController<PDFRemoteActivity> pdf = start(PDFRemoteActivity.class, shadowOf(lesson).getNextStartedActivity());
        // The web view must load exactly the viewer address, with the PDF's URL in its file query.
        assertEquals(viewer, ((WebView) pdf.get().findViewById(R.id.webview)).getUrl());

        // Sleeping just over a second lets at least one whole second pass before pause and stop,
        // which the await below requires (>= 1).
        Thread.sleep(1100);
        pdf.pause().stop();
        await(() -> server.backend().learnSeconds.getOrDefault("stu01", Map.of()).getOrDefault("1001", 0L) >= 1);
    }
}
