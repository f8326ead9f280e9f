/*
 * Receives callbacks from the igexin push SDK: it stores the client id it is given, logs online
 * state and alias command results, and turns each pass-through message payload into navigation. A
 * payload is parsed as JSON and switched on its "type" field. Most types open MainActivity with
 * either a "PUSH_PAGE" route (a web page path plus an id) or a "currentItem" tab name, and two
 * exam types post events on the bus. For several types, a message whose "orgCode" differs from the
 * stored top org code is routed to a school-switch page that carries the whole payload instead.
 * Each message ends with an unread-count request.
 */
package com.fenrevel.app.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;
import com.fenrevel.app.activity.MainActivity;
import common.module.base.WebViewActivity;
import com.fenrevel.app.activity.student.HandleNoticeActivity;
import com.fenrevel.app.mode.busEvent.ExamRemoveEvent;
import com.fenrevel.app.mode.busEvent.WebViewFresh;
import com.fenrevel.app.protocol.api.ApiClient;
import com.fenrevel.app.sharedpreferceData.DataStorage;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.app.util.GetuiUtil;
import com.fenrevel.library.manager.ActivityManager;
import com.fenrevel.library.manager.BusProvider;
import com.fenrevel.library.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launches in handleNotificationMsg pass `this` as the Context and go through the overridden
 * startActivity below, not through the Context argument, so every one of them gets the new-task
 * flag.
 */
public class GetuiIntentService extends GTIntentService {
    // A service has no task of its own: each page it opens starts in a new one.
    @Override
    public void startActivity(Intent intent) {
        // addFlags returns the same Intent object, so the flag is set on the caller's Intent
        // before it is handed to the superclass.
        super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * The process id reported by the SDK is not used.
     */
    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {

        LogUtil.logInfo( "收到个推clientId:" + clientid);

        // The id goes into the private preferences file "GTRegisterClientId" under key "clientId".
        // A later id overwrites the earlier one. apply() updates memory at once and writes to disk
        // asynchronously.
        SharedPreferences registerClientId = context.getSharedPreferences("GTRegisterClientId", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = registerClientId.edit();
        edit.putString("clientId", clientid);
        edit.apply();
    }

    /**
     * Routing runs first and the unread-count request second. handleNotificationMsg catches every
     * exception from parsing, so a payload that fails to parse still leads to the count request.
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        LogUtil.debug("收到个推推送消息");

        handleNotificationMsg(context,msg);

        //获取未读消息数
        ApiClient.getInstance().getHasUnreadMessages();

    }

    /**
     * Routes one message. Every getString/getBoolean call throws JSONException when its key is
     * absent, as does a payload that is not a JSON object. All such exceptions land in the single
     * catch at the end, which logs them, so the rest of that case is skipped and nothing opens.
     * Steps that already ran, such as the EXAM_START refresh, still take effect.
     */
    private void handleNotificationMsg(Context context, GTTransmitMessage msg) {
        // With no payload at all, the else branch at the end still opens MainActivity, with no
        // extras.
        if (msg.getPayload() != null) {
            byte[] data = msg.getPayload();
            // The bytes are decoded with the platform default charset. dataStr is kept because the
            // school-switch routes re-encode the original text, not the parsed object.
            final String dataStr = new String(data);

            Log.e("intentSer", "data=========" + dataStr);

            try {
                JSONObject jsondata = new JSONObject(dataStr);
                // The Runnables in EXAM_REMOVE read this final reference.
                final JSONObject finalJsonObject = jsondata;
                // A payload without "type" throws here and routes nowhere.
                String type = finalJsonObject.getString("type");

                //未登录时收到透传消息，停止接收推送
                if ((!UserInfoData.getInstance().isLogin() && finalJsonObject.getBoolean("transMsg"))) {
                    // The && short-circuits: for a logged-in user "transMsg" is not read here. For
                    // a logged-out user, a payload lacking it throws and is dropped. After push
                    // reception is stopped, the switch below still routes this message.
                    GetuiUtil.stopReceivePushMsg(context);
                }

                // DataStorage.readTopOrgCode() is read again for every message, so the org
                // comparison always uses the currently stored school.
                switch (type) {
                    case "NOTIFICATION_TEACHING":
                        //教师通知
                        if (!finalJsonObject.getString("orgCode").equals(DataStorage.readTopOrgCode())) {
                            //切换学校流程
                            Intent toMain = new Intent(this, MainActivity.class);
                            Bundle bundle = new Bundle();
                            // The whole payload is Base64 encoded with URL_SAFE ('-' and '_' in
                            // place of '+' and '/') and NO_WRAP (no line breaks). That keeps the
                            // full original message in one path segment after the page name.
                            bundle.putString("PUSH_PAGE", "/switchOrgWithNotificationPage.html/" +
                                    new String(Base64.encode(dataStr.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE)));
                            toMain.putExtras(bundle);
                            startActivity(toMain);
                        } else {
                            Intent toMain = new Intent(this, MainActivity.class);
                            Bundle bundle = new Bundle();
                            // Same-school route: the page path with noticeId appended. For
                            // example, noticeId 42 gives "/messageDetailPage.html/42".
                            bundle.putString("PUSH_PAGE", "/messageDetailPage.html/" + finalJsonObject.getString("noticeId"));
                            toMain.putExtras(bundle);
                            startActivity(toMain);
                        }

                        break;
                    case "ATTENDANCE_START":
                        //点名开始

                        if (!finalJsonObject.getString("orgCode").equals(DataStorage.readTopOrgCode())) {
                            //切换学校流程
                            Intent toMain = new Intent(this, MainActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("PUSH_PAGE", "/switchOrgWithNotificationPage.html/" +
                                    new String(Base64.encode(dataStr.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE)));
                            toMain.putExtras(bundle);
                            startActivity(toMain);
                        } else {
                            Intent toMain = new Intent(this, MainActivity.class);
                            Bundle bundle = new Bundle();
                            // Reads "attendanceId", unlike most cases here, which read "id".
                            bundle.putString("PUSH_PAGE", "/studentSign.html/" + finalJsonObject.getString("attendanceId"));
                            toMain.putExtras(bundle);
                            startActivity(toMain);
                        }

                        break;
                    case "ATTENDANCE_END":
                        //点名结束

                        Intent toMain = new Intent(this, MainActivity.class);
                        Bundle bundle = new Bundle();
                        // No org check here, so "orgCode" is never read and a payload without it
                        // still routes. RANDOM_DRAW, RACE and SELECT below behave the same way and
                        // need only "id".
                        bundle.putString("PUSH_PAGE", "/signDetail.html/" + finalJsonObject.getString("id"));
                        toMain.putExtras(bundle);
                        startActivity(toMain);

                        break;
                    case "INQUERY_REPLY":
                        //问题反馈回复

                        if (!finalJsonObject.getString("orgCode").equals(DataStorage.readTopOrgCode())) {
                            //切换学校流程
                            Intent toMain1 = new Intent(this, MainActivity.class);
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("PUSH_PAGE", "/switchOrgWithNotificationPage.html/" +
                                    new String(Base64.encode(dataStr.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE)));
                            toMain1.putExtras(bundle1);
                            startActivity(toMain1);
                        } else {
                            Intent toMain1 = new Intent(this, MainActivity.class);
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("PUSH_PAGE", "/ProblemDetail.html/" + finalJsonObject.getString("id"));
                            toMain1.putExtras(bundle1);
                            startActivity(toMain1);
                        }

                        break;
                    case "RANDOM_DRAW":
                        //随机点名

                        Intent toMain12 = new Intent(this, MainActivity.class);
                        Bundle bundle12 = new Bundle();
                        // For example, id 7 opens "/studentRandomDraw.html/7".
                        bundle12.putString("PUSH_PAGE", "/studentRandomDraw.html/" + finalJsonObject.getString("id"));
                        toMain12.putExtras(bundle12);
                        startActivity(toMain12);

                        break;
                    case "RACE":
                        //抢答

                        Intent toMain13 = new Intent(this, MainActivity.class);
                        Bundle bundle13 = new Bundle();
                        bundle13.putString("PUSH_PAGE", "/studentRaceAnswer.html/" + finalJsonObject.getString("id"));
                        toMain13.putExtras(bundle13);
                        startActivity(toMain13);

                        break;
                    case "SELECT":
                        //指名

                        Intent toMain14 = new Intent(this, MainActivity.class);
                        Bundle bundle14 = new Bundle();
                        bundle14.putString("PUSH_PAGE", "/studentPointAnswer.html/" + finalJsonObject.getString("id"));
                        toMain14.putExtras(bundle14);
                        startActivity(toMain14);

                        break;
                    case "EXAM_START":
                        //考试发放

                        ActivityManager.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //刷新考试列表页
                                WebViewFresh webViewFresh = new WebViewFresh();
                                // runOnUiThread posts the refresh event from the current
                                // activity's main thread. The route name "StudentExamList" tells
                                // receivers which page to reload.
                                webViewFresh.setRoute("StudentExamList");
                                BusProvider.getInstance().post(webViewFresh);
                            }
                        });


                        // The refresh is queued before "transMsg" is read, so it happens even when
                        // that key is missing and the catch ends the case. A page opens only for
                        // non-pass-through messages; a pass-through exam start only refreshes the
                        // list.
                        if (!finalJsonObject.getBoolean("transMsg")) {
                            if (!finalJsonObject.getString("orgCode").equals(DataStorage.readTopOrgCode())) {
                                //切换学校流程
                                Intent toMain1 = new Intent(this, MainActivity.class);
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("PUSH_PAGE", "/switchOrgWithNotificationPage.html/" +
                                        new String(Base64.encode(dataStr.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE)));
                                toMain1.putExtras(bundle1);
                                startActivity(toMain1);
                            } else {
                                Intent toMain1 = new Intent(this, MainActivity.class);
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("PUSH_PAGE", "/examDetailPage.html/" + finalJsonObject.getString("id"));
                                toMain1.putExtras(bundle1);
                                startActivity(toMain1);
                            }
                        }

                        break;
                    case "EXAM_RESET":
                        //考试重考

                        if (!finalJsonObject.getString("orgCode").equals(DataStorage.readTopOrgCode())) {
                            //切换学校流程
                            Intent toMain1 = new Intent(this, MainActivity.class);
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("PUSH_PAGE", "/switchOrgWithNotificationPage.html/" +
                                    new String(Base64.encode(dataStr.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE)));
                            toMain1.putExtras(bundle1);
                            startActivity(toMain1);
                        } else {
                            Intent toMain1 = new Intent(this, MainActivity.class);
                            Bundle bundle1 = new Bundle();
                            // Same detail page as EXAM_START, but opened without any transMsg
                            // check.
                            bundle1.putString("PUSH_PAGE", "/examDetailPage.html/" + finalJsonObject.getString("id"));
                            toMain1.putExtras(bundle1);
                            startActivity(toMain1);
                        }

                        break;
                    case "EXAM_REVERT":
                        //考试打回

                        Intent toMain2 = new Intent(this, MainActivity.class);
                        // The "currentItem" value "message" selects a tab in MainActivity rather
                        // than a web route. EXAM_PREP, TASK_PREP, TASK_REMOVE and the default case
                        // do the same.
                        toMain2.putExtra("currentItem", "message");
                        startActivity(toMain2);

                        break;
                    case "EXAM_REMOVE":
                        //考试删除

                        if (ActivityManager.isTopActivity("WebViewActivity", ActivityManager.getInstance().getCurrentActivity())
                                && WebViewActivity.currentTag.equals("ExamDetailPage")) {

                            // Reached only when the top activity is a WebViewActivity whose
                            // currentTag is "ExamDetailPage". For the same school, an
                            // ExamRemoveEvent with the exam id is posted to that open page, and
                            // nothing is launched.
                            if (finalJsonObject.getString("orgCode").equals(DataStorage.readTopOrgCode())) {
                                //当前activity是登录人的原学校的考试详情页

                                ActivityManager.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The id is read inside the Runnable. A missing id
                                            // therefore throws on the UI thread and is caught by
                                            // this inner try, not by the outer catch.
                                            BusProvider.getInstance().post(ExamRemoveEvent.build(finalJsonObject.getString("id")));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else {
                                // Different school while the exam page is on top: the message tab
                                // opens only for non-pass-through messages.
                                if (!finalJsonObject.getBoolean("transMsg")) {
                                    Intent toMain3 = new Intent(this, MainActivity.class);
                                    toMain3.putExtra("currentItem", "message");
                                    startActivity(toMain3);
                                }
                            }

                        } else {
                            // Not on the exam detail page: again only non-pass-through messages
                            // open the message tab.
                            if (!finalJsonObject.getBoolean("transMsg")) {
                                Intent toMain3 = new Intent(this, MainActivity.class);
                                toMain3.putExtra("currentItem", "message");
                                startActivity(toMain3);
                            }
                        }

                        break;
                    case "EXAM_PREP":
                        //考试准备

                        Intent toMain4 = new Intent(this, MainActivity.class);
                        toMain4.putExtra("currentItem", "message");
                        startActivity(toMain4);

                        break;
                    case "APPLICATION_APPROVED":
                        //选课申请批准

                        if (!finalJsonObject.getString("orgCode").equals(DataStorage.readTopOrgCode())) {
                            //切换学校流程
                            Intent toMain5 = new Intent(this, MainActivity.class);
                            Bundle bundle5 = new Bundle();
                            bundle5.putString("PUSH_PAGE", "/switchOrgWithNotificationPage.html/" +
                                    new String(Base64.encode(dataStr.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE)));
                            toMain5.putExtras(bundle5);
                            startActivity(toMain5);
                        } else {
                            Intent toMain5 = new Intent(this, MainActivity.class);
                            // Same school leads to the "course" tab instead of a web route.
                            toMain5.putExtra("currentItem", "course");
                            startActivity(toMain5);
                        }

                        break;
                    case "COURSE_RES_UPDATE":
                        //资源更新

                        if (!finalJsonObject.getString("orgCode").equals(DataStorage.readTopOrgCode())) {
                            //切换学校流程
                            Intent toMain6 = new Intent(this, MainActivity.class);
                            Bundle bundle6 = new Bundle();
                            bundle6.putString("PUSH_PAGE", "/switchOrgWithNotificationPage.html/" +
                                    new String(Base64.encode(dataStr.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE)));
                            toMain6.putExtras(bundle6);
                            startActivity(toMain6);
                        } else {
                            Intent toMain6 = new Intent(this, HandleNoticeActivity.class);
                            // Opens HandleNoticeActivity directly, passing the payload "id" under
                            // the extra name "courseId".
                            toMain6.putExtra("courseId", finalJsonObject.getString("id"));
                            startActivity(toMain6);
                        }

                        break;
                    case "TASK_PREP":
                        //任务准备

                        Intent toMain7 = new Intent(this, MainActivity.class);
                        toMain7.putExtra("currentItem", "message");
                        startActivity(toMain7);

                        break;
                    case "TASK_START":
                        //任务开始

                        if (!finalJsonObject.getString("orgCode").equals(DataStorage.readTopOrgCode())) {
                            //切换学校流程
                            Intent toMain8 = new Intent(this, MainActivity.class);
                            Bundle bundle8 = new Bundle();
                            bundle8.putString("PUSH_PAGE", "/switchOrgWithNotificationPage.html/" +
                                    new String(Base64.encode(dataStr.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE)));
                            toMain8.putExtras(bundle8);
                            startActivity(toMain8);
                        } else {
                            Intent toMain8 = new Intent(this, MainActivity.class);
                            Bundle bundle8 = new Bundle();
                            // TASK_START and TASK_REJECT open the same task page for the same
                            // school.
                            bundle8.putString("PUSH_PAGE", "/taskDoingPage.html/" + finalJsonObject.getString("id"));
                            toMain8.putExtras(bundle8);
                            startActivity(toMain8);
                        }

                        break;
                    case "TASK_REMOVE":
                        //任务删除

                        Intent toMain9 = new Intent(this, MainActivity.class);
                        toMain9.putExtra("currentItem", "message");
                        startActivity(toMain9);

                        break;
                    case "TASK_REJECT":
                        //任务打回

                        if (!finalJsonObject.getString("orgCode").equals(DataStorage.readTopOrgCode())) {
                            //切换学校流程
                            Intent toMain10 = new Intent(this, MainActivity.class);
                            Bundle bundle10 = new Bundle();
                            bundle10.putString("PUSH_PAGE", "/switchOrgWithNotificationPage.html/" +
                                    new String(Base64.encode(dataStr.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE)));
                            toMain10.putExtras(bundle10);
                            startActivity(toMain10);
                        } else {
                            Intent toMain10 = new Intent(this, MainActivity.class);
                            Bundle bundle10 = new Bundle();
                            bundle10.putString("PUSH_PAGE", "/taskDoingPage.html/" + finalJsonObject.getString("id"));
                            toMain10.putExtras(bundle10);
                            startActivity(toMain10);
                        }

                        break;
                    // This type is matched but opens nothing; only the unread-count request
                    // follows.
                    case "COURSE_APPLICATION":
                        //选课申请

                        break;
                    // Any type not listed above opens the message tab.
                    default:
                        Intent toMain15 = new Intent(this, MainActivity.class);
                        toMain15.putExtra("currentItem", "message");
                        startActivity(toMain15);

                        break;
                }

            } catch (Exception e) {
                // Only the exception text is logged; the message is then dropped without
                // navigation.
                Log.e("intentSer", e.toString());
            }
        } else {
            // A missing payload still brings the app forward on its default MainActivity screen.
            Intent toMain16 = new Intent(this, MainActivity.class);
            startActivity(toMain16);
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtil.debug("onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        // Each alias branch below casts to the subclass matching its action to read getCode(); any
        // other action logs only its number.
        int action = cmdMessage.getAction();

        // 10010: 绑定别名结果, 10011: 解绑别名结果
        if (action == 10010) {
            LogUtil.debug("个推，绑定别名结果, code:" + ((BindAliasCmdMessage) cmdMessage).getCode());
        } else if (action == 10011) {
            LogUtil.debug("个推，解绑别名结果, code:" + ((UnBindAliasCmdMessage) cmdMessage).getCode());
        } else {
            LogUtil.debug("收到个推命令执行结果：action:" + action);
        }
    }

    /**
     * Arrival of SDK-displayed notifications is not acted on; navigation comes only from
     * pass-through data.
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    /**
     * Clicks on SDK-displayed notifications are ignored here as well.
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }
}
