/*
 * Opens a downloaded resource file or offers to download it. handleBiz builds the file path under
 * the resource directory from the H5Resource bean and rejects paths outside that directory. It
 * then asks FileDownloader for the task status of the URL and path. Depending on the result it
 * shows a still-downloading toast, opens the existing file with a viewer intent, or shows a
 * confirm dialog whose positive button starts the download through ResourceDownloadUtil.
 */
package biz.brivonix.biz;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.download.H5Resource;

import com.liulishuo.filedownloader.FileDownloader;
import com.fenrevel.app.R;
import com.fenrevel.library.SDCardConstant;
import com.fenrevel.util.XBFileUtil;
import com.fenrevel.util.XBIntentUtil;
import com.fenrevel.util.XBStringUtil;
import com.fenrevel.library.util.XBToastUtil;
import com.fenrevel.library.widget.XBMaterialDialog;

import common.module.download.ResourceDownloadUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ResourceBiz implements IBiz {

    /**
     * Set on each handleBiz call and read again by the dialog callback when the user confirms, so
     * the name passed to the download is the one held at that moment.
     */
    H5Resource h5Resource;
    /**
     * 打开已下载的资源，或提示下载资源
     * @param context
     * @param iBean
     * @return
     */
    @Override
    public String handleBiz(Context context, IBean iBean) {
        // Null and other bean types throw IllegalStateException instead of returning.
        if (!(iBean instanceof H5Resource)) {
            throw new IllegalStateException("The IBean is not an H5Resource.");
        }
        h5Resource = (H5Resource) iBean;
        String path = SDCardConstant.RESOURSE.getAbsolutePath() + File.separator + h5Resource.path;//路径
        // A bean path such as ../x that resolves outside the resource directory returns null with
        // no toast, dialog or download.
        if (!isInResourceDir(path)) {
            return null;
        }
        String downloadUrl = h5Resource.downloadUrl;//下载链接

        // Any status other than 0, 4, -3 or -1 is taken as a download still running; for those
        // four values the local file decides what happens next.
        if (FileDownloader.getImpl().getStatus(downloadUrl, path) != 0
                && FileDownloader.getImpl().getStatus(downloadUrl, path) != 4
                && FileDownloader.getImpl().getStatus(downloadUrl, path) != -3
                && FileDownloader.getImpl().getStatus(downloadUrl, path) != -1) {
            //资源仍在下载
            XBToastUtil.showToast(context, "资源正在下载中");
        } else  {
            if(XBFileUtil.isFileExists(path)){
                // The intent from XBIntentUtil.openFile is started directly whenever the file
                // already exists at the path.
                Intent intent = XBIntentUtil.openFile(path);
                List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(intent, 0);

                List<String> packageNames = new ArrayList<>();
                for (ResolveInfo currentInfo : resInfos) {
                    String packageName = currentInfo.activityInfo.packageName;
                    packageNames.add(packageName);
                }
                // If no app can open the file, the user is told so.
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    XBToastUtil.showToast(context, "没有可以打开该文件的应用");
                }
            } else {
                //若是不存在，弹出dialog提醒用户下载
                //提醒文字动态处理
                String tips = context.getString(R.string.sure_download_resource);
                // The string resource holds @1 and @2 placeholders, filled with the resource name
                // and with resSize parsed as a long and formatted as a file size.
                tips = tips.replace("@1",h5Resource.resName);
                tips = tips.replace("@2",XBStringUtil.formetFileSize(XBStringUtil.toLong(h5Resource.resSize)));

                XBToastUtil.showDownLoadDialog(context, tips, new XBMaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(XBMaterialDialog dialog) {
                        super.onPositive(dialog);
                        // The download targets the same URL and path whose status was checked
                        // above, so a later call sees this task's status.
                        ResourceDownloadUtil.notificationForDLAPK(context, downloadUrl, path, h5Resource.resName);
                    }
                });
            }
        }
        return null;
    }

    /**
     * Same canonical-prefix test as in the course folder builder: with base /sd/res, /sd/res/a/b
     * passes, while /sd/resX/a, the base itself and any unresolvable path fail.
     */
    private static boolean isInResourceDir(String path) {
        try {
            String base = SDCardConstant.RESOURSE.getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
