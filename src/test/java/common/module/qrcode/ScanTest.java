/*
 * Exercises QR scanning from the camera screen through to what each code does. The scan helper
 * chains ScanQrcodeActivity.handleResult, the lookup screen GetScanResultActivity and
 * ScanResultActivity. Other tests start ScanResultActivity directly, with a scanResult extra
 * fetched from md/qr/qrInfo.json. Three fixed keys select a login code, a shared course and a
 * class invitation held by the test server, whose backend qrCodes map records who confirmed a
 * code.
 */
package common.module.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.fenrevel.app.R;
import com.fenrevel.app.activity.common.scan.GetScanResultActivity;
import com.fenrevel.app.mode.CourseShareInfoData;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import common.module.OlderScreenTest;
import common.module.base.WebViewActivity;
import common.module.page.PDFRemoteActivity;
import teacher.module.lesson.TeacherLessonDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class ScanTest extends OlderScreenTest {
    /**
     * Each key is passed unchanged as the key query parameter, both in scanned links and in qrInfo
     * lookups.
     */
    private static final String LOGIN_KEY = "LG_c049648e77b14642b771ad008e22e2a4";
    private static final String SHARED_COURSE_KEY = "SC_5b1e0c7a9d2f4e3b8a6c1d0e9f8a7b6c";
    private static final String JOIN_KEY = "JC_cedaa3215ab14c08ae6dafacfef27640";

    /** The scanner's code as the app follows it: looked up on its server, then shown by the older result screen. */
    private ScanResultActivity scan(String code) throws Exception {
        ScanQrcodeActivity scanner = start(ScanQrcodeActivity.class, null).get();
        // Feeds the decoded text straight to handleResult without using the camera; the Result's
        // raw bytes and points are left null.
        scanner.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        GetScanResultActivity lookUp = start(GetScanResultActivity.class, shadowOf(scanner).getNextStartedActivity()).get();
        // The lookup screen only queues the result screen after the server answers, so the test
        // waits on that queue first.
        await(() -> shadowOf(lookUp).peekNextStartedActivity() != null);
        Intent shown = shadowOf(lookUp).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), shown.getComponent().getClassName());
        return start(ScanResultActivity.class, shown).get();
    }

    @Test
    public void teacherScansFromAnEmptyCourseAndTheCodeIsLookedUpOnItsServerWithItsPort() throws Exception {
        signIn("tea01", "TEACHER");
        get("md/course/create.json?courseName=Empty", "tea01");
        // The lesson screen opens course 102 after the empty course is created, and its scan
        // button must still become shown.
        UserInfoData.getInstance().storeCurrentCourseId("102");
        TeacherLessonDetailActivity lesson = start(TeacherLessonDetailActivity.class, null).get();
        await(() -> lesson.findViewById(R.id.to_scan_code).isShown());
        lesson.findViewById(R.id.to_scan_code).performClick();
        // Grants the camera with request code 100, so the lesson screen queues the scanner that is
        // picked up below.
        lesson.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});

        ScanQrcodeActivity scanner = start(ScanQrcodeActivity.class, shadowOf(lesson).getNextStartedActivity()).get();
        scanner.handleResult(new Result(server.getBaseUrl() + "s?key=" + LOGIN_KEY, null, null, BarcodeFormat.QR_CODE));
        Intent lookUp = shadowOf(scanner).getNextStartedActivity();
        assertEquals(GetScanResultActivity.class.getName(), lookUp.getComponent().getClassName());
        // The url extra is compared with a slash added back. It must therefore be the scanned
        // link's base, port included, without a trailing slash, while param holds only the query.
        assertEquals(server.getBaseUrl(), lookUp.getStringExtra("url") + "/");
        assertEquals("key=" + LOGIN_KEY, lookUp.getStringExtra("param"));
    }

    @Test
    public void scannedLoginCodeIsConfirmedOnceOnly() throws Exception {
        signIn("stu01", "STUDENT");
        Intent scanned = new Intent().putExtra("scanResult", get("md/qr/qrInfo.json?key=" + LOGIN_KEY, "stu01"));
        ScanResultActivity result = start(ScanResultActivity.class, scanned).get();
        // The first confirmation finishes the screen and records confirmedBy on the stored code.
        result.findViewById(R.id.btn_sure).performClick();
        await(result::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.backend().qrCodes.get(LOGIN_KEY).has("confirmedBy"));

        // The same scanned data is reused, so the second confirmation must be refused with the
        // server's used-code message.
        ScanResultActivity again = start(ScanResultActivity.class, scanned).get();
        again.findViewById(R.id.btn_sure).performClick();
        await(() -> "this login code has been used".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void teacherScanningASharedCourseGetsItsDetailPage() throws Exception {
        signIn("tea01", "TEACHER");
        Intent scanned = new Intent().putExtra("scanResult", get("md/qr/qrInfo.json?key=" + SHARED_COURSE_KEY, "tea01"));
        ScanResultActivity result = start(ScanResultActivity.class, scanned).get();
        // Starting the result screen stores the shared course in CourseShareInfoData; its node
        // list and its course resource list together hold 3 entries.
        assertEquals("Physics 1", CourseShareInfoData.getCourseShareInfoData().getCourse().getCourseName());
        assertEquals(3, CourseShareInfoData.getCourseShareInfoData().getCourse().getNodeList().size()
                + CourseShareInfoData.getCourseShareInfoData().getCourse().getCrList().size());

        WebViewActivity page = start(WebViewActivity.class, shadowOf(result).getNextStartedActivity()).get();
        // The queued page host loads the shared course detail route, which is read back from the
        // web view's tag.
        assertEquals("/shareLessonCourseDetailPage.html", page.findViewById(R.id.wl_x5webview).getTag());
        assertEquals("课程详情", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void studentScanningAClassInvitationJoinsTheClass() throws Exception {
        signIn("stu02", "STUDENT");
        ScanResultActivity result = scan(server.getBaseUrl() + "s?key=" + JOIN_KEY);
        // The tip text names the class taken from the invitation.
        assertEquals("加入Class 1A", ((TextView) result.findViewById(R.id.tv_tips)).getText().toString());
        result.findViewById(R.id.btn_sure).performClick();
        await(result::isFinishing);
        assertEquals("加入班级成功", ShadowToast.getTextOfLatestToast());
        // The join is confirmed by fetching the class list as stu02.
        assertTrue(get("v1/teaching_classes.json", "stu02").contains("Class 1A"));
    }

    @Test
    public void scannedSharedPdfOpensInTheViewer() throws Exception {
        signIn("stu01", "STUDENT");
        // The share link for resource 1001 is requested with the teacher account and then scanned
        // by the signed-in student.
        String link = JsonParser.parseString(get("md/courseware/shareRes.json?resIds=1001", "tea01")).getAsJsonObject().get("resShareLink").getAsString();
        ScanResultActivity result = scan(link);
        Intent viewer = shadowOf(result).getNextStartedActivity();
        assertEquals(PDFRemoteActivity.class.getName(), viewer.getComponent().getClassName());
        // The result screen hands off to the PDF viewer and finishes itself.
        assertTrue(result.isFinishing());
    }
}
