package com.fenrevel.app;

import android.app.Application;
import android.util.Log;

import com.fenrevel.app.service.GetuiIntentService;
import com.fenrevel.app.service.GetuiPushService;
import com.igexin.sdk.PushManager;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;

/**
 * Sets up the SDKs the app uses. MainActivity runs it only after the user has accepted the
 * privacy policy, so no SDK starts before consent.
 */
public class Initer {

    private final Application application;

    public Initer(Application application) {
        this.application = application;
    }

    public void init() {
        // downloads of resources, previews and upgrades
        FileDownloader.setup(application);

        // X5 (TBS) web views: document reading and WTLActivity2
        QbSdk.setTbsLogClient(new XbTbsLogClient(application));
        QbSdk.initX5Environment(application, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean x5) {
                Log.d("Initer", "X5 core loaded: " + x5);
            }
        });

        // Getui push: messages arrive in service/GetuiIntentService
        PushManager.getInstance().initialize(application, GetuiPushService.class);
        PushManager.getInstance().registerPushIntentService(application, GetuiIntentService.class);

        // Umeng statistics (MobclickAgent in the base screens); its app key is the manifest's UMENG_APPKEY
        UMConfigure.init(application, UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
