/*
 * Dispatches calls from a web page, each a JSON object with a "router" name and an optional
 * "protocol" string, and returns a string to the page. The routers in the long shared case list go
 * through one path: a biz object from BizFactoryImpl, given a bean that BeanFactoryImpl parses
 * from the protocol, both keyed by the router name. The other routers are handled inline. They
 * post events on the BusProvider bus from the UI thread, close activities, store user or org data,
 * or query and refresh the wristband through YCBTClient and BleService. Many branches cast the
 * context to Activity, so callers must pass one.
 */
package com.fenrevel.app.help.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.fenrevel.app.activity.WristbandActivity;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.biz.ScanBiz;
import com.fenrevel.app.h5Correspond.dao.common.PushPage;
import com.fenrevel.app.h5Correspond.dao.common.WebBack;
import com.fenrevel.app.h5Correspond.factory.BeanFactory;
import com.fenrevel.app.h5Correspond.factory.BeanFactoryImpl;
import com.fenrevel.app.h5Correspond.factory.BizFactoryImpl;
import com.fenrevel.app.mode.AppprivacyPolicy;
import com.fenrevel.app.mode.busEvent.AddGuidedTaskEvent;
import com.fenrevel.app.mode.busEvent.PassCreateMessageSelectClasses;
import com.fenrevel.app.mode.busEvent.QuestionSelectionEvent;
import com.fenrevel.app.mode.busEvent.SettingScoresBlock;
import com.fenrevel.app.mode.busEvent.VoteProgressEvent;
import com.fenrevel.app.protocol.mode.response.RPLogin;
import com.fenrevel.app.protocol.mode.response.RPOrgConfig;
import com.fenrevel.app.service.BleService;
import com.fenrevel.app.sharedpreferceData.OrgConfigInfoData;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.app.util.GetuiUtil;
import com.fenrevel.library.base.BaseActivity;
import com.fenrevel.library.manager.ActivityManager;
import com.fenrevel.library.manager.BusProvider;
import com.fenrevel.library.manager.SPManager;
import com.fenrevel.library.util.LogUtil;
import com.yucheng.ycbtsdk.YCBTClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-call state; the single instance only groups the dispatch method and its two private
 * helpers.
 */
public class XBRouter {
    /**
     * Key of the payload field; several branches read the same field with the literal "protocol"
     * instead.
     */
    public final static String PROTOCOL = "protocol";
    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static XBRouter mXBRouter;

    private XBRouter() {
    }

    /**
     * Builds the instance on first use, then returns that same object on every later call.
     */
    public static XBRouter getInstance() {
        if (mXBRouter == null) {
            mXBRouter = new XBRouter();
        }
        return mXBRouter;
    }

    /**
     * Picks a branch by exact, case-sensitive match on "router" and returns the branch's string,
     * or "" when the branch produces no value. The webView is only read by getCurPageBiz. Only
     * exceptions thrown on the calling thread reach the caller; errors inside the posted runnables
     * are caught and printed there.
     */
    public String handleRouter(final View webView, final Context context, final JSONObject jsonObject) throws JSONException {
        // A missing "router" key throws JSONException to the caller before anything is logged or
        // dispatched.
        String router = jsonObject.getString("router");
        Log.d("handleRouter", "jsonObject:" + jsonObject);
        switch (router) {
            case "showExamPreview":
            case "titleBarRightButtonStatus":
            case "successToast":
            case "closeAndShowOrderCenter":
            case "openOrderCenterPage":
            case "changeTitle":
            case "webViewFresh":
            case "pageFresh":
            case "downloadManager":
            case "toast":
            case "login":
            case "refreshInvoiceInfo":
            case "getVersion":
            case "getAmplitude":
            case "wechat":
            case "alipay":
            case "getData":
            case "saveData":
            case "identity":
            case "taskList":
            case "exam":
            case "courseDetail":
            case "toMain":
            case "saveOrgInfo":
            case "saveCustomerServiceChannelId":
            case "saveOrgInfoTop":
            case "initOrgConfig":
            case "clearWXOpenId":
            case "showXBContactUs":
            case "studentSignIn":
            case "userDeleted":
            case "shareCodeImage":
            case "shareCodeInfo":
            case "shareMoments":
            case "shareWeichat":
            case "callShareSDK":
            case "pdfPreview":
            case "previewRes":
            case "getLocation":
            case "addCalendarEvent":
            case "countDown":
            case "submitRecordFile":
            case "createCourseFile":
            case "launchArchive":
            case "modifyTeacherLesson":
            case "passTest":
            case "ExamPostStatusPageButton":
            case "SettingReleaseResourceButton"://设置资源发布
            case "SignSearchSelect":
            case "showAddClassActionSheet":
            case "recordStart":
            case "recordStop":
            case "recordCancel":
            case "choseFromAlbum":
            case "choseFromTakePhoto":
            case "playAudio":// 播放音频
            case "stopPlayAudio":// 停止播放音频
            case "deleteAudioFile":
            case "saveUserRoles":
            case "setLocal": // 设置本地存储
            case "WXLogin"://微信登录
            case "changeMessageList":
            case "studentListChooseMove":
            case "saveExamAnswer"://保存微考答案
            case "getExamAnswer":
            case "getLocal": // 得到本地存储
            case "JoinClassBySms":
            case "ChangeSignAddressReresh":
            case "getGTRegisterClientId":
            case "refreshPreviewFileCount":
            case "person":
            case "copyText":
            case "ShareOtherApp":
            case "resource":
            case "saveUserName":
            case "saveCloudUserId":
            case "saveToken":
            case "refreshPreviewFileTemporaryList":
            case "getScanInfo":
            case "launchNewPage":
            case "saveTeacherLessonDetail":
            case "teacherMain":
                // Every name in the case list above shares this generic path: the factories choose
                // the biz and the bean type from the router string alone.
                IBiz iBiz = new BizFactoryImpl().createBiz(router);
                BeanFactory beanFactory = new BeanFactoryImpl();
                // Defaults to "" so the bean factory never receives null when the protocol is
                // absent or JSON null.
                String protocol = "";
                // isNull is true both for a missing key and for an explicit JSON null.
                if (!jsonObject.isNull(PROTOCOL)) {
                    protocol = jsonObject.getString(PROTOCOL);
                    if ("saveOrgInfoTop".equals(router)) {
                        LogUtil.debug("~ Write saveOrgInfoTop, value:" + protocol);
                    }
                }
                // The biz result goes straight back to the page as the return value.
                return iBiz.handleBiz(context, beanFactory.fromJson(router, protocol));
            case "getCurPageBiz":
                // Returns the view's tag text, or the literal string "null" when no tag is set, so
                // the page always gets a string.
                if (webView.getTag() != null) {
                    return webView.getTag().toString();
                } else {
                    return "null";
                }
            case "exitApp":
                // Finishes activities through ActivityManager, then falls to the common "" return.
                ActivityManager.getInstance().finishAllReal();
                break;
            case "SettingScoresBlock":
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            BusProvider.getInstance().post(SettingScoresBlock.build(jsonObject.getString("protocol")));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case "eyeCare":
                // Here the protocol must be a JSON object string; a missing key or non-JSON text
                // throws to the caller before any UI work.
                String eyeCareProtocol = jsonObject.getString("protocol");
                // optBoolean yields false when "switch" is absent or not a boolean. For example,
                // {"switch":true} opens and {} closes.
                final boolean isOpen = new JSONObject(eyeCareProtocol).optBoolean("switch");
                ((BaseActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isOpen) {
                            ((BaseActivity) context).openEye();
                        } else {
                            ((BaseActivity) context).closeEye();
                        }
                        // Stores the choice under "window_dark" after the toggle has been applied.
                        SPManager.get().putValue("window_dark", isOpen);
                    }
                });
                break;
            case "isDeviceConnected":
                int deviceState = YCBTClient.connectState();
                // Returns "true" only for connect states 6 or 10 and "false" for any other state;
                // refreshBle uses the same two states as its gate.
                return String.valueOf(deviceState == 6 || deviceState == 10);
            case "logout":
                //解绑别名
                GetuiUtil.stopReceivePushMsg(context);
                //清空相关数据
                UserInfoData.clearUserInfo();
                //跳转登录页面
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // WebBack is posted before PushPage, in that order, on the same UI-thread
                        // pass.
                        BusProvider.getInstance().post(new WebBack());
                        BusProvider.getInstance().post(new PushPage("/loginNewPage.html", true));
                    }
                });
                break;
            case "closeLoading":
                //关闭loading,不处理
                break;
            case "appPrivacyPolicy":
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BusProvider.getInstance().post(new AppprivacyPolicy());
                    }
                });
                // 继续执行 closeActivity
            case "closeActivity":
                // readCloseCount supplies the number of activities to close, defaulting to 1.
                ActivityManager.getInstance().closeActivities(readCloseCount(jsonObject));
                break;
            case "goDeviceListFragment":
                // Opens WristbandActivity with a "fragment" extra; goWristbandFragment below opens
                // it without that extra.
                Intent intent = new Intent(context, WristbandActivity.class);
                intent.putExtra("fragment", "DeviceListFragment");
                context.startActivity(intent);
                break;
            case "goWristbandFragment":
                Intent intent1 = new Intent(context, WristbandActivity.class);
                context.startActivity(intent1);
                break;
            case "switchStudent":
                // Stores the new identity before finishing the current activity, both on the
                // caller's thread.
                UserInfoData.getInstance().storeIdentity("STUDENT");
                ((Activity) context).finish();
                break;
            case "scan":
                // ScanBiz gets a null bean, so it runs without any page payload.
                new ScanBiz().handleBiz(context, null);
                break;
            case "feedbackGenerator":
                // Needs an Activity because doVibrate schedules onto its UI thread.
                doVibrate((Activity) context);
                break;
            case "saveUserInfo":
                Gson gson = new Gson();
                String userInfoProtocol = jsonObject.getString("protocol");
                LogUtil.debug("~ Write saveUserInfo, value:" + userInfoProtocol);
                // Gson maps the protocol into RPLogin; a missing protocol key throws JSONException
                // to the caller before anything is stored.
                RPLogin rpLogin = gson.fromJson(userInfoProtocol, RPLogin.class);
                //用户数据本地持久保存
                UserInfoData.storeUserInfo(rpLogin);
                //绑定别名
                GetuiUtil.bindAlias(context, rpLogin.getYktUserId());
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Posts the UserInfoData singleton itself, so subscribers receive the data
                        // stored just above.
                        BusProvider.getInstance().post(UserInfoData.getInstance());
                    }
                });
                break;
            case "saveOrgConfig":
                // Reuses the gson variable declared in the saveUserInfo case, since switch cases
                // share one scope; assigning it here is needed because that case did not run.
                gson = new Gson();
                String orgConfigProtocol = jsonObject.getString("protocol");
                LogUtil.debug("~ Write saveOrgConfig, value:" + orgConfigProtocol);
                RPOrgConfig rpOrgConfig = gson.fromJson(orgConfigProtocol,
                        RPOrgConfig.class);
                // The parsed config is stored first; the same protocol text then also goes through
                // the generic biz path, whose result is returned.
                OrgConfigInfoData.getInstance().storeOrgConfig(rpOrgConfig);
                iBiz = new BizFactoryImpl().createBiz(router);
                beanFactory = new BeanFactoryImpl();
                // Unlike the generic path, a missing protocol here throws JSONException instead of
                // defaulting to "".
                return iBiz.handleBiz(context, beanFactory.fromJson(router, jsonObject.getString("protocol")));
            case "SelectGuideQuestionPageCallBack":
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Carries no payload; subscribers only learn that the selection page
                        // called back.
                        BusProvider.getInstance().post(new QuestionSelectionEvent());
                    }
                });
                break;
            case "addGuideTask":
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AddGuidedTaskEvent build = new AddGuidedTaskEvent();
                            // The protocol string is passed on raw, unparsed, as the event's
                            // encoded JSON.
                            build.setEncodedJson(jsonObject.getString("protocol"));
                            BusProvider.getInstance().post(build);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case "refreshBle":
                // Returns "" at once unless the wristband is in connect state 6 or 10; the state
                // is read twice.
                if (YCBTClient.connectState() != 6
                        && YCBTClient.connectState() != 10) {
                    return "";
                }
                // The protocol here is a plain type name, not JSON.
                String refreshBleType = jsonObject.getString(PROTOCOL);
                // "Sport", "Heart", "BloodPressure" and "Sleep" each start the matching history
                // fetch; any other value does nothing and returns "".
                switch (refreshBleType) {
                    case "Sport":
                        BleService.getInstance().sportHistoryData();
                        break;
                    case "Heart":
                        BleService.getInstance().heartHistoryData();
                        break;
                    case "BloodPressure":
                        BleService.getInstance().bloodHistoryData();
                        break;
                    case "Sleep":
                        BleService.getInstance().sleepHistoryData();
                        break;
                }
                break;
            case "passCreateMessageSelectClasses":
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            BusProvider.getInstance().post(
                                    PassCreateMessageSelectClasses.build(
                                            jsonObject.getString("protocol")));
                            ((Activity) context).finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case "VoteResultsPageSetting":
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Gson gson = new Gson();
                            // Gson builds the whole event from the protocol string on the UI
                            // thread.
                            VoteProgressEvent voteProgressEvent = gson.fromJson(jsonObject.getString("protocol"), VoteProgressEvent.class);
                            BusProvider.getInstance().post(voteProgressEvent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            default:
                // Unknown routers are only logged with the full object, and "" is returned.
                LogUtil.error("unhandled router:" + router + ", protocol:" + jsonObject.toString());
                break;
        }
        return "";
    }

    /**
     * Reads the "count" of a JSON protocol, for example {"count":3} gives 3. A missing, null or
     * empty protocol gives 1. Text that is not JSON, or that lacks "count", throws JSONException;
     * the exception is caught, so count stays 1.
     */
    private int readCloseCount(JSONObject jsonObject) {
        int count = 1;

        if (!jsonObject.isNull(PROTOCOL)) {
            try {
                String protocol = jsonObject.getString(PROTOCOL);
                if (protocol != null && !protocol.equals("")) {
                    JSONObject jo = new JSONObject(protocol);
                    count = jo.getInt("count");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    private void doVibrate(final Activity context) {
        // The vibrator is reached from the UI thread of the given activity, so the call returns
        // before the vibration runs.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                // Vibrates for 200 ms, and only when the device reports a vibrator.
                if (vibrator.hasVibrator()) {
                    //震动
                    vibrator.vibrate(200);
                }
            }
        });
    }
}
