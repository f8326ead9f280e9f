/*
 * Stand-in for the Getui push SDK (com.getui:gtsdk), which no registry serves.
 * Written for this project from its callers: the SDK's long-running push service. No push server
 * is reached here, so it keeps nothing running; messages come in through PushManager.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
