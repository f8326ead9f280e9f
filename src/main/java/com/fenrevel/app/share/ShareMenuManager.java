/*
 * Shows a share menu dialog and sends the chosen item to a social platform through the Umeng share
 * API, or copies the link to the clipboard. One shared instance is used: startShare stores the
 * activity and model, builds a ShareUtils and a MenuDialog, and the dialog's click handler calls
 * share(), which picks an image or web share from the model's content. Share callbacks show toasts
 * and close the dialog. The host activity must forward onActivityResult and call onDestroy, both
 * of which act on the ShareUtils from the latest startShare.
 */
package com.fenrevel.app.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.fenrevel.app.R;
import com.fenrevel.library.util.XBToastUtil;
import com.yufan.share.IShareCallback;
import com.yufan.share.ShareModel;
import com.yufan.share.ShareUtils;

public class ShareMenuManager {

    public static final String SHARE_DATA = "SHARE_DATA";
    public static final String TYPES = "TYPES";
    private Activity activity;
    private ShareUtils su;
    private ShareModel model;
    private MenuDialog mMenuDialog;

    /**
     * Menu shown when the caller passes no types; the order here is the order in the dialog.
     */
    protected MenuType[] defaultType = {
            MenuType.WEIXIN,
            MenuType.QQ,
            MenuType.WEIXIN_MOMENTS,
            MenuType.QQ_SPACE,
            MenuType.COPY
    };

    /**
     * Created eagerly at class load; every caller gets this one object, so each startShare
     * replaces the activity, model, ShareUtils and dialog left by the previous call.
     */
    private static ShareMenuManager mShareMenuManager = new ShareMenuManager();

    public static ShareMenuManager getInstance() {
        return mShareMenuManager;
    }

    private int[] types;

    /**
     * Each int in types is mapped to a MenuType in the same position, so the menu follows the
     * caller's order.
     */
    public void startShare(final Activity context, ShareModel model, int[] types) {
        this.activity = context;
        this.model = model;

        // A null array becomes empty, so the loop below runs zero times and the check after it
        // applies the defaults.
        if (types == null) {
            types = new int[0];
        }
        MenuType[] shareTypes = null;
        shareTypes = new MenuType[types.length];
        for (int i = 0; i < types.length; i++) {
            shareTypes[i] = MenuType.getMenuTypeByType(types[i]);
        }

        // An empty array, given directly or from null, falls back to all five defaultType entries.
        if (types.length == 0) {
            shareTypes = defaultType;
        }

        // A fresh ShareUtils per menu, so later callbacks and activity results go to the one bound
        // to the current activity.
        su = new ShareUtils(this.activity);

        mMenuDialog = new MenuDialog(context, shareTypes, true) {
            @Override
            protected void dispatchClick(MenuType menuType) {
                switch (menuType) {
                    case WEIXIN:
                        // Share only when the target app is installed; otherwise a toast is shown
                        // and the dialog stays open so another item can be picked.
                        if (su.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                            share(SHARE_MEDIA.WEIXIN);
                        } else {
                            XBToastUtil.showToast(activity, R.string.not_installed_weixin);
                        }
                        break;
                    case QQ:
                        if (su.isInstall(activity, SHARE_MEDIA.QQ)) {
                            share(SHARE_MEDIA.QQ);
                        } else {
                            XBToastUtil.showToast(activity, R.string.not_installed_qq);
                        }
                        break;
                    case WEIXIN_MOMENTS:
                        if (su.isInstall(activity, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                            share(SHARE_MEDIA.WEIXIN_CIRCLE);
                        } else {
                            XBToastUtil.showToast(activity, R.string.not_installed_weixin);
                        }
                        break;
                    case QQ_SPACE:
                        // This item checks for the QQ install but shares to QZONE.
                        if (su.isInstall(activity, SHARE_MEDIA.QQ)) {
                            share(SHARE_MEDIA.QZONE);
                        } else {
                            XBToastUtil.showToast(activity, R.string.not_installed_qq);
                        }
                        break;
                    case COPY:
                        // Copies the model's target URL as plain text, then closes the dialog
                        // itself, since no share callback will close it on this path.
                        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
                        cmb.setText(ShareMenuManager.this.model.getTargetUrl());
                        XBToastUtil.showToast(activity, R.string.copy_successful);
                        dismiss();
                        break;
                }
            }
        };

        mMenuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        mMenuDialog.setCancelable(true);
        mMenuDialog.setCanceledOnTouchOutside(true);
        mMenuDialog.show();
    }


    public void startShare(Activity context, ShareModel model) {
        startShare(context, model, null);
    }

    @Deprecated
    protected UMImage getShareImage(String imgUrl) {
        return new UMImage(activity, imgUrl);
    }

    private UMWeb getUMWeb(String icon, String targetUrl, String title, String desc) {
        UMImage image = null;

        // A null icon falls back to the app's launcher icon resource; any other value is passed to
        // UMImage as given.
        if (icon == null) {
            image = new UMImage(this.activity, R.mipmap.ic_launcher);
        } else {
            image = new UMImage(this.activity, icon);
        }
        UMWeb web = new UMWeb(targetUrl);
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(desc);//描述
        return web;
    }

    private void share(SHARE_MEDIA type) {
        // Returns quietly with no toast and the dialog left open if startShare was given a null
        // model.
        if (model == null) {
            return;
        }

        // Success, failure and cancel each show their own toast and close the dialog if it is
        // still showing.
        IShareCallback shareCallback = new IShareCallback() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                XBToastUtil.showToast(activity, R.string.shareing);
            }

            @Override
            public void onSuccess() {
                XBToastUtil.showToast(activity, R.string.share_success);
                if (mMenuDialog != null && mMenuDialog.isShowing()) {
                    mMenuDialog.dismiss();
                }
            }

            @Override
            public void onFaild() {
                XBToastUtil.showToast(activity, R.string.share_failed);
                if (mMenuDialog != null && mMenuDialog.isShowing()) {
                    mMenuDialog.dismiss();
                }
            }

            @Override
            public void onCancel() {
                XBToastUtil.showToast(activity, R.string.share_cancel);
                if (mMenuDialog != null && mMenuDialog.isShowing()) {
                    mMenuDialog.dismiss();
                }
            }
        };

        // Image media takes priority; only when it is null is a web card built from icon, target
        // URL, title and content and stored on the model before the web share.
        if (model.getImageMedia() != null) {
            su.sIMShare(type, activity, model, shareCallback);
        } else {
            model.setmUMWeb(getUMWeb(model.getIcon(), model.getTargetUrl(), model.getTitle(), model.getContent()));

            su.sWebShare(type, activity, model, shareCallback);
        }
    }

    /**
     * Releases the Umeng API for this activity and drops ShareUtils, so later onActivityResult
     * calls do nothing until startShare runs again.
     */
    public void onDestroy(Activity activity) {
        UMShareAPI.get(activity).release();
        this.su = null;
    }

    /**
     * Hands results back to ShareUtils so the share flow can finish; ignored before the first
     * startShare or after onDestroy.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (su != null) {
            su.onActivityResult(requestCode, resultCode, data);
        }
    }
}
