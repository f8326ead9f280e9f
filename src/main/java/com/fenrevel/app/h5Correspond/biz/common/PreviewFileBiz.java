/*
 * Opens a file preview for the page. It first starts the TimerHelper timer under the bean's task
 * and resource ids on the calling thread. It then hands the URL, name, file type and Office 365
 * settings to PreViewUtil on the UI thread.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.app.Activity;
import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.common.PreviewFileBean;
import com.fenrevel.app.util.PreViewUtil;
import com.fenrevel.library.manager.TimerHelper;

public class PreviewFileBiz implements IBiz {

    @Override
    public String handleBiz(final Context context, IBean iBean) {
        final PreviewFileBean previewFileBean = (PreviewFileBean) iBean;
        if (previewFileBean.isOffice365View()) {
            // The timer is started before the preview is queued, whichever preview mode the bean
            // sets.
            TimerHelper.getInstance().start(previewFileBean.getTaskId(), previewFileBean.getResId());
        } else {
            TimerHelper.getInstance().start(previewFileBean.getTaskId(), previewFileBean.getResId());
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Bean fields are read when this runnable runs, not when it is queued, so the bean
                // must stay unchanged until then; a non-Activity context already failed the cast.
                PreViewUtil.openFileByUrl(context, previewFileBean.getUrl(),
                        previewFileBean.getResName(), previewFileBean.getUrl(), previewFileBean.getFileType(),
                        previewFileBean.isOffice365View(), previewFileBean.getOffice365ViewUrl());
            }
        });
        return null;
    }

}
