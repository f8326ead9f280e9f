/*
 * Hosts the app's web front end and routes native results into it. onCreate shows a splash
 * fragment, then waits for the privacy-policy flag: if it was accepted earlier it checks for
 * updates and calls toHome at once, otherwise it does so from the dialog's agree callback. toHome
 * builds the MainFragment web page, follows scan deep links, and starts BleService. Later,
 * onNewIntent pushes pages into that fragment, and onActivityResult relays scan, share, album,
 * camera, crop and screenshot results. The field pictureSrc records whether the last picture came
 * from the album or the camera, so the crop result can be tagged with the matching JS callback id.
 */
package com.fenrevel.app.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.umeng.socialize.media.UMImage;
import com.fenrevel.app.Initer;
import com.fenrevel.app.R;
import com.fenrevel.app.XBApplication;
import com.fenrevel.app.activity.common.scan.GetScanResultActivity;
import com.fenrevel.app.constant.IntentRequestCode;
import com.fenrevel.app.fragment.MainFragment;
import com.fenrevel.app.fragment.SplashFragment;
import com.fenrevel.app.h5Correspond.biz.common.ChoseFromAlbumBiz;
import com.fenrevel.app.h5Correspond.biz.common.ChoseFromTakePhotoBiz;
import com.fenrevel.app.help.HandleQrcodeHelp;
import com.fenrevel.app.help.UpdateHelper;
import com.fenrevel.app.inter.CallBack;
import com.fenrevel.app.service.BleService;
import com.fenrevel.app.share.ShareMenuManager;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.app.util.XBUtil;
import com.fenrevel.app.widget.PrivacyPolicyDialog;
import com.fenrevel.library.UIHelper;
import com.fenrevel.library.base.BaseActivity;
import com.fenrevel.library.manager.SPManager;
import com.fenrevel.library.util.ScreenUtil;
import com.fenrevel.library.util.XBToastUtil;
import com.yufan.share.ShareModel;

import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class MainActivity extends BaseActivity {

    /**
     * Stays null until toHome runs, which needs privacy consent first; every later use checks for
     * null, so pushes and results that arrive before then are dropped.
     */
    private MainFragment fragment;
    /**
     * Base URL given to MainFragment; onNewIntent also puts it before each pushed page path.
     */
    private String host;
    private String pluginName = "xb1.apk";
    // 图片的来源
    private int pictureSrc = ChoseFromAlbumBiz.REAQUEST_ALBUM_PHOTO;

    /**
     * Builds the web fragment, handles an ACTION_VIEW launch, then starts the BLE service one
     * second later; it is called only once the privacy flag is set or just accepted.
     */
    private void toHome() {

        Bundle intentData = getIntent().getExtras();
        String pushUrlPage = "";
        if (intentData != null) {
            // If the bundle has no PUSH_PAGE entry, getString returns null, which replaces the
            // empty default.
            pushUrlPage = intentData.getString("PUSH_PAGE");
        }

        host = XBUtil.getMetadata(this, "XB_HOST", "https://h5.app.example");
        fragment = (MainFragment) UIHelper.creat(MainFragment.class).put("PUSH_PAGE",
                        pushUrlPage).put("BUNDLE_KEY_URL", host).
                        build();
        replaceFragment(fragment,true);

        Intent intent = getIntent();
        // 如果是扫码进来的，则直接跳转到二维码扫描结果界面
        if (intent != null && intent.getAction() != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();//获取intent中保存的媒体uri
            if (uri != null) {
                // The scanned key is passed on only for a logged-in user; for anyone else the link
                // is ignored.
                String key = uri.getQueryParameter("key");
                if (UserInfoData.getInstance().isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key", key);
                    GetScanResultActivity.launch(this, bundle);
                }
            }
        }
        // 启动蓝牙服务
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent tedaBleService = new Intent(MainActivity.this, BleService.class);
                    // From Android 8 a service started from here must be started as a foreground
                    // service; the catch logs any failure to start it instead of crashing the
                    // delayed task.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(tedaBleService);
                    } else {
                        startService(tedaBleService);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle intentData = intent.getExtras();
        String pushUrlPage = "";
        if (intentData != null) {
            pushUrlPage = intentData.getString("PUSH_PAGE");
        }

        if (fragment != null && !TextUtils.isEmpty(pushUrlPage)) {
            // JSONObject.quote wraps host plus page path in a quoted, escaped JS string literal,
            // so quotes in the path cannot break the script.
            fragment.invokeJsCode("this.webPushPage(" + JSONObject.quote(host + pushUrlPage) + ")");
        }

        // 如果是扫码进来的，则直接跳转到二维码扫描结果界面
        if (intent != null && intent.getAction() != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();//获取intent中保存的媒体uri
            if (uri != null) {
                String key = uri.getQueryParameter("key");
                if (UserInfoData.getInstance().isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key", key);
                    GetScanResultActivity.launch(this, bundle);
                }

            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // 开屏logo
        SplashFragment splashFragment = (SplashFragment) UIHelper.creat(SplashFragment.class).build();
        loadRootFragment(R.id.activity_content_level0, splashFragment);

        // The flag is saved only after the user agrees, so the dialog appears on every launch
        // until then.
        if (SPManager.get().getBoolean("AppprivacyPolicy", false)) {
            UpdateHelper.getInstance().checkNewVersion();
            toHome();
        } else {
            // 隐私政策
            PrivacyPolicyDialog dialog = new PrivacyPolicyDialog();
            dialog.show(getSupportFragmentManager(), "PrivacyPolicyDialog");
            // Inside the callback, the update check and toHome run before the flag is saved, and
            // initer.init runs last, after the home page exists.
            dialog.setAgreee(new CallBack() {
                @Override
                public void onCallBack() {
                    // 同意隐私政策后才初始化sdk
                    Initer initer = new Initer(getApplication());
                    UpdateHelper.getInstance().checkNewVersion();
                    toHome();
                    SPManager.get().putValue("AppprivacyPolicy", true);
                    // 先进首页，再初始化sdk
                    initer.init();

                }
            });

        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens the system app-details settings page for this package in a new task.
     */
    private void getAppDetailSettingIntent() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(localIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String result = bundle.getString("result_string");
                if (result != null) {
                    if (!TextUtils.isEmpty(UserInfoData.getInstance().getAccessToken())) {
                        // 已登录，额外处理H5业务扫码
                        HandleQrcodeHelp.handleQrcode(this, result);
                    } else if (fragment != null) {
                        // 交给H5去登录再对结果进行操作
                        String scanResult = new String(Base64.encode(result.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));
                        fragment.invokeJsCode("this.scanResult('" + scanResult + "');");
                    }
                }
            }
        }
        onActivityResultHandler(requestCode, resultCode, data);
    }

    /**
     * Every result goes to ShareMenuManager first for share and third-party-login callbacks, then
     * the switch handles the codes this activity started.
     */
    protected void onActivityResultHandler(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 分享和第三方授权回调
        ShareMenuManager.getInstance().onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case IntentRequestCode.REQUEST_MEDIA_PROJECTION:
                // 分享截屏
                shareScreenshot(resultCode, data);
                break;
            case ChoseFromAlbumBiz.REAQUEST_ALBUM_PHOTO:
                //相册选择的返回结果
                if (data == null) {
                    return;
                }
                Log.e("resultCode===", resultCode + "~");
                if (resultCode == Activity.RESULT_OK) {
                    // Recording the album source lets the crop result later choose
                    // ChoseFromAlbumBiz.callbackID.
                    pictureSrc = ChoseFromAlbumBiz.REAQUEST_ALBUM_PHOTO;
                    Uri selectedImage = data.getData();
                    XBUtil.startPhotoZoom(selectedImage, this, ChoseFromAlbumBiz.aspectX, ChoseFromAlbumBiz.aspectY);
                }
                break;
            case ChoseFromTakePhotoBiz.REQUEST_TAKE_PHOTO:
                //拍照获取的结果
                Log.e("resultCode===", resultCode + "~");
                if (resultCode == Activity.RESULT_OK) {
                    //获取返回的数据
                    if (data == null) {
                        return;
                    }
                    // The camera puts its photo in the "data" extra as a Bitmap; it is written to
                    // a file because the crop step takes a Uri.
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // saveBitmap returns null on an I/O error, and that null is passed to the
                        // crop call as is.
                        Uri uri = saveBitmap((Bitmap) extras.getParcelable("data"));
                        XBUtil.startPhotoZoom(uri, this, ChoseFromTakePhotoBiz.aspectX, ChoseFromTakePhotoBiz.aspectY);
                    }
                    // Set even when extras were null and no crop was started.
                    pictureSrc = ChoseFromTakePhotoBiz.REQUEST_TAKE_PHOTO;
                }
                break;
            case XBUtil.REQUEST_CROP:
                //获取裁剪完成后的返回数据
                if (data == null) {
                    return;
                }
                try {
                    // If the crop result has no extras or no bitmap, the exception lands in the
                    // catch and nothing reaches the web page.
                    Bitmap bitmap = data.getExtras().getParcelable("data");//获取图片
                    String json = XBUtil.BitmapToString(bitmap);
                    // Without an id, the one-argument imageConvert call is used.
                    String ID = determineJsPictureComponentId();
                    String param;
                    if (ID == null) {
                        //提交的图片数据
                        param = "this.imageConvert('" + json + "');";
                    } else {
                        //提交的图片数据
                        param = "this.imageConvert('" + json + "', '" + ID + "');";
                    }
                    if (fragment != null) {
                        fragment.invokeJsCode(param);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                // Codes not handled here, such as the fragment's own requests, are forwarded to
                // the fragment.
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    // 将bitmap保存成文件并生成uri
    private Uri saveBitmap(Bitmap bitmap) {
        // Always writes to the same pic.png in the app's external Pictures folder, so each camera
        // shot replaces the last one.
        ContextWrapper contextWrapper = new ContextWrapper(getApplicationContext());
        File directory = contextWrapper.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File picfile = new File(directory, "pic" + ".png");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(picfile);
            // PNG is lossless, so Android ignores the quality value 85.
            bitmap.compress(Bitmap.CompressFormat.PNG, 85, fos);
            fos.flush();
            fos.close();
            // The authority string must match the FileProvider declared in the manifest, or
            // getUriForFile throws.
            return FileProvider.getUriForFile(XBApplication.getInstance(), "com.fenrevel.app.fileprovider", picfile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 截屏分享
     */
    private void shareScreenshot(int resultCode, Intent data) {
        // Returns if the user refused screen capture or no data came back.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            XBToastUtil.showToast(this, "手机系统版本过低，无法使用该功能");
        } else {
            final MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            // The reader matches the screen size in RGBA_8888 and holds up to two frames.
            final ImageReader mImageReader = ImageReader.newInstance(ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight(this), PixelFormat.RGBA_8888, 2);
            //这里其实就是拿到了投影mediaProjection
            final MediaProjection mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
            // 创建虚拟显示器
            final VirtualDisplay virtualDisplay = mediaProjection.createVirtualDisplay("ScreenCapture", ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight(this), getResources().getDisplayMetrics().densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mImageReader.getSurface(), null, null);

            // The 300 ms delay gives the virtual display time to render a frame; if none has
            // arrived, acquireLatestImage returns null and the capture is dropped.
            new Handler().postDelayed(new Runnable() {
                @TargetApi(Build.VERSION_CODES.KITKAT)
                @Override
                public void run() {
                    Image image = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? mImageReader.acquireLatestImage() : null;
                    // one frame is the whole screenshot: the capture ends here
                    virtualDisplay.release();
                    mediaProjection.stop();
                    if (image == null) {
                        mImageReader.close();
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        int width = image.getWidth();
                        int height = image.getHeight();
                        final Image.Plane[] planes = image.getPlanes();
                        ByteBuffer buffer = planes[0].getBuffer();
                        // 每个像素的间距
                        int pixelStride = planes[0].getPixelStride();
                        // 总的间距
                        int rowStride = planes[0].getRowStride();
                        // Rows can carry padding bytes. For example, width 1080 with pixelStride 4
                        // and rowStride 4352 gives rowPadding 4352 - 4320 = 32.
                        int rowPadding = rowStride - pixelStride * width;
                        // 创建bitmap图片
                        Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
                        bitmap.copyPixelsFromBuffer(buffer);
                        // Cropping back to the real width, 1080 in the example, drops the padding
                        // columns.
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
                        image.close();
                        mImageReader.close();

                        if (bitmap != null) {
                            ShareModel shareModel = new ShareModel();
                            // The captured bitmap becomes the share image, and the platform share
                            // menu opens.
                            shareModel.setImageMedia(new UMImage(MainActivity.this,bitmap));
                            shareModel.setTitle("图片");
                            ShareMenuManager.getInstance().startShare(MainActivity.this,shareModel);
                        }
                    }
                }
            }, 300);
        }
    }


    /**
     * 获取图片的类型，去判断是相册获取还是拍照获取的
     */
    private String determineJsPictureComponentId() {
        String ID = null;
        if (pictureSrc == ChoseFromAlbumBiz.REAQUEST_ALBUM_PHOTO) {
            ID = ChoseFromAlbumBiz.callbackID;
        } else if (pictureSrc == ChoseFromTakePhotoBiz.REQUEST_TAKE_PHOTO) {
            ID = ChoseFromTakePhotoBiz.callBackID;
        }
        return ID;
    }


}
