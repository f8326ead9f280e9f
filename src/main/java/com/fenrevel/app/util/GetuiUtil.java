package com.fenrevel.app.util;

import android.content.Context;

import com.igexin.sdk.PushManager;

/**
 * Push (Getui) for the signed-in user: the user's id is the push alias.
 */
public class GetuiUtil {

    /**
     * On login: push on again (a logout turned it off) and bound to the user.
     */
    public static void bindAlias(Context context, String alias) {
        PushManager.getInstance().turnOnPush(context);
        PushManager.getInstance().bindAlias(context, alias);
    }

    /**
     * On logout or a rejected token: no more pushes, and no user bound.
     */
    public static void stopReceivePushMsg(Context context) {
        PushManager.getInstance().turnOffPush(context);
        PushManager.getInstance().bindAlias(context, "");
    }
}
