/*
 * Turns a command name into a matching IBiz handler through a single string switch in createBiz,
 * building a new handler object on every call. The class holds no fields, so calls share no state
 * and may come in any order, while what a handler then does with its command lives in that
 * handler's own class. The handler classes come from the common, student and teacher subpackages
 * and from a few biz.brivonix packages. A name with no case yields null, so callers must check the
 * result before using it.
 */
package com.fenrevel.app.h5Correspond.factory;

import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.biz.CreateCourseFileBiz;
import com.fenrevel.app.h5Correspond.biz.DownloadManagerBiz;
import com.fenrevel.app.h5Correspond.biz.H5GetScanResultBiz;
import com.fenrevel.app.h5Correspond.biz.H5ShareWeiMomentBiz;
import com.fenrevel.app.h5Correspond.biz.H5ShareWeichatBiz;
import com.fenrevel.app.h5Correspond.biz.IdentityBiz;
import com.fenrevel.app.h5Correspond.biz.NativeSign;
import com.fenrevel.app.h5Correspond.biz.PersonBiz;
import com.fenrevel.app.h5Correspond.biz.PreviewBiz;
import com.fenrevel.app.h5Correspond.biz.ResourceBiz;
import com.fenrevel.app.h5Correspond.biz.SaveDataBiz;
import com.fenrevel.app.h5Correspond.biz.ScanBiz;
import com.fenrevel.app.h5Correspond.biz.ShareOtherApp;
import com.fenrevel.app.h5Correspond.biz.TaskListBiz;
import com.fenrevel.app.h5Correspond.biz.common.AlipayBiz;
import com.fenrevel.app.h5Correspond.biz.common.AskCustomServiceBiz;
import com.fenrevel.app.h5Correspond.biz.common.CallShareSDKBiz;
import com.fenrevel.app.h5Correspond.biz.common.ChangeMessageListBiz;
import com.fenrevel.app.h5Correspond.biz.common.ChangeWindowTitleBiz;
import com.fenrevel.app.h5Correspond.biz.common.ChoseFromAlbumBiz;
import com.fenrevel.app.h5Correspond.biz.common.ChoseFromTakePhotoBiz;
import com.fenrevel.app.h5Correspond.biz.common.ClearWXOpenIdBiz;
import com.fenrevel.app.h5Correspond.biz.common.CopeTextBiz;
import com.fenrevel.app.h5Correspond.biz.common.CourseDetailBiz;
import com.fenrevel.app.h5Correspond.biz.common.DeleteAudioFileBiz;
import com.fenrevel.app.h5Correspond.biz.common.GetAmplitudeBiz;
import com.fenrevel.app.h5Correspond.biz.common.GetDataBiz;
import com.fenrevel.app.h5Correspond.biz.common.GetLocalBiz;
import com.fenrevel.app.h5Correspond.biz.common.GetLocationBiz;
import com.fenrevel.app.h5Correspond.biz.common.GetVersionBiz;
import com.fenrevel.app.h5Correspond.biz.common.H5LoginBiz;
import com.fenrevel.app.h5Correspond.biz.common.LaunchNewPageBiz;
import com.fenrevel.app.h5Correspond.biz.common.OpenOrderCenterPageBiz;
import com.fenrevel.app.h5Correspond.biz.common.PageRefreshBiz;
import com.fenrevel.app.h5Correspond.biz.common.PlayAudioBiz;
import com.fenrevel.app.h5Correspond.biz.common.PreviewFileBiz;
import com.fenrevel.app.h5Correspond.biz.common.RecordCancelBiz;
import com.fenrevel.app.h5Correspond.biz.common.RecordStartBiz;
import com.fenrevel.app.h5Correspond.biz.common.RecordStopBiz;
import com.fenrevel.app.h5Correspond.biz.common.RefreshInvoiceInfoBiz;
import com.fenrevel.app.h5Correspond.biz.common.SaveCloudUserIdBiz;
import com.fenrevel.app.h5Correspond.biz.common.SaveCustomerServiceChannelIdBiz;
import com.fenrevel.app.h5Correspond.biz.common.SaveOrgCongifBiz;
import com.fenrevel.app.h5Correspond.biz.common.SaveOrgInfoBiz;
import com.fenrevel.app.h5Correspond.biz.common.SaveOrgInfoTopBiz;
import com.fenrevel.app.h5Correspond.biz.common.SaveTokenBiz;
import com.fenrevel.app.h5Correspond.biz.common.SaveUserNameBiz;
import com.fenrevel.app.h5Correspond.biz.common.SaveUserRolesBiz;
import com.fenrevel.app.h5Correspond.biz.common.SetLocalBiz;
import com.fenrevel.app.h5Correspond.biz.common.ShareCodeInfoBiz;
import com.fenrevel.app.h5Correspond.biz.common.StopPlayAudioBiz;
import com.fenrevel.app.h5Correspond.biz.common.SubmitRecordFileBiz;
import com.fenrevel.app.h5Correspond.biz.common.SuccessToastBiz;
import com.fenrevel.app.h5Correspond.biz.common.TitleBarRightButtonStatusBiz;
import com.fenrevel.app.h5Correspond.biz.common.ToMainActivityBiz;
import com.fenrevel.app.h5Correspond.biz.common.ToastBiz;
import com.fenrevel.app.h5Correspond.biz.common.UserDeletedBiz;
import com.fenrevel.app.h5Correspond.biz.common.WXLoginBiz;
import com.fenrevel.app.h5Correspond.biz.common.WXpayBiz;
import com.fenrevel.app.h5Correspond.biz.common.WebViewFreshBiz;
import com.fenrevel.app.h5Correspond.biz.common.closeAndShowOrderCenterBiz;
import com.fenrevel.app.h5Correspond.biz.common.initOrgConfigBiz;
import com.fenrevel.app.h5Correspond.biz.student.CountDownBiz;
import com.fenrevel.app.h5Correspond.biz.student.ExamBiz;
import com.fenrevel.app.h5Correspond.biz.student.GetExamAnswerBiz;
import com.fenrevel.app.h5Correspond.biz.student.AddCalendarEventBiz;
import com.fenrevel.app.h5Correspond.biz.student.GetGTRegisterClientIdBiz;
import com.fenrevel.app.h5Correspond.biz.student.JoinClassBySmsBiz;
import com.fenrevel.app.h5Correspond.biz.student.SaveExamAnswerBiz;
import com.fenrevel.app.h5Correspond.biz.student.ShowAddClassActionSheetBiz;
import com.fenrevel.app.h5Correspond.biz.teacher.ChangeSignAddressRereshBiz;
import com.fenrevel.app.h5Correspond.biz.teacher.ExamPostStatusPageButtonBiz;
import com.fenrevel.app.h5Correspond.biz.teacher.RefreshPreviewFileCountBiz;
import com.fenrevel.app.h5Correspond.biz.teacher.RefreshPreviewFileTemporaryListBiz;
import com.fenrevel.app.h5Correspond.biz.teacher.SettingReleaseResourceButtonBiz;
import com.fenrevel.app.h5Correspond.biz.teacher.ShareCodeImageBiz;
import com.fenrevel.app.h5Correspond.biz.teacher.ShowExamPreviewBiz;
import com.fenrevel.app.h5Correspond.biz.teacher.SignSearchSelectBiz;
import com.fenrevel.app.h5Correspond.biz.teacher.StudentListChooseMoveBiz;
import com.fenrevel.app.h5Correspond.biz.teacher.lesson.TeacherModifyLessonBiz;
import com.fenrevel.app.h5Correspond.biz.teacher.main.TeacherMainBiz;

import biz.brivonix.biz.ArchiveBiz;
import biz.brivonix.biz.common.TestPassBiz;
import biz.brivonix.biz.teacher.lesson.LaunchModifyLessonBiz;

/**
 * 获取具体的实现类对象
 * 这里使用简单工厂模式实现
 */
public class BizFactoryImpl implements BizFactory {
    /**
     * Resolves interfaceName by exact, case-sensitive string equality against the case labels, so
     * "wxlogin", or "WXLogin" with a trailing space, matches nothing and returns null. A null
     * interfaceName throws NullPointerException at the switch instead of returning null, as Java
     * does for any String switch. Each hit constructs a new instance, so two calls with "toast"
     * return two distinct ToastBiz objects.
     */
    @Override
    public IBiz createBiz(String interfaceName) {
        // Starts as null and stays null when no case matches, because the switch has no default
        // branch; that null is how an unknown name is reported.
        IBiz biz = null;
        // Case labels must stay unique, since a second case with an existing name does not
        // compile, so a name can map to only one handler. To add a command, import its class and
        // add a case that assigns it and ends with break. Without the break, control falls into
        // the next case and biz is overwritten by that case's handler.
        switch (interfaceName) {
            // Keys mix casing as they stand: "WXLogin", "JoinClassBySms" and "ShareOtherApp" start
            // with a capital while most keys start lowercase, so the caller must send each name
            // exactly as written here.
            case "WXLogin":
                biz = new WXLoginBiz();
                break;
            case "saveData":
                biz = new SaveDataBiz();
                break;
            // The key and the class name differ here: "showXBContactUs" builds an
            // AskCustomServiceBiz. The same holds for later entries such as "studentSignIn" to
            // NativeSign, "wechat" to WXpayBiz and "pdfPreview" to PreviewBiz, so trace a command
            // by its key string rather than by its class name.
            case "showXBContactUs":
                biz = new AskCustomServiceBiz();
                break;
            case "initOrgConfig":
                biz = new initOrgConfigBiz();
                break;
            case "getLocation":
                biz = new GetLocationBiz();
                break;
            case "login"://登录h5
                biz = new H5LoginBiz();
                break;
            case "person":
                biz = new PersonBiz();
                break;
            case "taskList":
                biz = new TaskListBiz();
                break;
            case "identity":
                biz = new IdentityBiz();
                break;
            case "courseDetail":
                biz = new CourseDetailBiz();
                break;
            case "callShareSDK":
                biz = new CallShareSDKBiz();
                break;
            case "downloadManager":
                biz = new DownloadManagerBiz();
                break;
            case "getScanInfo"://获取扫描结果
                biz = new H5GetScanResultBiz();
                break;
            case "createCourseFile":
                biz = new CreateCourseFileBiz();
                break;
            case "alipay":
                biz = new AlipayBiz();
                break;
            case "wechat":
                biz = new WXpayBiz();
                break;
            case "webViewFresh":
                biz = new WebViewFreshBiz();
                break;
            case "scan":
                biz = new ScanBiz();
                break;
            case "changeTitle":
                biz = new ChangeWindowTitleBiz();
                break;
            case "toast":
                biz = new ToastBiz();
                break;
            case "pageFresh"://刷新相关页面
                biz = new PageRefreshBiz();
                break;
            case "studentSignIn"://学生签到
                biz = new NativeSign();
                break;
            case "shareMoments":
                biz = new H5ShareWeiMomentBiz();
                break;
            case "shareWeichat":
                biz = new H5ShareWeichatBiz();
                break;
            case "clearWXOpenId":
                biz = new ClearWXOpenIdBiz();
                break;
            // "toMain" builds ToMainActivityBiz from the common subpackage, while "teacherMain"
            // builds TeacherMainBiz from teacher.main, so the two similar keys lead to unrelated
            // classes.
            case "toMain":
                biz = new ToMainActivityBiz();
                break;
            case "teacherMain":
                biz = new TeacherMainBiz();
                break;
            case "pdfPreview":
                biz = new PreviewBiz();
                break;
            case "saveOrgInfo":
                biz = new SaveOrgInfoBiz();
                break;
            case "saveUserName":
                biz = new SaveUserNameBiz();
                break;
            case "getData":
                biz = new GetDataBiz();
                break;
            // ExamBiz is imported from the student subpackage, while the exam-related
            // "ExamPostStatusPageButton" and "showExamPreview" keys further down use
            // teacher-subpackage classes.
            case "exam":
                biz = new ExamBiz();
                break;
            case "resource":
                biz = new ResourceBiz();
                break;
            case "saveToken":
                biz = new SaveTokenBiz();
                break;
            case "getVersion":
                biz = new GetVersionBiz();
                break;
            // The recording keys recordStart, getAmplitude, recordStop, recordCancel,
            // deleteAudioFile and submitRecordFile each get a separate new handler per call. The
            // handler created for recordStart is therefore not the object created for recordStop,
            // and this factory passes no state from one step to the next.
            case "recordStart":
                biz = new RecordStartBiz();
                break;
            case "getAmplitude":
                biz = new GetAmplitudeBiz();
                break;
            case "countDown":
                biz = new CountDownBiz();
                break;
            case "playAudio":
                biz = new PlayAudioBiz();
                break;
            case "recordStop":
                biz = new RecordStopBiz();
                break;
            case "stopPlayAudio":
                biz = new StopPlayAudioBiz();
                break;
            case "deleteAudioFile":
                biz = new DeleteAudioFileBiz();
                break;
            case "recordCancel":
                biz = new RecordCancelBiz();
                break;
            case "submitRecordFile":
                biz = new SubmitRecordFileBiz();
                break;
            case "saveCustomerServiceChannelId":
                biz = new SaveCustomerServiceChannelIdBiz();
                break;
            case "getGTRegisterClientId":
                biz = new GetGTRegisterClientIdBiz();
                break;
            case "titleBarRightButtonStatus":
                biz = new TitleBarRightButtonStatusBiz();
                break;
            case "copyText":
                biz = new CopeTextBiz();
                break;
            // "setLocal" and "getLocal" produce independent SetLocalBiz and GetLocalBiz objects;
            // nothing in this method ties the pair together.
            case "setLocal":
                biz = new SetLocalBiz();
                break;
            case "getLocal":
                biz = new GetLocalBiz();
                break;
            case "successToast"://成功的提示框
                biz = new SuccessToastBiz();
                break;
            case "JoinClassBySms":
                biz = new JoinClassBySmsBiz();
                break;
            case "previewRes"://预览资源
                biz = new PreviewFileBiz();
                break;
            case "shareCodeInfo":
                biz = new ShareCodeInfoBiz();
                break;
            // "shareCodeInfo" above resolves to a common-subpackage class, while this key resolves
            // to ShareCodeImageBiz from the teacher subpackage. The blank line inside this case
            // does not change its behaviour: it still assigns and breaks.
            case "shareCodeImage":

                biz = new ShareCodeImageBiz();
                break;
            case "refreshPreviewFileCount"://刷新预览区(添加资源)的数量
                biz = new RefreshPreviewFileCountBiz();
                break;
            case "SettingReleaseResourceButton"://版块是否有添加资源功能
                biz = new SettingReleaseResourceButtonBiz();
                break;
            case "refreshPreviewFileTemporaryList"://刷新暂存的预览区内容
                biz = new RefreshPreviewFileTemporaryListBiz();
                break;
            case "saveExamAnswer"://学生答题，触发保存答案
                biz = new SaveExamAnswerBiz();
                break;
            case "getExamAnswer"://学生答题，获取答案
                biz = new GetExamAnswerBiz();
                break;
            case "showAddClassActionSheet"://学生端，显示加入课程的弹框
                biz = new ShowAddClassActionSheetBiz();
                break;
            case "userDeleted"://用户被删除
                biz = new UserDeletedBiz();
                break;
            case "closeAndShowOrderCenter"://关闭当前页面，显示订单中心
                biz = new closeAndShowOrderCenterBiz();
                break;
            case "openOrderCenterPage"://打开订单中心页面
                biz = new OpenOrderCenterPageBiz();
                break;
            case "SignSearchSelect"://考勤搜索选择
                biz = new SignSearchSelectBiz();
                break;
            case "refreshInvoiceInfo"://刷新发票信息
                biz = new RefreshInvoiceInfoBiz();
                break;
            case "saveOrgInfoTop"://保存机构信息
                biz = new SaveOrgInfoTopBiz();
                break;
            case "studentListChooseMove":
                biz = new StudentListChooseMoveBiz();
                break;
            case "ShareOtherApp":
                biz = new ShareOtherApp();
                break;
            // Matched literally as "ChangeSignAddressReresh", capital first letter included, so
            // callers must send that exact spelling to reach ChangeSignAddressRereshBiz.
            case "ChangeSignAddressReresh"://变更考勤地址后刷新页面
                biz = new ChangeSignAddressRereshBiz();
                break;
            case "saveOrgConfig"://保存机构配置信息
                biz = new SaveOrgCongifBiz();
                break;
            case "saveCloudUserId"://保存云平台用户id
                biz = new SaveCloudUserIdBiz();
                break;
            case "saveUserRoles"://保存用户角色
                biz = new SaveUserRolesBiz();
                break;
            case "launchNewPage"://打开新页面
                biz = new LaunchNewPageBiz();
                break;
            case "changeMessageList":
                biz = new ChangeMessageListBiz();
                break;
            // "saveTeacherLessonDetail" builds TeacherModifyLessonBiz from teacher.lesson, while
            // "modifyTeacherLesson" below builds LaunchModifyLessonBiz from biz.brivonix. The two
            // similar names lead to different classes in different packages.
            case "saveTeacherLessonDetail":
                biz = new TeacherModifyLessonBiz();
                break;
            // "launchArchive", "modifyTeacherLesson" and "passTest" are the only keys whose
            // handlers are imported from the biz.brivonix packages rather than from
            // com.fenrevel.app.h5Correspond.
            case "launchArchive":
                biz = new ArchiveBiz();
                break;
            case "modifyTeacherLesson":
                biz = new LaunchModifyLessonBiz();
                break;
            case "passTest":
                biz = new TestPassBiz();
                break;
            case "ExamPostStatusPageButton":
                biz = new ExamPostStatusPageButtonBiz();
                break;
            // "choseFromAlbum" and "choseFromTakePhoto" are distinct keys with distinct handlers,
            // and the caller must use the "chose" spelling exactly as written for either to match.
            case "choseFromAlbum":
                biz = new ChoseFromAlbumBiz();
                break;
            case "choseFromTakePhoto":
                biz = new ChoseFromTakePhotoBiz();
                break;
            case "showExamPreview":
                biz = new ShowExamPreviewBiz();
                break;
            // Last case in the switch; AddCalendarEventBiz comes from the student subpackage. Any
            // key added after it still needs its own break to avoid falling out with a wrong or
            // overwritten value.
            case "addCalendarEvent":
                biz = new AddCalendarEventBiz();
                break;

        }
        // Returns either the one handler assigned by the matched case or null. The object comes
        // back straight after construction, and this method configures nothing on it.
        return biz;
    }
}
