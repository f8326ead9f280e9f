/*
 * Maps each action name sent from an H5 page to a bean class and parses the JSON into it with
 * Gson. Several actions share one class. BizFactoryImpl chooses the handler for the same action
 * names, so adding an action usually means adding a case to both switches. Unknown actions,
 * launchArchive and saveOrgConfig all return null. getData is built by hand instead of being
 * parsed.
 */
package biz.brivonix.factory;

import com.fenrevel.app.h5Correspond.IBean;
import biz.brivonix.dao.common.GetData;
import com.fenrevel.app.h5Correspond.dao.common.GetVersion;
import com.fenrevel.app.h5Correspond.dao.common.H5LaunchNewPage;
import com.fenrevel.app.h5Correspond.dao.common.H5Login;
import com.fenrevel.app.h5Correspond.dao.common.H5WebViewFresh;
import com.fenrevel.app.mode.OrgInfo;
import biz.brivonix.dao.common.TestPass;
import com.fenrevel.app.h5Correspond.dao.course.H5CourseDetail;
import com.fenrevel.app.h5Correspond.dao.course.H5CreateCourseFile;
import biz.brivonix.dao.course.H5ModifyTeacherLesson;
import com.fenrevel.app.h5Correspond.dao.course.H5TeacherLessonDetail;
import com.fenrevel.app.h5Correspond.dao.download.H5DownloadManager;
import com.fenrevel.app.h5Correspond.dao.download.H5Resource;
import biz.brivonix.dao.exam.ExamSubmit;
import com.fenrevel.app.h5Correspond.dao.exam.H5Exam;
import com.fenrevel.app.h5Correspond.dao.identity.H5Identity;
import com.fenrevel.app.h5Correspond.dao.pdf.H5PdfPreview;
import com.fenrevel.app.h5Correspond.dao.person.H5Person;
import biz.brivonix.dao.scan.H5AddLessonScan;
import com.fenrevel.app.h5Correspond.dao.scan.H5GetScanResult;
import biz.brivonix.dao.scan.H5ScanLogin;
import com.fenrevel.app.h5Correspond.dao.share.H5Share;
import com.fenrevel.app.h5Correspond.dao.share.ShareCode;
import biz.brivonix.dao.student.AddCalendarEvent;
import com.fenrevel.app.h5Correspond.dao.task.H5TaskList;
import com.fenrevel.app.h5Correspond.dao.teacher.main.H5TeacherMain;

import com.google.gson.Gson;

/**
 * 解析json工厂
 *
 */
public class BeanFactoryImpl implements BeanFactory {

    @Override
    public IBean fromJson(String action, String json) {
        // A new Gson instance is created on every call, so no parser state carries over between
        // calls.
        Gson gson = new Gson();
            IBean bean = null;
        // action must not be null, because a switch on a null String throws NullPointerException.
        // Matching is exact and case-sensitive, so "Login" falls through to default and yields
        // null.
        switch (action) {
            case "resource":
                bean = gson.fromJson(json, H5Resource.class);
                break;
            case "login":
                bean = gson.fromJson(json, H5Login.class);
                break;
            case "scan":
                bean = gson.fromJson(json, H5AddLessonScan.class);
                // Scan JSON is first parsed as H5AddLessonScan. When that bean reports isInitFail,
                // the same JSON is parsed again as H5ScanLogin, so one action accepts two message
                // shapes.
                if (bean.isInitFail()) {
                    bean = gson.fromJson(json, H5ScanLogin.class);
                }
                break;
            case "identity":
                bean = gson.fromJson(json, H5Identity.class);
                break;
            case "exam":
                bean = gson.fromJson(json, H5Exam.class);
                break;
            case "courseDetail":
                bean = gson.fromJson(json, H5CourseDetail.class);
                break;
            case "taskList":
                bean = gson.fromJson(json, H5TaskList.class);
                break;
            case "person":
                bean = gson.fromJson(json, H5Person.class);
                 break;
            case "getScanInfo":
                bean = gson.fromJson(json, H5GetScanResult.class);
                break;
            case "pdfPreview":
                bean = gson.fromJson(json, H5PdfPreview.class);
                break;
            case "downloadManager":
                bean = gson.fromJson(json, H5DownloadManager.class);
                break;
            case "createCourseFile":
                bean = gson.fromJson(json, H5CreateCourseFile.class);
                break;
            // All three share actions parse into H5Share, while BizFactoryImpl gives each of them
            // its own handler.
            case "shareMoments":
            case "shareWeichat":
            case "callShareSDK":
                bean = gson.fromJson(json, H5Share.class);
                break;
            case "teacherMain":
                bean = gson.fromJson(json, H5TeacherMain.class);
                break;
            case "launchNewPage":
                bean = gson.fromJson(json, H5LaunchNewPage.class);
                break;
            // pageFresh and webViewFresh parse to the same H5WebViewFresh bean but get different
            // handlers in BizFactoryImpl.
            case "pageFresh":
            case "webViewFresh":
                bean = gson.fromJson(json, H5WebViewFresh.class);
                break;
            // launchArchive carries no data: bean stays null and the JSON is ignored.
            case "launchArchive":
                break;
            case "saveTeacherLessonDetail":
                bean = gson.fromJson(json, H5TeacherLessonDetail.class);
                break;
            case "modifyTeacherLesson":
                bean = gson.fromJson(json, H5ModifyTeacherLesson.class);
                break;
            case "saveOrgInfo":
                bean = gson.fromJson(json, OrgInfo.class);
                break;
            case "passTest":
                bean = gson.fromJson(json, TestPass.class);
                break;
            case "saveData":
                bean = gson.fromJson(json, ExamSubmit.class);
                break;
            case "shareCodeInfo":
                bean = gson.fromJson(json, ShareCode.class);
                break;
            case "getVersion":
                bean = gson.fromJson(json, GetVersion.class);
                break;
             case "getData":
                 // getData skips Gson: the whole json string goes to setKey on a new GetData, so
                 // for json "token", setKey receives "token".
                 bean=new GetData();
                 ((GetData) bean).setKey(json);
                 break;
            case "addCalendarEvent":
                bean = gson.fromJson(json, AddCalendarEvent.class);
                break;

            // Unmatched actions return null, including saveOrgConfig, which BizFactoryImpl does
            // handle.
            default:
                break;
        }
        // Callers must handle a null result for unknown or data-less actions.
        return bean;
    }
}
