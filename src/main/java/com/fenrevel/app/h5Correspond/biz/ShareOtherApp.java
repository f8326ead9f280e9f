/*
 * Shares a web link, built from a bean's url, title and description, to the social platform named
 * by the bean's type. handleBiz fills the model field. Then, on the UI thread, it maps the type to
 * a platform and checks that the matching app is installed. If the app is there it calls share,
 * and if not it shows a not-installed toast. share wraps the model in a web media object via
 * getUMWeb and hands it to ShareUtils with a callback that toasts each stage. Because the model
 * field is shared state, handleBiz must set it before share reads it.
 */
package com.fenrevel.app.h5Correspond.biz;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.fenrevel.app.R;
import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.ShareOtherAppBean;
import com.fenrevel.library.util.XBToastUtil;
import com.yufan.share.IShareCallback;
import com.yufan.share.ShareModel;
import com.yufan.share.ShareUtils;

public class ShareOtherApp implements IBiz {

    /**
     * Set on each handleBiz call and read later by share on the UI thread.
     */
    private ShareModel model;

    @Override
    public String handleBiz(Context context, IBean bean) {
        if (bean instanceof ShareOtherAppBean) {
            final ShareOtherAppBean shareBean = (ShareOtherAppBean) bean;
            model = new ShareModel();
            model.setTargetUrl(shareBean.url);  // 子url
            model.setTitle(shareBean.title);  // 标题
            model.setContent(shareBean.description);
            // A non-Activity context skips sharing silently, since the ShareUtils constructor and
            // runOnUiThread both need an Activity.
            if (context instanceof Activity) {
                final Activity activity = (Activity) context;
                final ShareUtils shareUtils = new ShareUtils(activity);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Type strings are matched exactly and case-sensitively. An unknown type
                        // matches no case and does nothing.
                        switch (shareBean.type) {
                            case "QQ":
                                if (shareUtils.isInstall(activity, SHARE_MEDIA.QQ)) {
                                    share(shareUtils, activity, SHARE_MEDIA.QQ);
                                } else {
                                    XBToastUtil.showToast(activity, R.string.not_installed_qq);
                                }
                                break;
                            // Sharing to the QZONE platform is gated on the QQ app being
                            // installed, not on a separate check.
                            case "QQ_SPACE":
                                if (shareUtils.isInstall(activity, SHARE_MEDIA.QQ)) {
                                    share(shareUtils, activity, SHARE_MEDIA.QZONE);
                                } else {
                                    XBToastUtil.showToast(activity, R.string.not_installed_qq);
                                }
                                break;
                            case "Wechat":
                                if (shareUtils.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                                    share(shareUtils, activity, SHARE_MEDIA.WEIXIN);
                                } else {
                                    XBToastUtil.showToast(activity, R.string.not_installed_weixin);
                                }
                                break;
                            case "WEIXIN_MOMENTS":
                                // Here the install check uses the circle platform itself, unlike
                                // the QQ_SPACE case.
                                if (shareUtils.isInstall(activity, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                                    share(shareUtils, activity, SHARE_MEDIA.WEIXIN_CIRCLE);
                                } else {
                                    XBToastUtil.showToast(activity, R.string.not_installed_weixin);
                                }
                                break;
                        }
                    }
                });
            }
        }
        return null;
    }

    private void share(ShareUtils mShareUtils, final Activity activity, final SHARE_MEDIA platform) {
        IShareCallback callBack;
        // Each callback shows one toast: on start, success, failure or cancel.
        callBack = new IShareCallback() {
            @Override
            public void onStart(SHARE_MEDIA mSHARE) {
                XBToastUtil.showToast(activity, R.string.shareing);
            }

            @Override
            public void onSuccess() {
                XBToastUtil.showToast(activity, R.string.share_success);
            }

            @Override
            public void onFaild() {
                XBToastUtil.showToast(activity, R.string.share_failed);
            }

            @Override
            public void onCancel() {
                XBToastUtil.showToast(activity, R.string.share_cancel);
            }
        };

        // The web object is rebuilt from the model's own fields and stored back on the model
        // before sharing.
        model.setmUMWeb(getUMWeb(activity, model.getIcon(), model.getTargetUrl(), model.getTitle(), model.getContent()));
        mShareUtils.sWebShare(platform, activity, model, callBack);
    }

    private UMWeb getUMWeb(Activity activity, String iconUrl, String targetUrl, String title, String content) {
        UMImage image;
        // A null icon url falls back to the app launcher icon as the thumbnail.
        if (iconUrl == null) {
            image = new UMImage(activity, R.mipmap.ic_launcher);
        } else {
            image = new UMImage(activity, iconUrl);
        }
        UMWeb web = new UMWeb(targetUrl);
        web.setTitle(title);
        web.setThumb(image);
        web.setDescription(content);
        return web;
    }

}
