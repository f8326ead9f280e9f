/*
 * Builds a share model from a share bean's url and title, plus a fixed content line, and opens the
 * share menu on the UI thread. It returns null at once.
 */
package com.fenrevel.app.h5Correspond.biz;

import android.app.Activity;
import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.share.H5Share;
import com.fenrevel.app.share.ShareMenuManager;
import com.yufan.share.ShareModel;

/**
 * 微信分享
 */
public class H5ShareWeichatBiz implements IBiz {

    @Override
    public String handleBiz(final Context context, IBean bean) {
        if (bean != null) {
            H5Share m = (H5Share) bean;
            final ShareModel shareModel = new ShareModel();
            shareModel.setTargetUrl(m.url);  // 子url
            shareModel.setTitle(m.title);  // 标题
            // Unlike the moments handler, this one sets a constant content text alongside the
            // title and url.
            shareModel.setContent("示例应用");
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareMenuManager.getInstance().startShare((Activity) context, shareModel);
                }
            });
        }
        return null;
    }

}
