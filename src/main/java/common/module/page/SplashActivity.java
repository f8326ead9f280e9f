/*
 * Splash screen that asks for camera, storage and phone-state permissions under request code 100
 * and continues only when PermissionGen reports success. If no old "resourse" folder can be
 * listed, it waits three seconds on a worker thread and opens IndexActivity. Otherwise it copies
 * that folder into SDCardConstant.RESOURSE on a worker thread, showing progress through handler
 * messages, then deletes the old folder and opens IndexActivity. A denial shows a dialog that can
 * open the app's system settings, and the splash finishes either way. A logged-in user with no
 * stored organisation name also triggers a user-detail fetch.
 */
package common.module.page;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.fenrevel.app.R;
import com.fenrevel.library.SDCardConstant;
import com.fenrevel.app.sharedpreferceData.OrgInfoData;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.base.BaseActivity;
import com.fenrevel.util.XBFileUtil;
import com.fenrevel.library.util.XBToastUtil;
import com.fenrevel.app.util.XBUtil;
import com.fenrevel.app.widget.X5ObserWebView;
import com.fenrevel.library.widget.XBMaterialDialog;
import com.cytebex.protocol.api.ApiClient;

import java.io.File;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import teacher.module.index.IndexActivity;

public class SplashActivity extends BaseActivity{
    private ProgressDialog progressDialog;
    private X5ObserWebView webview;
    private int pageLoadCount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE
                ).request();
        Log.e("onCreate SplashActivity",toString());
        XBUtil.setWindowStatusBarColor(getActivity(), R.color.splash_bg_color);
        // The fetch runs only when the stored organisation name is empty while a login exists; a
        // null name would throw here.
        if (UserInfoData.getInstance().isLogin() && OrgInfoData.getInstance().getOrgName().equals("")) {
            ApiClient.getInstance().getUserDetail(UserInfoData.getInstance().getUserName());
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to PermissionGen, which calls the method annotated for request code 100
        // with the success or fail outcome.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void PermissionSuccess() {
        SDCardConstant.OLD_ROOT.mkdirs();//创建数据文件根目录
        File OLD_RESOURSE = new File(SDCardConstant.OLD_ROOT, "resourse");//获取原始数据文件夹
        File oldResourseFile = new File(OLD_RESOURSE.getPath());
        // File.list() returns null when the path is not a readable directory, and that is the only
        // case that skips migration. An existing but empty folder still goes through the copy
        // path.
        String[] file = oldResourseFile.list();//获取旧的数据文件夹中文件列表
        if (file == null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SDCardConstant.init();
                    // The three-second pause runs on the worker thread, so the UI thread is not
                    // blocked while the splash is shown.
                    SystemClock.sleep(3000);
                    Log.e("SystemClock.sleep(3000)","~~~~~~~");
                    IndexActivity.launch(SplashActivity.this);
                    finish();
                }
            }).start();
        } else {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("数据升级中……");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.setIndeterminate(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
            fileTransfer();
        }
    }

    @PermissionFail(requestCode = 100)
    public void PermissinDeny() {
        XBToastUtil.showCommonDialogMode(this, "提示",
                "请到设置中开启相机读取手机存储权限.", true,
                "去开启", "取消", new XBMaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(XBMaterialDialog dialog) {
                        super.onPositive(dialog);
                        getAppDetailSettingIntent();
                        finish();
                    }

                    @Override
                    public void onNegative(XBMaterialDialog dialog) {
                        super.onNegative(dialog);
                        finish();
                    }
                });
    }

    private void getAppDetailSettingIntent() {
        // FLAG_ACTIVITY_NEW_TASK is required because the settings screen opens just before this
        // activity finishes.
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and later open the app-details settings for this package through a package: URI.
        // Older versions address the settings app's InstalledAppDetails class directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(localIntent);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.e("msg.what====",msg.what+"~~");
            switch (msg.what) {
                case 1:
                    // Each "what 1" message carries a Long byte count, which is added to the
                    // running total and turned into a percentage. For example, with totalSize 2
                    // 000 000, a running total of 500 000 sets the progress to 25.
                    collectFileSize += (Long) msg.obj;
                    progressDialog.setProgress((int) (collectFileSize * 100 / totalSize));
                    Log.e("collectFileSize*100/totalSize", collectFileSize*100/totalSize + "");
                    break;
                case 2:
                    progressDialog.dismiss();
                    // "What 2" comes only after the copy finishes, so the old folder is deleted
                    // only once its contents have been copied.
                    File OLD_RESOURSE = new File(SDCardConstant.OLD_ROOT, "resourse");
                    //旧数据删除 删除resourse 文件夹下的所有文件夹
                    XBFileUtil.deleteDirWihtFile(OLD_RESOURSE);// 删除旧的resourse文件夹
                    IndexActivity.launch(SplashActivity.this);
                    finish();
                    break;
            }
        }
    };


    /**
     * The default of 100 applies only until fileTransfer replaces it with the measured folder
     * size, before any copy starts.
     */
    long totalSize = 100;
    long collectFileSize = 0;

    private void fileTransfer() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File OLD_RESOURSE = new File(SDCardConstant.OLD_ROOT, "resourse");
                // The size is measured before copying so that progress messages can be scaled
                // against the full total.
                totalSize = XBFileUtil.getFolderSize(OLD_RESOURSE);
                //旧数据拷贝
                XBFileUtil.copyResourceFolder(OLD_RESOURSE.getPath(), SDCardConstant.RESOURSE.getPath(), handler);

                // Sent once copyResourceFolder returns on this thread, which ends the splash
                // through the "what 2" case.
                Message msgMessage = new Message();
                msgMessage.what = 2;
                handler.sendMessage(msgMessage);
            }
        }).start();
    }
}
