/*
 * Checks the server for a newer app build and guides the user through downloading, verifying and
 * installing it. fetechApi sends the OS name, package name and version name, and its callback
 * passes the response to update, which stores the first response and the current activity and
 * shows either an optional or a forced prompt. Accepting starts downloadApk. When the download
 * completes, checkAPK compares a CRC32 of the file with the server checksum and then calls
 * installAPK, while failures go to downErr, which offers a retry. All steps share one fixed APK
 * path and the stored response, and set XBApplication.forceUpdate as the flow moves on.
 */
package common.module.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.fenrevel.library.manager.ActivityManager;
import com.fenrevel.library.SDCardConstant;
import com.fenrevel.app.XBApplication;
import com.fenrevel.util.XBFileUtil;
import com.fenrevel.library.util.XBToastUtil;
import com.fenrevel.app.util.XBUtil;
import com.fenrevel.library.widget.XBMaterialDialog;
import com.cytebex.protocol.api.ApiClient;
import com.fenrevel.app.protocol.mode.request.RQupgrade;
import com.fenrevel.app.protocol.mode.response.RPupgrade;

import java.io.File;

/**
 * 升级逻辑的处理类
 */

public class UpdateHelper {
    /**
     * Lazily created by getInstance, so the stored response and activity live for the whole
     * process and the flow state carries over between calls.
     */
    private static UpdateHelper updateHelper = null;
    /**
     * Reused for both the download progress and the checksum step; callers create and show it
     * before calling downloadApk, whose empty-URL branch and completion and error callbacks call
     * dismiss on it.
     */
    private ProgressDialog progressDialogDownload;
    private XBMaterialDialog tipsDialog;
    /**
     * Set only on the first update call; every dialog and the install intent are started from it.
     */
    private Activity activity;
    /**
     * First upgrade response received; this class never clears it, so update ignores later
     * responses, and its non-null value lets downErr and checkAPK proceed.
     */
    private RPupgrade MyRPupgrade;

    /**
     * 获得一个单例类
     */
    public static UpdateHelper getInstance() {
        if (null == updateHelper) updateHelper = new UpdateHelper();
        return updateHelper;
    }

    /**
     * 升级请求服务器版本号
     */
    public void fetechApi() {
        final ApiClient apiClient = ApiClient.getInstance();
        // The callback is registered before the request is sent so the response reaches update;
        // the failure callback does nothing, so no prompt appears.
        apiClient.setRequestCallBack(new ApiClient.RequestCallBack() {
            @Override
            public void success(Object object, int id) {
                RPupgrade rPupgrade = (RPupgrade) object;
                // Prompts attach to whichever activity is current when the response arrives.
                update(ActivityManager.getInstance().getCurrentActivity(), rPupgrade);
            }

            @Override
            public void faile(com.cytebex.protocol.mode.common.Error error, int id) {

            }
        });
        String osName = "android";
        String appName = XBApplication.mXBApplication.getPackageName();
        String appVersion = XBUtil.getVersionName(XBApplication.mXBApplication);
        // The server decides from OS, package name and version name whether an upgrade exists and
        // whether it is forced.
        apiClient.upgrade(RQupgrade.build(osName, appName, appVersion));
    }

    /**
     * 升级逻辑的处理
     *
     * @param context     传进来的Activity
     * @param rPupgrade 请求返回返回的对象
     */
    private void update(final Activity context, RPupgrade rPupgrade) {
        Log.e("getRQupgrade~~~~~", "getRQupgrade");
        Log.e("rPupgrade.isSuccessFlg", rPupgrade.isSuccessFlg() + "~~");
        Log.e("rPupgrade.getForceUpgrade", rPupgrade.appUpgrade.getForceUpgrade() + "~~");
        Log.e("rPupgrade.getUpgrade", rPupgrade.appUpgrade.getUpgrade() + "~~");
        Log.e("rPupgrade.appUpgrade.getUpgradeUrl()", rPupgrade.appUpgrade.getUpgradeUrl() + "~~~");
        Log.e("rPupgrade.appUpgrade.getCfgTable()", rPupgrade.appUpgrade.getCfgTable() + "~~~");

        // Makes the flow run once, since a response arriving after the first has been stored does
        // nothing.
        if (MyRPupgrade == null) {
            activity = context;
            MyRPupgrade = rPupgrade;

            if (MyRPupgrade.isSuccessFlg()) {//判断请求状态

                // Enters unless both flags are true, and both true goes to the forced branch.
                // Example: upgrade true with force false shows the optional dialog, while upgrade
                // false shows nothing whatever force is.
                if (!MyRPupgrade.appUpgrade.getForceUpgrade() || !MyRPupgrade.appUpgrade.getUpgrade()) {
                    if (MyRPupgrade.appUpgrade.getUpgrade()) {//是否更新
                        showCommonDialogMode("更新", "有新版本可下载", "下载", "取消", new XBMaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(XBMaterialDialog dialog) {
                                super.onPositive(dialog);
                                // A new non-cancelable horizontal dialog is built for each attempt
                                // so the download listener reports into the one on screen.
                                progressDialogDownload = new ProgressDialog(activity);
                                progressDialogDownload.setMessage("下载中,请稍等…");
                                progressDialogDownload.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                progressDialogDownload.setIndeterminate(false);
                                progressDialogDownload.setCanceledOnTouchOutside(false);
                                progressDialogDownload.setCancelable(false);

                                progressDialogDownload.show();
                                downloadApk(MyRPupgrade.appUpgrade.getUpgradeUrl());
                            }

                            @Override
                            public void onNegative(XBMaterialDialog dialog) {
                                super.onNegative(dialog);
                                // Declining the optional update clears the flag that was set once
                                // the dialog was shown.
                                XBApplication.forceUpdate = false;
                            }
                        });

                        // Set while the optional prompt is open; declining or an empty download
                        // URL resets it.
                        XBApplication.forceUpdate = true;
                    }

                } else {
                    showCommonDialogMode("强制更新", "请下载晨光学堂新版本.否则将无法使用晨光学堂", "下载", "取消", new XBMaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(XBMaterialDialog dialog) {
                            super.onPositive(dialog);
                            progressDialogDownload = new ProgressDialog(activity);
                            progressDialogDownload.setMessage("下载中,请稍等…");
                            progressDialogDownload.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            progressDialogDownload.setIndeterminate(false);
                            progressDialogDownload.setCanceledOnTouchOutside(false);
                            progressDialogDownload.setCancelable(false);
                            progressDialogDownload.show();
                            downloadApk(MyRPupgrade.appUpgrade.getUpgradeUrl());
                        }

                        @Override
                        public void onNegative(XBMaterialDialog dialog) {
                            super.onNegative(dialog);
                            // Refusing a forced update finishes every activity through the
                            // activity manager.
                            ActivityManager.getInstance().finishAllReal();
                        }
                    });
                    XBApplication.forceUpdate = true;
                }
            }
        }
    }

    /**
     * 下载 apk
     */
    private void downloadApk(String downloadPath) {
        // A null or empty URL aborts before any file is touched: a toast is shown, the flag is
        // cleared and the progress dialog is dismissed.
        if (downloadPath == null || downloadPath.equals("")) {
            XBToastUtil.showToast(activity, "apk下载地址为空,请联系晨光售后人员");
            XBApplication.forceUpdate = false;
            progressDialogDownload.dismiss();
            return;
        }

        // The fixed file name is shared with checkAPK and installAPK, and an existing file is
        // deleted first so an old APK is not verified or installed.
        String apkPath = SDCardConstant.APK + File.separator + "walkclass.apk";
        if (XBFileUtil.isFileExists(apkPath)) {
            XBFileUtil.deleteFile(apkPath);
        }

        FileDownloader.getImpl().create(downloadPath).
                setPath(apkPath).setListener(new FileDownloadListener() {


            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (progressDialogDownload != null) {
                    // Skips updates when the total size is zero or unknown, which avoids division
                    // by zero. Example: 3,000 of 12,000 bytes gives 300,000 / 12,000 = 25 percent.
                    if (progressDialogDownload.isShowing() && totalBytes > 0) {
                        // long 运算, 避免大文件时溢出
                        long scaled = soFarBytes * 100L;
                        int downProgress = (int) (scaled / totalBytes);
                        progressDialogDownload.setProgress(downProgress);
                    }
                }
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // The progress dialog closes before verification, which opens its own.
                progressDialogDownload.dismiss();
                checkAPK();
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                progressDialogDownload.dismiss();
                // The exception text becomes the message of the retry dialog.
                downErr(e.toString());
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }
        }).start();

    }

    /**
     * 下载失败的错误提示
     *
     * @param title 提示的内容
     */
    private void downErr(String title) {
        // Runs only after update has stored a response, because a retry needs its URL and force
        // flags.
        if (MyRPupgrade != null) {
            showCommonDialogMode("下载错误", title, "下载", "取消", new XBMaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(XBMaterialDialog dialog) {
                    super.onPositive(dialog);
                    progressDialogDownload = new ProgressDialog(activity);
                    progressDialogDownload.setMessage("下载中,请稍等…");
                    progressDialogDownload.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialogDownload.setIndeterminate(false);
                    progressDialogDownload.setCanceledOnTouchOutside(false);
                    progressDialogDownload.setCancelable(false);
                    progressDialogDownload.show();
                    downloadApk(MyRPupgrade.appUpgrade.getUpgradeUrl());
                    XBApplication.forceUpdate = true;
                }

                @Override
                public void onNegative(XBMaterialDialog dialog) {
                    super.onNegative(dialog);
                    // Cancelling after a failure mirrors the first prompt: a forced update quits
                    // the app, an optional one clears the flag, and any other case leaves the flag
                    // as it is.
                    if (MyRPupgrade.appUpgrade.getForceUpgrade() && MyRPupgrade.appUpgrade.getUpgrade()) {
                        ActivityManager.getInstance().finishAllReal();
                    } else if (MyRPupgrade.appUpgrade.getUpgrade()) {
                        XBApplication.forceUpdate = false;
                    }
                }
            });
        }
    }

    /**
     * 检验 apk, 通过后进行安装
     *
     */
    private void checkAPK() {
        if (MyRPupgrade != null) {
            // The flag is raised for the verification and install phase.
            XBApplication.forceUpdate = true;
            String apkPath = SDCardConstant.APK + File.separator + "walkclass.apk";

            File file = new File(apkPath);//下载之后的apkPath, 存放下载 apk 的路径
            // A missing file is treated as a download failure and offers a retry.
            if (!file.exists()) {//判断该下载好的 安装包 是否存在
                downErr("安装包不存在，请重新下载");
            } else {
                progressDialogDownload = new ProgressDialog(activity);
                progressDialogDownload.setMessage("安装包校验中,请稍等…");
                progressDialogDownload.setIndeterminate(false);
                progressDialogDownload.setCanceledOnTouchOutside(false);
                progressDialogDownload.setCancelable(false);
                progressDialogDownload.show();

                // The CRC32 of the downloaded file is compared as a string with the server
                // checksum, so both must use the same text format.
                String mCrc32 = XBFileUtil.getCRC32(apkPath);

                // When the server sends no checksum, the file is installed without verification.
                if (MyRPupgrade.appUpgrade.getChecksum() == null) {//接口升级数据中的   Checksum 为 null 直接安装
                    installAPK();
                } else {
                    if (MyRPupgrade.appUpgrade.getChecksum().equals(mCrc32)) {//判断是否一致, 相等则安装
                        installAPK();
                    } else {
                        // The verification dialog closes before the retry prompt; on success
                        // installAPK closes it instead.
                        progressDialogDownload.dismiss();
                        downErr("下载失败，请重新下载");
                    }
                }
            }
        }
    }

    /***安装APK***/
    private void installAPK() {
        String mAppPath = SDCardConstant.APK + File.separator + "walkclass.apk";
        File mFile = new File(mAppPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + mFile.toString()), "application/vnd.android.package-archive");
        activity.startActivity(intent);
        progressDialogDownload.dismiss();
        // All activities are finished right after the installer launches, so the running version
        // stops while installation proceeds.
        ActivityManager.getInstance().finishAllReal();
    }

    /**
     * The same callback serves both buttons, and its onPositive and onNegative overrides tell them
     * apart. tipsDialog is replaced on every call, outside touches do not close it, and
     * setCancele(false) is also applied.
     */
    private void showCommonDialogMode(String title, String messgage, String positive, String negative, final XBMaterialDialog.ButtonCallback buttonCallback) {
        tipsDialog = new XBMaterialDialog(activity);
        tipsDialog.setTitle(title).setMessage(messgage).setPositiveButton(positive, buttonCallback).setNegativeButton(negative, buttonCallback).show();
        tipsDialog.setCanceledOnTouchOutside(false).setCancele(false);//点击外部不能取消
    }

}
