package com.fenrevel.app.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenrevel.app.activity.HostContentActivity;
import com.fenrevel.app.activity.NomalWebActivity;
import com.fenrevel.app.activity.PlayMp4Activity;
import com.fenrevel.app.activity.TBSFileActivity;
import com.fenrevel.app.activity.WTLActivity;
import com.fenrevel.app.activity.WTLActivity2;
import com.fenrevel.app.activity.Web365Activity;
import com.fenrevel.app.fragment.ImageFragment;
import com.fenrevel.library.api.Constant;
import com.fenrevel.library.util.ResourceHelper;
import com.fenrevel.library.util.XBFileUtil;
import com.fenrevel.library.util.XBToastUtil;

import java.io.File;

/**
 * Opens a resource in the viewer for its kind: videos in PlayMp4Activity, images in ImageFragment,
 * office documents, PDF and text through the online preview (Web365Activity), link files (.wtl)
 * in WTLActivity, external links in WTLActivity2, web pages in NomalWebActivity, and anything
 * else through TBSFileActivity, which downloads it and hands it to an app of the system.
 */
public class PreViewUtil {

    /**
     * @param url              the file's address
     * @param linkUrl          an external link that stands for the resource, if any (the file's own
     *                         address there is no link)
     * @param isOffice365View  whether the server made an Office365 preview (office365ViewUrl)
     */
    public static void openFileByUrl(Context context, String url, String name, String linkUrl, String resId,
                                     boolean isOffice365View, String office365ViewUrl) {
        if (isOffice365View && !TextUtils.isEmpty(office365ViewUrl)) {
            Web365Activity.start(context, office365ViewUrl, name);
        } else if (!TextUtils.isEmpty(linkUrl) && !linkUrl.equals(url)) {
            WTLActivity2.start(context, linkUrl);
        } else if (TextUtils.isEmpty(url)) {
            XBToastUtil.showToast(context, "资源损坏");
        } else if ("wtl".equals(XBFileUtil.getSuffixInLowercase(url))) {
            WTLActivity.start(context, url);
        } else if (ResourceHelper.isVideo(url)) {
            playVideo(context, url, name);
        } else if (ResourceHelper.isImage(url)) {
            showImage(context, url);
        } else if (ResourceHelper.isDOC(url) || ResourceHelper.isPPT(url) || ResourceHelper.isXLS(url)
                || ResourceHelper.isPDF(url) || ResourceHelper.isTXT(url)) {
            Web365Activity.start(context, Constant.HOST_PREVIEW + url, name);
        } else if (isWebPage(url)) {
            NomalWebActivity.start(context, url);
        } else {
            TBSFileActivity.start(context, url, name);
        }
    }

    /**
     * Opens a downloaded file; when it is gone, the resource is opened from its addresses.
     */
    public static void openFileByPath(Context context, String path, String name, String downloadUrl, String linkUrl) {
        if (path == null || !new File(path).exists()) {
            openFileByUrl(context, downloadUrl, name, linkUrl, "", false, "");
        } else if (ResourceHelper.isVideo(path)) {
            playVideo(context, path, name);
        } else if (ResourceHelper.isImage(path)) {
            showImage(context, path);
        } else {
            TBSFileActivity.start(context, path, name);
        }
    }

    private static boolean isWebPage(String url) {
        String suffix = XBFileUtil.getSuffixInLowercase(url);
        return url.startsWith("http") && (TextUtils.isEmpty(suffix) || suffix.startsWith("htm"));
    }

    private static void playVideo(Context context, String url, String name) {
        Intent intent = new Intent(context, PlayMp4Activity.class);
        intent.putExtra("videoUrl", url);
        intent.putExtra("resName", name);
        context.startActivity(intent);
    }

    private static void showImage(Context context, String url) {
        Intent intent = new Intent(context, HostContentActivity.class);
        intent.putExtra(HostContentActivity.FRAGMENT_CLASS_KEY, ImageFragment.class);
        // the argument ImageFragment.newInstance sets
        intent.putExtra("image", url);
        context.startActivity(intent);
    }
}
