/*
 * Static helpers that open sharing in two ways. Umeng ShareAction targets WeChat friends or
 * moments with the launcher icon as thumbnail, and both calls are posted to the UI thread. The
 * ShareSDK one-key dialog uses a logo file in external storage and writes that file first if it is
 * absent. The app name fills the title or site fields, and the given url is the link.
 */
package common.module.share;

import android.app.Activity;
import android.util.Log;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.fenrevel.app.R;
import com.fenrevel.library.SDCardConstant;
import com.fenrevel.util.XBFileUtil;

import java.io.File;

public class XBShareUtil {
    /**
     * Posted to the UI thread so callers on other threads can use it; the title becomes the
     * message text, the app name the card title, and the listener receives the share result.
     */
    public static void shareFriend(final Activity context, final String title, String url, final UMShareListener listener) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UMImage thumb = new UMImage(context, R.mipmap.ic_launcher);
                new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withText(title)
                        .withMedia(thumb)
                        .withTitle(context.getString(R.string.amep_name))
                        .withTargetUrl(url)
                        .setCallback(listener)
                        .share();
            }
        });
    }

    /**
     * Same flow as shareFriend but for WEIXIN_CIRCLE, and the given title is used as both card
     * title and text.
     */
    public static void shareMoments(final Activity context, final String title, final String url, final UMShareListener listener ) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UMImage thumb = new UMImage(context, R.mipmap.ic_launcher);
                new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withTitle(title)
                        .withText(title)
                        .withMedia(thumb)
                        .withTargetUrl(url)
                        .setCallback(listener)
                        .share();
            }
        });
    }

    /**
     * Unlike the two helpers above, this runs directly on the calling thread with no
     * runOnUiThread.
     */
    public static void showShareSdk(final Activity context, final String title, final String url) {
        Log.e("share title", title + ".");
        Log.e("share url", url + ".");
        // The logo is copied out when absent, so setImagePath below points at an existing file.
        String imagePath = SDCardConstant.LOGO + File.separator + "logo.png";
        if (!XBFileUtil.isFileExists(imagePath)) {
            XBFileUtil.write(context, imagePath);
        }
        // ShareSDK is initialised on each call, before OnekeyShare is built.
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // The url is reused as title link, content link and site link, and the given title becomes
        // the body text.
        oks.setTitle(context.getString(R.string.amep_name));
        oks.setTitleUrl(url);
        oks.setText(title);
        oks.setImagePath(imagePath);
        oks.setUrl(url);
        oks.setComment("我是测试评论文本");
        oks.setSite(context.getString(R.string.amep_name));
        oks.setSiteUrl(url);
// 启动分享GUI
        oks.show(context);
    }

}
