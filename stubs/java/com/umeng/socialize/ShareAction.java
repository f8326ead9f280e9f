/*
 * Stand-in for Umeng share (com.umeng.umsdk:share-core), which no registry serves.
 * Written for this project from its callers. A plain stand-in: share() records what it would share
 * (lastShare) and hands it to the target app with an ordinary ACTION_SEND intent limited to that
 * app's package. The listener hears onResult once the app has taken it, onError when the app is
 * not installed or refuses it.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    /** The text of the last share handed on, and its target. */
    public static String lastShare;
    public static SHARE_MEDIA lastSharePlatform;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String title;
    private String text;
    private String targetUrl;
    private UMImage image;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.title = web.getTitle();
        this.text = web.getDescription();
        this.targetUrl = web.getUrl();
        this.image = web.getThumb();
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        StringBuilder body = new StringBuilder();
        for (String part : new String[]{title, text, targetUrl}) {
            if (part != null && part.length() > 0) {
                body.append(body.length() > 0 ? "\n" : "").append(part);
            }
        }
        lastShare = body.toString();
        lastSharePlatform = platform;

        Intent send = new Intent(Intent.ACTION_SEND).setPackage(platform.getClientPackage());
        Bitmap bitmap = image != null ? image.getBitmap() : null;
        String stored = null;
        if (bitmap != null) {
            try {
                stored = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, title, text);
            } catch (RuntimeException e) {
                // no storage for the picture: the text alone is shared
            }
        }
        if (stored != null) {
            send.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.parse(stored));
        } else {
            send.setType("text/plain");
        }
        send.putExtra(Intent.EXTRA_TEXT, lastShare);
        try {
            activity.startActivity(send);
            if (listener != null) {
                listener.onResult(platform);
            }
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
        }
    }
}
