/*
 * Maps a message tag from the web page to a bean class and parses the JSON into it with Gson.
 * fromJson switches on the tag and picks a class, and several tags share one class. Only the scan
 * and getData cases depart from a single direct parse. An unknown tag yields null. The class holds
 * no state between calls, so each result depends only on the two arguments.
 */
package com.fenrevel.app.h5Correspond.factory;

import com.google.gson.Gson;
import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.dao.NativeSignBean;
import com.fenrevel.app.h5Correspond.dao.ShareOtherAppBean;
import com.fenrevel.app.h5Correspond.dao.classes.StudentListChooseMoveBean;
import com.fenrevel.app.h5Correspond.dao.common.AlipayBean;
import com.fenrevel.app.h5Correspond.dao.common.AskCustomServiceBean;
import com.fenrevel.app.h5Correspond.dao.common.AudioRecord;
import com.fenrevel.app.h5Correspond.dao.common.CopyTextBean;
import com.fenrevel.app.h5Correspond.dao.common.GetData;
import com.fenrevel.app.h5Correspond.dao.common.GetPictureBean;
import com.fenrevel.app.h5Correspond.dao.common.GetVersion;
import com.fenrevel.app.h5Correspond.dao.common.H5LaunchNewPage;
import com.fenrevel.app.h5Correspond.dao.common.H5Login;
import com.fenrevel.app.h5Correspond.dao.common.H5WebViewFresh;
import com.fenrevel.app.h5Correspond.dao.common.LocalBean;
import com.fenrevel.app.h5Correspond.dao.common.PreviewFileBean;
import com.fenrevel.app.h5Correspond.dao.common.RefreshInvoiceInfoBean;
import com.fenrevel.app.h5Correspond.dao.common.SaveCloudUserId;
import com.fenrevel.app.h5Correspond.dao.common.SaveCustomerServiceChannelIdBean;
import com.fenrevel.app.h5Correspond.dao.common.SaveToken;
import com.fenrevel.app.h5Correspond.dao.common.SaveUserName;
import com.fenrevel.app.h5Correspond.dao.common.ToastBean;
import com.fenrevel.app.h5Correspond.dao.common.UserRoles;
import com.fenrevel.app.h5Correspond.dao.common.WXLoginBean;
import com.fenrevel.app.h5Correspond.dao.common.WXPayInfoBean;
import com.fenrevel.app.h5Correspond.dao.course.H5CourseDetail;
import com.fenrevel.app.h5Correspond.dao.course.H5CreateCourseFile;
import com.fenrevel.app.h5Correspond.dao.course.H5TeacherLessonDetail;
import com.fenrevel.app.h5Correspond.dao.course.TitleBarRightButtonStatusBean;
import com.fenrevel.app.h5Correspond.dao.download.H5DownloadManager;
import com.fenrevel.app.h5Correspond.dao.download.H5Resource;
import com.fenrevel.app.h5Correspond.dao.exam.CountDown;
import com.fenrevel.app.h5Correspond.dao.exam.ExamPostStatusPageButtonBean;
import com.fenrevel.app.h5Correspond.dao.exam.H5Exam;
import com.fenrevel.app.h5Correspond.dao.exam.SaveDataBean;
import com.fenrevel.app.h5Correspond.dao.exam.showExamPreviewBean;
import com.fenrevel.app.h5Correspond.dao.identity.H5Identity;
import com.fenrevel.app.h5Correspond.dao.pdf.H5PdfPreview;
import com.fenrevel.app.h5Correspond.dao.person.H5Person;
import com.fenrevel.app.h5Correspond.dao.release.RefreshPreviewFileCountBean;
import com.fenrevel.app.h5Correspond.dao.release.RefreshPreviewFileTemporaryListBean;
import com.fenrevel.app.h5Correspond.dao.release.SettingReleaseResourceButtonBean;
import com.fenrevel.app.h5Correspond.dao.scan.H5AddLessonScan;
import com.fenrevel.app.h5Correspond.dao.scan.H5GetScanResult;
import com.fenrevel.app.h5Correspond.dao.scan.H5ScanLogin;
import com.fenrevel.app.h5Correspond.dao.share.H5Share;
import com.fenrevel.app.h5Correspond.dao.share.ShareCode;
import com.fenrevel.app.h5Correspond.dao.sign.SignSearchSelectBean;
import com.fenrevel.app.h5Correspond.dao.student.AddCalendarEvent;
import com.fenrevel.app.h5Correspond.dao.student.JoinClassBySmsBean;
import com.fenrevel.app.h5Correspond.dao.student.SaveExamAnswerItem;
import com.fenrevel.app.h5Correspond.dao.task.H5TaskList;
import com.fenrevel.app.h5Correspond.dao.teacher.main.H5TeacherMain;
import com.fenrevel.app.mode.OrgInfo;
import com.fenrevel.app.mode.busEvent.WebChangeTitle;

import biz.brivonix.dao.common.TestPass;
import biz.brivonix.dao.course.H5ModifyTeacherLesson;

import org.json.JSONException;
import org.json.JSONObject;

public class BeanFactoryImpl implements BeanFactory {

    /**
     * Tag matching is exact and case-sensitive: ExamPostStatusPageButton matches, but
     * examPostStatusPageButton falls to default and returns null. Gson maps JSON keys to field
     * names, leaves absent fields at Java defaults (null, false, 0) and ignores unknown keys. On
     * malformed JSON it throws JsonSyntaxException, which is not caught here.
     */
    @Override
    public IBean fromJson(String tag, String json) {
        // Stays null for any tag the switch does not list.
        IBean iBean = null;
        // A fresh Gson with default settings is built on each call; no custom adapters are
        // registered.
        Gson gson = new Gson();
        // A switch on a String calls hashCode on the tag, so a null tag throws
        // NullPointerException before any case runs.
        switch (tag) {
            case "identity":
                // Each ordinary case is one Gson parse into the named class.
                iBean = gson.fromJson(json, H5Identity.class);
                break;
            case "login":
                iBean = gson.fromJson(json, H5Login.class);
                break;
            case "copyText":
                iBean = gson.fromJson(json, CopyTextBean.class);
                break;
            case "exam":
                iBean = gson.fromJson(json, H5Exam.class);
                break;
            // Both toast tags produce the same ToastBean, and the tag is not stored in it, so only
            // the caller knows which variant was sent.
            case "toast":
            case "successToast":
                iBean = gson.fromJson(json, ToastBean.class);
                break;
            case "courseDetail":
                iBean = gson.fromJson(json, H5CourseDetail.class);
                break;
            case "taskList":
                iBean = gson.fromJson(json, H5TaskList.class);
                break;
            case "launchNewPage":
                iBean = gson.fromJson(json, H5LaunchNewPage.class);
                break;
            case "resource":
                iBean = gson.fromJson(json, H5Resource.class);
                break;
            case "webViewFresh":
                iBean = gson.fromJson(json, H5WebViewFresh.class);
                break;
            case "saveToken":
                iBean = gson.fromJson(json, SaveToken.class);
                break;
            case "studentSignIn":
                iBean = gson.fromJson(json, NativeSignBean.class);
                break;
            // The three share tags yield identical H5Share beans; only the tag tells them apart.
            case "callShareSDK":
            case "shareWeichat":
            case "shareMoments":
                iBean = gson.fromJson(json, H5Share.class);
                break;
            case "WXLogin":
                iBean = gson.fromJson(json, WXLoginBean.class);
                break;
            case "setLocal":
                iBean = gson.fromJson(json, LocalBean.class);
                break;
            case "getVersion":
                iBean = gson.fromJson(json, GetVersion.class);
                break;
            case "shareCodeInfo":
                iBean = gson.fromJson(json, ShareCode.class);
                break;
            case "wechat":
                iBean = gson.fromJson(json, WXPayInfoBean.class);
                break;
            case "saveTeacherLessonDetail":
                iBean = gson.fromJson(json, H5TeacherLessonDetail.class);
                break;
            case "modifyTeacherLesson":
                iBean = gson.fromJson(json, H5ModifyTeacherLesson.class);
                break;
            case "passTest":
                iBean = gson.fromJson(json, TestPass.class);
                break;
            // Example: {"type":"login","url":"..."} parses as H5AddLessonScan with inviteQr, name
            // and topOrgName all null, so isInitFail is true and the same JSON is reparsed as
            // H5ScanLogin. An invite with a name set keeps the first bean.
            case "scan":
                // falls back to a scan-login payload when it isn't a lesson invite
                IBean iBean1 = gson.fromJson(json, H5AddLessonScan.class);
                // The second result is returned as is; its own isInitFail is not checked.
                if (iBean1.isInitFail()) iBean1 = gson.fromJson(json, H5ScanLogin.class);
                iBean = iBean1;
                break;
            case "getScanInfo":
                iBean = gson.fromJson(json, H5GetScanResult.class);
                break;
            case "downloadManager":
                iBean = gson.fromJson(json, H5DownloadManager.class);
                break;
            case "alipay":
                iBean = gson.fromJson(json, AlipayBean.class);
                break;
            case "saveCloudUserId":
                iBean = gson.fromJson(json, SaveCloudUserId.class);
                break;
            case "titleBarRightButtonStatus":
                iBean = gson.fromJson(json, TitleBarRightButtonStatusBean.class);
                break;

            // Saving and reading answers share SaveExamAnswerItem, so both messages carry the same
            // shape.
            case "saveExamAnswer":
            case "getExamAnswer":
                iBean = gson.fromJson(json, SaveExamAnswerItem.class);
                break;
            case "person":
                iBean = gson.fromJson(json, H5Person.class);
                break;
            case "showXBContactUs":
                iBean = gson.fromJson(json, AskCustomServiceBean.class);
                break;
            case "ExamPostStatusPageButton":
                iBean = gson.fromJson(json, ExamPostStatusPageButtonBean.class);
                break;
            case "JoinClassBySms":
                iBean = gson.fromJson(json, JoinClassBySmsBean.class);
                break;
            // Both org tags give OrgInfo from the mode package. Assigning it to iBean requires
            // OrgInfo to be an IBean.
            case "saveOrgInfoTop":
            case "saveOrgInfo":
                iBean = gson.fromJson(json, OrgInfo.class);
                break;
            case "saveUserName":
                iBean = gson.fromJson(json, SaveUserName.class);
                break;
            //获取本地缓存的数据
            case "getData":
                // GetData is built by hand instead of through Gson. Only the key entry is read
                // with org.json, so any other fields in the payload are dropped.
                iBean = new GetData();
                // On a JSONException (malformed JSON or no key entry), the trace is printed and
                // the GetData is still returned with its key never set.
                try {
                    ((GetData) iBean).setKey(new JSONObject(json).getString("key"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Delete, submit and play audio tags all parse into AudioRecord; the separate
            // playAudio case does the same as this shared one.
            case "deleteAudioFile":
            case "submitRecordFile":
                iBean = gson.fromJson(json, AudioRecord.class);
                break;
            case "playAudio":
                iBean = gson.fromJson(json, AudioRecord.class);
                break;

            case "saveUserRoles":
                iBean = gson.fromJson(json, UserRoles.class);
                break;
            // WebChangeTitle comes from the busEvent package, and being assigned to iBean means it
            // implements IBean.
            case "changeTitle":
                iBean = gson.fromJson(json, WebChangeTitle.class);
                break;
            case "studentListChooseMove":
                iBean = gson.fromJson(json, StudentListChooseMoveBean.class);
                break;
            case "saveData":
                iBean = gson.fromJson(json, SaveDataBean.class);
                break;
            case "ShareOtherApp":
                iBean = gson.fromJson(json, ShareOtherAppBean.class);
                break;
            case "previewRes"://展示资源预览列表
                iBean = gson.fromJson(json, PreviewFileBean.class);
                break;
            // Camera and album tags share GetPictureBean; only the tag tells the picture source.
            case "choseFromTakePhoto":
            case "choseFromAlbum":
                iBean = gson.fromJson(json, GetPictureBean.class);
                break;
            case "createCourseFile":
                iBean = gson.fromJson(json, H5CreateCourseFile.class);
                break;

            case "refreshPreviewFileCount":
                iBean=gson.fromJson(json, RefreshPreviewFileCountBean.class);
                break;
            // SettingReleaseResourceButton, SignSearchSelect and ShareOtherApp start upper-case
            // and must be sent with that exact casing.
            case "SettingReleaseResourceButton":
                iBean=gson.fromJson(json, SettingReleaseResourceButtonBean.class);
                break;
            case "countDown":
                iBean=gson.fromJson(json, CountDown.class);
                break;
            case "saveCustomerServiceChannelId":
                iBean=gson.fromJson(json, SaveCustomerServiceChannelIdBean.class);
                break;
            case "showExamPreview":
                iBean=gson.fromJson(json, showExamPreviewBean.class);
                break;
            case "teacherMain":
                iBean=gson.fromJson(json,H5TeacherMain.class);
                break;
            case "pdfPreview":
                iBean=gson.fromJson(json,H5PdfPreview.class);
                break;
            // pageFresh yields the same H5WebViewFresh type as webViewFresh.
            case "pageFresh":
                iBean=gson.fromJson(json,H5WebViewFresh.class);
                break;
            case "refreshInvoiceInfo":
                iBean=gson.fromJson(json,RefreshInvoiceInfoBean.class);
                break;
            case "refreshPreviewFileTemporaryList":
                iBean=gson.fromJson(json,RefreshPreviewFileTemporaryListBean.class);
                break;
            case "SignSearchSelect":
                iBean=gson.fromJson(json,SignSearchSelectBean.class);
                break;
            case "addCalendarEvent":
                iBean=gson.fromJson(json,AddCalendarEvent.class);
                break;
            // Unlisted tags leave iBean null.
            default:
                break;
        }
        // Returns the bean, or null for an unknown tag, or when Gson returns null because the JSON
        // input is null.
        return iBean;
    }
}
