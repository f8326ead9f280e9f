/*
 * Receives push SDK callbacks and turns each pass-through message into a screen launch. The
 * payload bytes are parsed as JSON, and its "type" field picks a branch. Inside most branches the
 * stored user type picks the target: "STUDENT" goes to a web page or to StudentMainActivity, and
 * any other value goes to TeacherMainActivity on its "message" tab. Every start uses
 * FLAG_ACTIVITY_NEW_TASK because the start comes from a service context with no task of its own.
 * The client id, online state, pid and command callbacks only log or do nothing.
 */
package com.fenrevel.app;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.fenrevel.library.api.Constant;
import com.fenrevel.app.sharedpreferceData.OrgConfigInfoData;
import com.fenrevel.app.sharedpreferceData.UserInfoData;

import common.module.base.WebViewActivity;
import common.module.page.HandleNoticeActivity;

import org.json.JSONObject;

import student.module.main.StudentMainActivity;

import teacher.module.main.TeacherMainActivity;

public class GetuiIntentService extends GTIntentService {
    public GetuiIntentService() {
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // The client id is only logged here, not stored.
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = "
                + clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        JSONObject resultObj = null;
        Log.e("GTIntentService", "gtTransmitMessage -> gtTransmitMessage = " + msg);
        Log.e("GTIntentService", "gtTransmitMessage -> gtTransmitMessage.getMessageId = " + msg.getMessageId());
        Log.e("GTIntentService", "gtTransmitMessage -> gtTransmitMessage.getPayloadId = " + msg.getPayloadId());
        Log.e("GTIntentService", "gtTransmitMessage -> gtTransmitMessage.getPayload = " + msg.getPayload());
        Log.e("GTIntentService", "gtTransmitMessage -> gtTransmitMessage.getTaskId = " + msg.getTaskId());
        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, msg.getTaskId(), msg.getMessageId(), 90001);
        // The receipt call above runs before any routing for each message, and its result is only
        // logged, so a failed receipt never stops the launch below.
        Log.e("GTIntentService", "call sendFeedbackMessage = " + result);

        // A message with no payload skips parsing and opens the plain main activity for the user
        // type without a currentItem extra.
        if (msg.getPayload() != null) {
            // Decodes the bytes with the platform default charset.
            String data = new String(msg.getPayload());
            Log.e("GTIntentService", "data=========" + data);
            try {
                // A payload that is not valid JSON, or that lacks "type" or a key a branch reads
                // ("id", "noticeId"), throws JSONException into the catch below, so nothing is
                // launched for it.
                JSONObject obj = new JSONObject(data);
                resultObj = obj;
                String type = obj.getString("type");
                // Example: payload {"type":"EXAM_START","id":"42"} for a student opens
                // ExamDetailPage with "42" as the last argument, and for any other user type opens
                // the teacher message tab.
                if (type.equals(AppResourceType.PUSH_EXAM_START)) {
                    // Any user type other than exactly "STUDENT" takes the teacher path.
                    if (UserInfoData.getInstance().getUserType().equals("STUDENT")) {
                        WebViewActivity.launchFromOutSide(getApplicationContext(), Constant.TEST_HOST, "ExamDetailPage", getString(R.string.exam_detail), resultObj.getString("id"));
                    } else {
                        Intent intent = new Intent(getApplicationContext(), TeacherMainActivity.class);
                        intent.putExtra("currentItem", "message");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }  else if (type.equals("EXAM_REMOVE")) {
                    if (UserInfoData.getInstance().getUserType().equals("STUDENT")) {
                        WebViewActivity.launchFromOutSide(getApplicationContext(), Constant.TEST_HOST, "StudentExamList", getString(R.string.exam));
                    } else {
                        Intent intent = new Intent(getApplicationContext(), TeacherMainActivity.class);
                        intent.putExtra("currentItem", "message");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } else if (type.equals(AppResourceType.PUSH_EXAM_PREP)) {
                    if (UserInfoData.getInstance().getUserType().equals("STUDENT")) {
                        WebViewActivity.launchFromOutSide(getApplicationContext(), Constant.TEST_HOST, "StudentExamList", getString(R.string.exam));
                    } else {
                        Intent intent = new Intent(getApplicationContext(), TeacherMainActivity.class);
                        intent.putExtra("currentItem", "message");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } else if (type.equals(AppResourceType.PUSH_NOTIFICATION_TEACHING)) {
                    WebViewActivity.launchFromOutSide(getApplicationContext(), Constant.TEST_HOST, "MessageDetail", getString(R.string.notification), resultObj.getString("noticeId"));
                } else if (type.equals(AppResourceType.ATTENDANCE_START)) {
                    if (UserInfoData.getInstance().getUserType().equals("STUDENT")) {
                        WebViewActivity.launchFromOutSide(getApplicationContext(), Constant.TEST_HOST, "StudentSign", getString(R.string.sign));
                    } else {
                        Intent intent = new Intent(getApplicationContext(), TeacherMainActivity.class);
                        intent.putExtra("currentItem", "message");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } else if (type.equals(AppResourceType.INQUERY_REPLY)) {
                    if (UserInfoData.getInstance().getUserType().equals("STUDENT")) {
                        WebViewActivity.launchFromOutSide(getApplicationContext(), Constant.TEST_HOST, "ProblemDetail", getString(R.string.question_detail), resultObj.getString("id"));
                    } else {
                        Intent intent = new Intent(getApplicationContext(), TeacherMainActivity.class);
                        intent.putExtra("currentItem", "message");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } else if (type.equals(AppResourceType.TASK_PREP)) {
                    if (UserInfoData.getInstance().getUserType().equals("STUDENT")) {
                        Intent intent = new Intent(getApplicationContext(), StudentMainActivity.class);
                        intent.putExtra("currentItem", "message");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), TeacherMainActivity.class);
                        intent.putExtra("currentItem", "message");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } else if (type.equals("TASK_START")) {
                    if (UserInfoData.getInstance().getUserType().equals("STUDENT")) {
                        WebViewActivity.launchFromOutSide(getApplicationContext(), Constant.TEST_HOST, "TaskDoingPage", OrgConfigInfoData.getInstance().getTask() + "详情", resultObj.getString("id"));
                    } else {
                        Intent intent = new Intent(getApplicationContext(), TeacherMainActivity.class);
                        intent.putExtra("currentItem", "message");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } else if (type.equals("TASK_REMOVE")) {
                    if (UserInfoData.getInstance().getUserType().equals("STUDENT")) {
                        Intent intent = new Intent(getApplicationContext(), StudentMainActivity.class);
                        intent.putExtra("currentItem", "message");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), TeacherMainActivity.class);
                        intent.putExtra("currentItem", "message");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } else if (type.equals("TASK_REJECT")) {
                    if (UserInfoData.getInstance().getUserType().equals("STUDENT")) {
                        WebViewActivity.launchFromOutSide(getApplicationContext(), Constant.TEST_HOST, "TaskDoingPage", OrgConfigInfoData.getInstance().getTask() + "详情", resultObj.getString("id"));
                    } else {
                        Intent intent = new Intent(getApplicationContext(), TeacherMainActivity.class);
                        intent.putExtra("currentItem", "message");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } else if (type.equals(AppResourceType.COURSE_RES_UPDATE)) {
                    Intent intent = new Intent(getApplicationContext(), HandleNoticeActivity.class);
                    intent.putExtra("courseId", resultObj.getString("id"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (type.equals("COURSE_APPLICATION")) {
                    if (UserInfoData.getInstance().getUserType().equals("STUDENT")) {
                        Intent intent = new Intent(getApplicationContext(), StudentMainActivity.class);
                        intent.putExtra("currentItem", "message");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        WebViewActivity.launchFromOutSide(getApplicationContext(), Constant.TEST_HOST, "ShareLessonListPage", "课程分享");
                    }
                } else {
                    if (UserInfoData.getInstance().getUserType().equals("STUDENT")) {
                        Intent intent = new Intent(getApplicationContext(), StudentMainActivity.class);
                        intent.putExtra("currentItem", "message");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), TeacherMainActivity.class);
                        intent.putExtra("currentItem", "message");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                // A parse or lookup failure is only logged, and the message is dropped.
                Log.e("GTIntentService", e.toString());
            }
        } else {
            // The user type is still read here, so the launch target depends on it even without a
            // payload.
            if (UserInfoData.getInstance().getUserType().equals("STUDENT")) {
                Intent intent = new Intent(getApplicationContext(), StudentMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), TeacherMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

}
