/*
 * Stand-in for com.yufan.share (an in-house wrapper over Umeng share), which no registry serves.
 * Written for this project from its callers: what to share, as a web card or as an image.
 */
package com.yufan.share;

import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareModel {
    private String targetUrl;
    private String title;
    private String content;
    private String icon;
    private UMWeb mUMWeb;
    private UMImage imageMedia;

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** URL of the card's thumbnail; null means the caller's default icon. */
    public String getIcon() {
        return icon;
    }

    public UMWeb getmUMWeb() {
        return mUMWeb;
    }

    public void setmUMWeb(UMWeb mUMWeb) {
        this.mUMWeb = mUMWeb;
    }

    public UMImage getImageMedia() {
        return imageMedia;
    }

    public void setImageMedia(UMImage imageMedia) {
        this.imageMedia = imageMedia;
    }
}
