/*
 * Stand-in for Umeng share (com.umeng.umsdk:share-core), which no registry serves.
 * Written for this project from its callers: the outcome of ShareAction.share.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
