/*
 * Stand-in for MobTech ShareSDK (cn.sharesdk), which no registry serves.
 * Written for this project from its callers: start-up of the share service; nothing to set up.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }
}
