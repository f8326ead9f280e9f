/*
 * Picks the handler for an action name from an H5 page and creates a new IBiz instance on every
 * call instead of reusing one. Action names mirror those in BeanFactoryImpl, so the bean and the
 * handler for one message share a key. Some names diverge: each share action has its own handler,
 * pageFresh and webViewFresh get different handlers, and saveOrgConfig has a handler but no bean
 * case. Unknown names yield null.
 */
package biz.brivonix.factory;

import com.fenrevel.app.h5Correspond.IBiz;
import biz.brivonix.biz.ArchiveBiz;
import biz.brivonix.biz.CourseDetailBiz;
import biz.brivonix.biz.CreateCourseFileBiz;
import biz.brivonix.biz.DownloadManagerBiz;
import biz.brivonix.biz.ExamBiz;
import biz.brivonix.biz.ExamSubmitBiz;
import biz.brivonix.biz.H5GetScanResultBiz;
import biz.brivonix.biz.H5ShareWeiMomentBiz;
import biz.brivonix.biz.H5ShareWeichatBiz;
import biz.brivonix.biz.IdentityBiz;
import biz.brivonix.biz.PersonBiz;
import biz.brivonix.biz.PreviewBiz;
import biz.brivonix.biz.ResourceBiz;
import biz.brivonix.biz.ScanBiz;
import biz.brivonix.biz.TaskListBiz;
import biz.brivonix.biz.common.CallShareSDKBiz;
import biz.brivonix.biz.common.GetDataBiz;
import biz.brivonix.biz.common.GetVersionBiz;
import biz.brivonix.biz.common.H5LoginBiz;
import biz.brivonix.biz.common.LaunchNewPageBiz;
import biz.brivonix.biz.common.PageRefreshBiz;
import biz.brivonix.biz.common.SaveOrgCongifBiz;
import biz.brivonix.biz.common.SaveOrgInfoBiz;
import biz.brivonix.biz.common.ShareCodeInfoBiz;
import biz.brivonix.biz.common.TestPassBiz;
import biz.brivonix.biz.common.WebViewFreshBiz;
import biz.brivonix.biz.student.AddCalendarEventBiz;
import biz.brivonix.biz.teacher.lesson.LaunchModifyLessonBiz;
import biz.brivonix.biz.teacher.lesson.TeacherModifyLessonBiz;
import biz.brivonix.biz.teacher.main.TeacherMainBiz;

public class BizFactoryImpl implements BizFactory {

    @Override
    public IBiz createBiz(String action) {
        IBiz bean = null;
        // As in the bean factory, a null action throws NullPointerException, and matching is exact
        // and case-sensitive.
        switch (action) {
            case "resource":
                bean = new ResourceBiz();
                break;
            case "login":
                bean = new H5LoginBiz();
                break;
            case "scan":
                bean = new ScanBiz();
                break;
            case "identity":
                bean = new IdentityBiz();
                break;
            case "exam":
                bean = new ExamBiz();
                break;
            case "courseDetail":
                bean = new CourseDetailBiz();
                break;
            case "taskList":
                bean = new TaskListBiz();
                break;
            case "person":
                bean = new PersonBiz();
                break;
            case "getScanInfo":
                bean = new H5GetScanResultBiz();
                break;
            case "pdfPreview":
                bean = new PreviewBiz();
                break;
            case "downloadManager":
                bean = new DownloadManagerBiz();
                break;
            case "createCourseFile":
                bean = new CreateCourseFileBiz();
                break;
            case "shareMoments":
                // shareMoments and shareWeichat get separate handlers even though both parse into
                // H5Share.
                bean = new H5ShareWeiMomentBiz();
                break;
            case "shareWeichat":
                bean = new H5ShareWeichatBiz();
                break;
            case "teacherMain":
                bean = new TeacherMainBiz();
                break;
            case "launchNewPage":
                bean = new LaunchNewPageBiz();
                break;
            case "webViewFresh":
                bean = new WebViewFreshBiz();
                break;
            case "pageFresh":
                bean = new PageRefreshBiz();
                break;
            case "launchArchive":
                // launchArchive gets a handler although the bean factory yields no bean for this
                // action.
                bean = new ArchiveBiz();
                break;
            case "saveTeacherLessonDetail":
                // The two lesson action names differ from their handlers: saveTeacherLessonDetail
                // stores details through TeacherModifyLessonBiz, while modifyTeacherLesson opens
                // the edit screen through LaunchModifyLessonBiz.
                bean = new TeacherModifyLessonBiz();
                break;
            case "modifyTeacherLesson":
                bean = new LaunchModifyLessonBiz();
                break;
            case "saveOrgInfo":
                bean = new SaveOrgInfoBiz();
                break;
            case "passTest":
                bean = new TestPassBiz();
                break;
            case "callShareSDK":
                bean = new CallShareSDKBiz();
                break;
            case "saveData":
                bean = new ExamSubmitBiz();
                break;
            case "getVersion":
                bean = new GetVersionBiz();
                break;
            case "shareCodeInfo":
                bean = new ShareCodeInfoBiz();
                break;
            case "getData":
                bean = new GetDataBiz();
                break;
            case "saveOrgConfig":
                // saveOrgConfig exists only here; the bean factory returns null for it.
                bean=new SaveOrgCongifBiz();
                break;
            case "addCalendarEvent":
                bean=new AddCalendarEventBiz();
                break;
            default:
                break;
        }
        // Returns null for unknown actions, so callers must check the result before use.
        return bean;
    }
}
