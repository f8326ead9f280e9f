/*
 * Opens a file preview for the bean's url and file name on the UI thread, and returns null at
 * once.
 */
package com.fenrevel.app.h5Correspond.biz;

import android.app.Activity;
import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.pdf.H5PdfPreview;
import com.fenrevel.app.util.PreViewUtil;

/**
 * PDF预览内部逻辑
 */
public class PreviewBiz implements IBiz {

    @Override
    public String handleBiz(final Context context, IBean bean) {
        // Null beans are ignored. Any other bean must be an H5PdfPreview, and the context must be
        // an Activity, for the casts to succeed.
        if (bean != null) {
            final H5PdfPreview model = (H5PdfPreview) bean;
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Empty strings and false fill the remaining preview arguments.
                    PreViewUtil.openFileByUrl(context, model.url, model.fileName, "", "", false, "");
                }
            });
        }
        return null;
    }

}
