/*
 * Opens the app's share menu for a URL and title sent by the web page, with a fixed content text,
 * and returns null. The context must be an Activity, because both the cast and the share menu need
 * one.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.app.Activity;
import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.share.H5Share;
import com.fenrevel.app.share.ShareMenuManager;
import com.yufan.share.ShareModel;

//调用分享功能
public class CallShareSDKBiz implements IBiz{


    @Override
    public String handleBiz(final Context context, IBean bean) {
        H5Share h5Share = (H5Share)bean;


        final ShareModel shareContent=new ShareModel();
        shareContent.setTargetUrl(h5Share.url);
        shareContent.setTitle(h5Share.title);
        shareContent.setContent("示例应用");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareMenuManager.getInstance().startShare((Activity) context, shareContent);
            }
        });
        return null;
    }


}
