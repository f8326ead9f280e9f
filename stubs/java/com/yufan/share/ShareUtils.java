/*
 * Stand-in for com.yufan.share (an in-house wrapper over Umeng share), which no registry serves.
 * Written for this project from its callers: "installed" is asked of the PackageManager, and a
 * share goes through the Umeng stand-in's ShareAction, whose outcome reaches the callback.
 */
package com.yufan.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareUtils {
    private final Activity activity;

    public ShareUtils(Activity activity) {
        this.activity = activity;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getClientPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Shares the model's web card (setmUMWeb). */
    public void sWebShare(SHARE_MEDIA platform, Activity activity, ShareModel model, IShareCallback callback) {
        callback.onStart(platform);
        new ShareAction(activity).setPlatform(platform).withMedia(model.getmUMWeb())
                .setCallback(listener(callback)).share();
    }

    /** Shares the model's image (setImageMedia) with its title. */
    public void sIMShare(SHARE_MEDIA platform, Activity activity, ShareModel model, IShareCallback callback) {
        callback.onStart(platform);
        new ShareAction(activity).setPlatform(platform).withTitle(model.getTitle())
                .withMedia(model.getImageMedia()).setCallback(listener(callback)).share();
    }

    /** The share is over once the target app has taken it; no result comes back here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static UMShareListener listener(final IShareCallback callback) {
        return new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                callback.onSuccess();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                callback.onFaild();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                callback.onCancel();
            }
        };
    }
}
