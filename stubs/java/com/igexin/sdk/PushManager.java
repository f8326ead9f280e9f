/*
 * Stand-in for the Getui push SDK (com.getui:gtsdk), which no registry serves.
 * Written for this project from its callers. A plain stand-in with no push server: initialize
 * gives this install a client id (kept in SharedPreferences); the registered GTIntentService
 * subclass is started to hear it, the alias command results and each message handed to
 * deliverTransmitMessage while push is on.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;

import java.io.Serializable;
import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private String clientId;
    private Class<? extends GTIntentService> intentService;
    private boolean pushOn = true;
    private String alias;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> pushService) {
        if (clientId == null) {
            SharedPreferences prefs = context.getSharedPreferences("getui_stand_in", Context.MODE_PRIVATE);
            clientId = prefs.getString("cid", null);
            if (clientId == null) {
                clientId = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("cid", clientId).apply();
            }
        }
        send(context, GTIntentService.EXTRA_CLIENT_ID, clientId);
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
        if (clientId != null) {
            send(context, GTIntentService.EXTRA_CLIENT_ID, clientId);
        }
    }

    /** The client id, once initialize has run in this process; else null. */
    public String getClientid(Context context) {
        return clientId;
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    public void turnOffPush(Context context) {
        pushOn = false;
    }

    public boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        command(context, new BindAliasCmdMessage("0"));
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        if (alias != null && alias.equals(this.alias)) {
            this.alias = null;
        }
        command(context, new UnBindAliasCmdMessage("0"));
        return true;
    }

    /** The receipt of a message; with no push server it is only acknowledged. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return clientId != null;
    }

    /**
     * Hands a pushed message to the registered GTIntentService subclass, as the push server would.
     * Returns false when it is dropped: push turned off, or no service registered.
     */
    public boolean deliverTransmitMessage(Context context, GTTransmitMessage message) {
        return pushOn && send(context, GTIntentService.EXTRA_MESSAGE, message);
    }

    private void command(Context context, GTCmdMessage message) {
        send(context, GTIntentService.EXTRA_COMMAND, message);
    }

    private boolean send(Context context, String key, Serializable value) {
        if (intentService == null) {
            return false;
        }
        context.startService(new Intent(context, intentService).putExtra(key, value));
        return true;
    }
}
