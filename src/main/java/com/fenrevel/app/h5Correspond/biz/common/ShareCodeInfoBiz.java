package com.fenrevel.app.h5Correspond.biz.common;

import android.app.Activity;
import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.share.ShareCode;
import com.fenrevel.app.share.ShareMenuManager;
import com.yufan.share.ShareModel;

/**
 * Shares a class invitation: the course name as title, the teacher as text and the invitation QR
 * address as link, through the share menu.
 */
public class ShareCodeInfoBiz implements IBiz {
    @Override
    public String handleBiz(final Context context, IBean bean) {
        if (bean instanceof ShareCode) {
            ShareCode shareCode = (ShareCode) bean;
            final ShareModel shareModel = new ShareModel();
            shareModel.setTitle(shareCode.shareCodeCourseName);
            shareModel.setContent(shareCode.shareCodeTeacher);
            shareModel.setTargetUrl(shareCode.inviteQr);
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
