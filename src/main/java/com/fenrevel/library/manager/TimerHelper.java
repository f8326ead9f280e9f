/*
 * Reports how long a resource is viewed by sending timed records to the server. start stores the
 * resource to time and, optionally, a guided task. onStart then sends a zero-time record at once
 * and, through a main-thread Handler, one 10-second record every 10 seconds. This continues until
 * onDestroy clears the ids, cancels the pending ticks and posts a RefreshWeb event on the bus.
 * With a task id the records go to the guided-task preview endpoints, otherwise to the
 * learn-record endpoints under the current course. A time of 0 selects each API's start call
 * instead of its record call.
 */
package com.fenrevel.library.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.fenrevel.library.UserInfoData;
import com.fenrevel.library.api.ApiManager;
import com.fenrevel.library.api.BaseApi;
import com.fenrevel.library.api.DomianType;
import com.fenrevel.library.bean.Protocol;
import com.fenrevel.library.bean.RPLearnRecord;
import com.fenrevel.library.bean.RefreshWeb;
import com.fenrevel.library.bean.request.RQLearnRecord;
import com.fenrevel.library.util.LogUtil;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 计时
 */
public class TimerHelper {

    /**
     * Created eagerly, so the Handler below is built when this class first loads.
     */
    private static TimerHelper timerHelper = new TimerHelper();

    public static TimerHelper getInstance() {
        return timerHelper;
    }

    /**
     * Shared by start, onStart, sendRecord and onDestroy; each main-thread tick reads them.
     */
    private String resId;
    private String taskId;


    /**
     * 设置需要计时的资源
     *
     * @param resId 资源id
     */
    public void start(String resId) {
        start(null, resId);
    }

    public void start(String taskId, String resId) {
        this.taskId = taskId;
        this.resId = resId;
    }


    public void postLearnRecord(RQLearnRecord learnTimer) {
        // Results are ignored; both callbacks do nothing.
        retrofit2.Callback<RPLearnRecord> callback = new retrofit2.Callback<RPLearnRecord>() {
            @Override
            public void onResponse(Call<RPLearnRecord> call, Response<RPLearnRecord> response) {

            }

            @Override
            public void onFailure(Call<RPLearnRecord> call, Throwable t) {

            }
        };
        // A zero timeSpent marks the start of viewing and goes to the start endpoint without a
        // duration.
        if (learnTimer.getTimeSpent() == 0) {
            ApiManager.getInstance().getRetrofit(DomianType.SUB_SERVER_DOMAIN).create(BaseApi.class)
                    .startPostLearnRecord(learnTimer.getActionType(), learnTimer.getCourseId(), learnTimer.getResId())
                    .enqueue(callback);
        } else {
            ApiManager.getInstance().getRetrofit(DomianType.SUB_SERVER_DOMAIN).create(BaseApi.class)
                    .postLearnRecord(learnTimer.getActionType(), learnTimer.getCourseId(), learnTimer.getResId(), learnTimer.getTimeSpent())
                    .enqueue(callback);
        }
    }


    public void postStudyTimeForGuidedTask(int taskId, int resId, long previewTimeInSec) {

        // Only logs the outcome; a null body is dropped silently.
        retrofit2.Callback<Protocol> callback = new retrofit2.Callback<Protocol>() {
            @Override
            public void onResponse(Call<Protocol> call, Response<Protocol> response) {
                if (response.body() == null) {
                    return;
                } else if (response.body().isSuccessFlg()) {
                    LogUtil.logInfo("发送资源预览学习时长成功，successFlg: " + response.body().isSuccessFlg());

                } else {
                    LogUtil.logInfo("发送资源预览学习时长失败，errMsg:" + response.body().getErrMsg() +
                            ", taskId: " + taskId + ", resId: " + resId + ", previewTimeInSec:" + previewTimeInSec);
                }
            }

            @Override
            public void onFailure(Call<Protocol> call, Throwable t) {
                LogUtil.logInfo("发送资源预览学习时长失败，error:" + t.getMessage() +
                        ", taskId: " + taskId + ", resId: " + resId + ", previewTimeInSec:" + previewTimeInSec);

            }
        };
        // Example: start("5", "7") followed by onStart sends startRecordPreviewTime(5, 7), and
        // each later tick sends recordPreviewTime(5, 7, 10).
        if (previewTimeInSec == 0) {
            ApiManager.getInstance().getRetrofit(DomianType.SUB_SERVER_DOMAIN).create(BaseApi.class)
                    .startRecordPreviewTime(taskId, resId)
                    .enqueue(callback);
        } else {
            ApiManager.getInstance().getRetrofit(DomianType.SUB_SERVER_DOMAIN).create(BaseApi.class)
                    .recordPreviewTime(taskId, resId, previewTimeInSec)
                    .enqueue(callback);
        }


    }

    /**
     * 直接将定时器置为空，结束定时
     */
    public void onDestroy() {
        this.taskId = null;
        // resId becomes empty, so onStart does nothing until start is called again.
        this.resId = "";
        // Cancels the pending 10 s tick, which ends the self-rescheduling chain.
        this.handler.removeMessages(0);
        BusProvider.getInstance().post(new RefreshWeb());
    }

    /**
     * Runs on the main thread, whichever thread first loads this class (previewRes: the web
     * view's bridge thread).
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Message 0 is a 10000 ms tick. It reschedules itself and posts 1, so each
                    // tick sends one record of the 10 seconds it spans; 60 seconds gives 6 records.
                    handler.sendEmptyMessageDelayed(0, 10000);
                    handler.sendEmptyMessage(1);
                    break;
                case 1:
                    sendRecord(10);
                    break;
            }
        }
    };

    public void onStart() {
        // Each call starts its own tick chain; removeMessages(0) in onDestroy cancels every
        // pending one.
        if (!TextUtils.isEmpty(resId)) {
            handler.sendEmptyMessageDelayed(0, 10000);
            // The zero-duration record is sent right away, before the first tick.
            sendRecord(0);
        }
    }

    private void sendRecord(long time) {
        try {
            // taskId chooses the endpoint; resId is parsed as an int only on the guided-task path.
            if (!TextUtils.isEmpty(taskId)) {
                // A non-numeric taskId or resId throws NumberFormatException, which the catch
                // swallows, so that record is not sent.
                postStudyTimeForGuidedTask(Integer.valueOf(taskId), Integer.valueOf(resId), time);
            } else {
                // The course id is read anew for each record, from UserInfoData's current value.
                postLearnRecord(RQLearnRecord.build("browse", UserInfoData.getInstance().getCourseId(), resId, time));
            }
        } catch (Exception e) {
            //NumberFormatException
        }
    }
}
