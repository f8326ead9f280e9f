/*
 * Handles a bridge request for a resource file stored under the resource folder. handleBiz
 * resolves the bean's path inside that folder. On the UI thread it then checks, in order, whether
 * a download of that url to that file is in progress and whether the file already exists. If
 * neither holds, it asks for confirmation before downloading to that file. The returned string is
 * always null, and the outcome shows only as a toast, the opened file or the dialog.
 */
package com.fenrevel.app.h5Correspond.biz;

import android.app.Activity;
import android.content.Context;

import com.fenrevel.app.R;
import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.download.H5Resource;
import com.fenrevel.app.util.MineType;
import com.fenrevel.library.SDCardConstant;
import com.fenrevel.library.util.XBStringUtil;
import com.fenrevel.library.util.XBToastUtil;
import com.fenrevel.library.widget.XBMaterialDialog;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.io.File;
import java.io.IOException;

/**
 * 资源的详细描述
 */
public class ResourceBiz implements IBiz {

    /**
     * Holds the most recent bean. The UI-thread runnable reads its name and size when building the
     * prompt.
     */
    H5Resource h5Resource;

    /**
     * Opens the resource when it is downloaded under the resource folder; otherwise asks, then
     * downloads it there. A path that leaves the resource folder does nothing.
     */
    @Override
    public String handleBiz(final Context context, IBean bean) {
        if (!(bean instanceof H5Resource)) {
            return null;
        }
        h5Resource = (H5Resource) bean;
        // String.valueOf turns a null path into the text "null", so the file name is never null.
        final File file = new File(SDCardConstant.RESOURSE, String.valueOf(h5Resource.path));
        try {
            // Unlike the course-folder check, the folder itself does not pass here; only paths
            // strictly below it do.
            if (!file.getCanonicalPath().startsWith(SDCardConstant.RESOURSE.getCanonicalPath() + File.separator)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        final String downloadUrl = h5Resource.downloadUrl;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The in-progress check runs before the exists check. While that url and path pair
                // is downloading, a toast is shown instead of opening the file or prompting.
                if (FileDownloadStatus.isIng(FileDownloader.getImpl().getStatus(downloadUrl, file.getPath()))) {
                    XBToastUtil.showToast(context, "资源正在下载中");
                } else if (file.exists()) {
                    MineType.openFile(context, file);
                } else {
                    // The resource string carries @1 and @2 placeholders, which are replaced by
                    // the resource name and its formatted size.
                    String tips = context.getString(R.string.sure_download_resource)
                            .replace("@1", String.valueOf(h5Resource.resName))
                            .replace("@2", XBStringUtil.formetFileSize(XBStringUtil.toLong(h5Resource.resSize)));
                    XBToastUtil.showDownLoadDialog(context, tips, new XBMaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(XBMaterialDialog dialog) {
                            super.onPositive(dialog);
                            FileDownloader.getImpl().create(downloadUrl).setPath(file.getPath()).start();
                        }
                    });
                }
            }
        });
        return null;

    }

}
