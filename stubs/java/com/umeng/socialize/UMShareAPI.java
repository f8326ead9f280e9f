/*
 * Stand-in for Umeng share (com.umeng.umsdk:share-core), which no registry serves.
 * Written for this project from its callers: the share service handle; it holds nothing to free.
 */
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void release() {
    }
}
