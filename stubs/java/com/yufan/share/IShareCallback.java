/*
 * Stand-in for com.yufan.share (an in-house wrapper over Umeng share), which no registry serves.
 * Written for this project from its callers: the steps of one share.
 */
package com.yufan.share;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface IShareCallback {
    void onStart(SHARE_MEDIA platform);

    void onSuccess();

    void onFaild();

    void onCancel();
}
