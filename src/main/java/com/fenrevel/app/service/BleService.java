/*
 * Keeps a Bluetooth device link alive through YCBTClient and forwards its health data through
 * ApiClient. onCreate enters the foreground on Android O and later, then one second later
 * initializes the SDK, registers the shared connection listener and reconnects to the MAC saved
 * under device_mac. On service discovery that listener configures heart alarm and monitoring,
 * stops live uploads, requests sleep, blood pressure, step and heart history, restarts live
 * uploads and registers the live data callback. A static field exposes the running instance.
 */
package com.fenrevel.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.fenrevel.app.R;
import com.fenrevel.app.mode.ConnectBean;
import com.fenrevel.app.mode.bel.BloodInfo;
import com.fenrevel.app.mode.bel.HeartInfo;
import com.fenrevel.app.mode.bel.SleepMegInfo;
import com.fenrevel.app.mode.bel.SportInfo;
import com.fenrevel.app.protocol.api.ApiClient;
import com.fenrevel.app.util.XBUtil;
import com.fenrevel.library.manager.SPManager;
import com.yucheng.ycbtsdk.YCBTClient;
import com.yucheng.ycbtsdk.response.BleConnectResponse;
import com.yucheng.ycbtsdk.response.BleDataResponse;
import com.yucheng.ycbtsdk.response.BleRealDataResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BleService extends Service {

    /**
     * Channel display name; the channel id is the package name, set in buildNotification.
     */
    private static final String NOTIFICATION_CHANNEL_NAME = "channel_name_11";//通知渠道名
    private NotificationManager notificationManager = null;

    public static String TAG = "yc-ble-fenrevel";
    /**
     * Returned by getInstance; null before onCreate assigns it and after onDestroy clears it.
     */
    private static BleService bleService;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // On O and later the service runs in the foreground under notification id 1; older
            // versions skip this step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 注意这段代码是完成前台服务的操作
                startForeground(1, buildNotification());
            }
            // A Handler built without a looper posts to the thread running onCreate, the main
            // thread, so SDK setup and reconnect run there 1000 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // bleConnectResponse is a field set at construction, so it is already
                        // non-null when registered here.
                        YCBTClient.initClient(BleService.this, false);
                        //全局监听连接状态
                        YCBTClient.registerBleStateChange(bleConnectResponse);
                        // An empty saved MAC skips the connect attempt; otherwise the SDK connects
                        // to that address.
                        String mac = SPManager.get().getString("device_mac", "");
                        if (!TextUtils.isEmpty(mac)) {
                            YCBTClient.connectBle(mac, new BleConnectResponse() {
                                @Override
                                public void onConnectResponse(int i) {
                                    // This callback only logs: code 0 records success, 1 records
                                    // failure, and other codes do nothing; state changes are
                                    // handled by the shared listener.
                                    if (i == 0) {
                                        XBUtil.saveToSDCard("连接成功：" + mac);
                                    } else if (i == 1) {
                                        XBUtil.saveToSDCard("连接失败：" + mac);
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
            // Assigned before the delayed setup runs, so getInstance can return a service whose
            // client is not yet initialized during that first second.
            bleService = this;
        } catch (Exception e) {
            // An exception while entering the foreground or scheduling is printed and swallowed
            // and skips the assignment above, leaving bleService null.
            e.printStackTrace();
        }
    }

    /**
     * Connection listener: each callback rereads the saved MAC, so the posted ConnectBean carries
     * the currently stored address, "" if none, with false for 0x03 and true for 0x06.
     */
    BleConnectResponse bleConnectResponse = new BleConnectResponse() {
        @Override
        public void onConnectResponse(int code) {
            //连接状态回调在这里处理。
            String bindAddress = SPManager.get().getString("device_mac", "");
            Log.e("deviceconnect", "全局监听返回=" + code);
            if (code == 0x03) {                  //连接失败
                EventBus.getDefault().post(new ConnectBean(bindAddress, false));
            } else if (code == 0x06) {           //连接成功
                EventBus.getDefault().post(new ConnectBean(bindAddress, true));
            } else if (code == 0x0A) {           //发现服务

                //注意服务发现的开始实时运动前，建议先关闭相关的实时运动上传。

                //心率报警：打开报警，上限200，下限60
                YCBTClient.settingHeartAlarm(1, 200, 60, new BleDataResponse() {
                    @Override
                    public void onDataResponse(int code, float v, HashMap hashMap) {

                    }
                });
                // Replies to both heart settings go to empty callbacks, so their results are
                // discarded.
                YCBTClient.settingHeartMonitor(1, 10, new BleDataResponse() {    //心率检测间隔,打开第一个参数设置为1，最后是间隔时间（分钟）
                    @Override
                    public void onDataResponse(int code, float v, HashMap hashMap) {

                    }
                });
                // Live uploads are switched off before the history requests and back on after
                // them; the history calls only start requests, and their data arrives later in
                // each method's own callback.
                closeAllReal();
                // 同步数据，包括睡眠，血压，心率，步数。
                sleepHistoryData();
                bloodHistoryData();
                sportHistoryData();
                // Each discovery repeats this sequence and calls healthRealData again, registering
                // another new callback object.
                heartHistoryData();
                // 开启所有的实时上传
                openAllReal();
                // 全局监听。
                healthRealData();
            }
        }
    };
    /**
     * 注册实时数据回调，上传步数、心率、血压。
     */
    public void healthRealData() {
        // Code 0x0600 parses a SportInfo, 0x0601 a HeartInfo and 0x0603 a BloodInfo, each wrapped
        // in a one-item list so it uses the same ApiClient send method as the history sync.
        YCBTClient.appRegisterRealDataCallBack(new BleRealDataResponse() {
            @Override
            public void onRealDataResponse(int i, HashMap hashMap) {
                Log.d(TAG, "实时数据 hashMap=" + hashMap);
                // A null or empty map is dropped; other codes fall through with nothing sent.
                if (hashMap == null || hashMap.size() <= 0) {
                    return;
                }
                if (i == 0x0600) {

                    // An exception from formatData or the send is printed and drops only this
                    // reading; the callback returns normally.
                    try {
                        SportInfo sportInfo = new SportInfo();
                        sportInfo.formatData(hashMap);
                        ArrayList<SportInfo> sportInfos = new ArrayList<>();
                        sportInfos.add(sportInfo);
                        ApiClient.getInstance().sendSportInfos(sportInfos);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (i == 0x0601) {
                    try {
                        HeartInfo heartInfo = new HeartInfo();
                        heartInfo.formatData(hashMap);
                        ArrayList<HeartInfo> heartInfos = new ArrayList<>();
                        heartInfos.add(heartInfo);
                        ApiClient.getInstance().sendHeartInfos(heartInfos);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (i == 0x0603) {

                    try {
                        BloodInfo bloodInfo = new BloodInfo();
                        bloodInfo.formatData(hashMap);
                        ArrayList<BloodInfo> bloodInfos = new ArrayList<>();
                        bloodInfos.add(bloodInfo);
                        ApiClient.getInstance().sendBloodInfos(bloodInfos);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取睡眠数据。
     */
    public void sleepHistoryData() {
        // Sleep replies are nested: each map in data holds a sleepData list, and every inner
        // record becomes one SleepMegInfo in a single flat list, so two nights of 3 and 4 segments
        // send 7 items.
        YCBTClient.healthHistoryData(1284, new BleDataResponse() {
            @Override
            public void onDataResponse(int i, float v, final HashMap resultMap) {
                try {
                    // A null map sends nothing; a missing data or sleepData list throws in the
                    // loop, and the catch drops the whole reply.
                    if (null != resultMap) {
                        //若这里返回有数据的话，就说明有数据来了。
                        Log.e(TAG, "同步睡眠 hashMap=" + resultMap.toString());

                        List<HashMap> sleepList = (List<HashMap>) resultMap.get("data");
                        List<SleepMegInfo> sleepMegInfos = new ArrayList<>();
                        for (HashMap sleepsMap : sleepList) {
                            List<HashMap> sleepDataList = (List<HashMap>) sleepsMap.get("sleepData");

                            for (HashMap otherMap : sleepDataList) {
                                SleepMegInfo sleepMegInfo = new SleepMegInfo();
                                sleepMegInfo.formatData(otherMap);
                                sleepMegInfos.add(sleepMegInfo);
                            }
                        }
                        ApiClient.getInstance().sendSleepInfo(sleepMegInfos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取血压
     */
    public void bloodHistoryData() {
        // Blood pressure replies are flat: each map in data becomes one BloodInfo, sent as one
        // list through sendBloodInfos, which the 0x0603 live branch also uses.
        YCBTClient.healthHistoryData(1288, new BleDataResponse() {
            @Override
            public void onDataResponse(int i, float v, final HashMap resultMap) {
                try {
                    if (null != resultMap) {   //若这里返回有数据的话，就说明有数据来了。
                        Log.e(TAG, "同步血压 hashMap=" + resultMap.toString());

                        List<HashMap> data = (List<HashMap>) resultMap.get("data");
                        List<BloodInfo> bloodInfos = new ArrayList<>();
                        // A missing data list or any failing record throws to the catch, so no
                        // partial list is sent.
                        for (HashMap hashMap : data) {
                            BloodInfo bloodInfo = new BloodInfo();
                            bloodInfo.formatData(hashMap);
                            bloodInfos.add(bloodInfo);
                        }

                        ApiClient.getInstance().sendBloodInfos(bloodInfos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取计步
     */
    public void sportHistoryData() {
        // Same flat pattern, producing SportInfo sent through sendSportInfos, which the 0x0600
        // live branch also uses.
        YCBTClient.healthHistoryData(1282, new BleDataResponse() {
            @Override
            public void onDataResponse(int i, float v, final HashMap resultMap) {
                try {
                    if (null != resultMap) {   //若这里返回有数据的话，就说明有数据来了。
                        Log.e(TAG, "同步步数。。。。" + resultMap.toString());
                        List<HashMap> data = (List<HashMap>) resultMap.get("data");
                        List<SportInfo> sportInfos = new ArrayList<>();
                        for (HashMap map : data) {
                            SportInfo sportInfo = new SportInfo();
                            sportInfo.formatData(map);
                            sportInfos.add(sportInfo);
                        }
                        ApiClient.getInstance().sendSportInfos(sportInfos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 获取心率
     */
    public void heartHistoryData() {
        // Same flat pattern for HeartInfo, shared with the 0x0601 live branch.
        YCBTClient.healthHistoryData(1286, new BleDataResponse() {
            @Override
            public void onDataResponse(int i, float v, final HashMap resultMap) {
                try {
                    if (null != resultMap) {   //若这里返回有数据的话，就说明有数据来了。
                        Log.e(TAG, "同步心率。。。。" + resultMap.toString());
                        List<HashMap> data = (List<HashMap>) resultMap.get("data");
                        List<HeartInfo> heartInfos = new ArrayList<>();
                        for (HashMap map : data) {
                            HeartInfo heartInfo = new HeartInfo();
                            heartInfo.formatData(map);
                            heartInfos.add(heartInfo);
                        }
                        ApiClient.getInstance().sendHeartInfos(heartInfos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * May return null, as noted on bleService, so callers must check.
     */
    public static BleService getInstance() {
        return bleService;
    }

    @Override
    public void onDestroy() {
        // 当服务关闭的时候，用户也取消实时数据的获取
        closeAllReal();
        // Live uploads are stopped before the base teardown, and the static reference is cleared
        // last.
        super.onDestroy();
        bleService = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }


    /**
     * 获取通知
     */
    private Notification buildNotification() {
        // On O and later a channel is created with the package name as id, default importance,
        // blue light and badge; repeating this with the same id adds no second channel.
        Notification.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Android O上 对Notification进行了修改
            if (null == notificationManager) {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }
            String channelId = getPackageName();
            NotificationChannel notificationChannel = new NotificationChannel(channelId, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new Notification.Builder(getApplicationContext(), channelId);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
        // The same fields are set on either builder; build() is used from Jelly Bean on, and
        // getNotification() below it.
        builder.setSmallIcon(R.drawable.push_small)
                .setContentTitle("学呗课堂")
                .setContentText("后台正在运行")
                .setWhen(System.currentTimeMillis());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            return builder.build();
        return builder.getNotification();
    }

    /**
     * 开启所有实时数据传输
     */
    public void openAllReal() {
        // Flag 1 turns live sport data on, and closeAllReal sends 0 to turn it off; replies are
        // ignored.
        YCBTClient.appRealSportFromDevice(1, new BleDataResponse() {
            @Override
            public void onDataResponse(int code, float ratio, HashMap hashMap) {

            }
        });
    }

    /**
     * 关闭所有实时传输
     */
    public void closeAllReal() {
        YCBTClient.appRealSportFromDevice(0, new BleDataResponse() {
            @Override
            public void onDataResponse(int code, float ratio, HashMap hashMap) {

            }
        });
    }
}
