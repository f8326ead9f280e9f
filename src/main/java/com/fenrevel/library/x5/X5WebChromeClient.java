/*
 * Answers web-page file-upload requests in an X5 WebView. On onShowFileChooser it asks for storage
 * and camera permissions, then opens a chooser for picking any file, plus photo and video capture
 * into files it creates first. The activity result comes back through onActivityResult, which
 * picks the returned URI, the recorded video or the captured photo and hands it to the page's
 * pending callback. It then clears that callback so each request gets one answer. UCrop crop
 * results and cancellations are answered the same way. It also tells an optional OnPageLoadFinish
 * listener when progress reaches 100.
 */
package com.fenrevel.library.x5;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.fenrevel.library.R;
import com.fenrevel.library.base.BaseActivity;
import com.fenrevel.library.base.ContextUtil;
import com.fenrevel.library.util.XBDisplayUtil;
import com.fenrevel.library.util.XBFileUtil;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class X5WebChromeClient extends WebChromeClient implements IActivity {
    /**
     * Used to start intents, request permissions, launch UCrop and read the package manager.
     */
    private Activity activity;

    public Activity getActivity() {
        return activity;
    }

    /**
     * Every chooser and capture intent uses this code; handleResult tells it apart from
     * UCrop.REQUEST_CROP.
     */
    private static final int FILE_CHOOSER_REQUEST = 119;
    /**
     * Single-URI callback from openFileChooser, answered only on the pre-KitKat path of
     * onActivityResult; static, so every instance shares it.
     */
    private static ValueCallback<Uri> uploadMessage;
    /**
     * The page's pending multi-URI callback; it is set to null each time it is answered so a
     * request is never answered twice.
     */
    private ValueCallback<Uri[]> uploadMessages;
    private String mCM;

    private OnPageLoadFinish onPageLoadFinish;

    /**
     * Told each time a page has loaded completely (progress 100).
     */
    public void setOnPageLoadFinish(OnPageLoadFinish onPageLoadFinish) {
        // Replaces any listener set earlier; null turns the notice off.
        this.onPageLoadFinish = onPageLoadFinish;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
        // Fires on every progress call that reports 100, not just once per page.
        if (progress == 100 && onPageLoadFinish != null) {
            onPageLoadFinish.pageLoadFinish();
        }
    }

    /**
     * When the activity is a BaseActivity, this client hands itself over through setiActivity;
     * results reach it only through that route.
     */
    public X5WebChromeClient(Activity activity) {
        this.activity = activity;
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setiActivity(this);
        }
    }

    /**
     * Results for the chooser code are checked in order: a data string from a picked file, then a
     * non-empty video file, then the photo file. For example, after a video recording returns no
     * data string, videoFile has bytes, so its file URI is sent. After a photo, the empty
     * videoFile is skipped and photoFile is sent through getUri.
     */
    private void handleResult(int requestCode, int resultCode, Intent data) {
        Log.e("resultCode====", resultCode + "~");
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == FILE_CHOOSER_REQUEST) {
                if (uploadMessages == null)
                    return;
                if (data != null && data.getDataString() != null) {//get an uri and add it to results array.
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        // The results field keeps this value, and the last branch of this method
                        // reads it later.
                        results = new Uri[]{Uri.parse(dataString)};
                        uploadMessages.onReceiveValue(results);
                        uploadMessages = null;
                    }
                } else if (videoFile != null && videoFile.length() > 0) {//records a video
                    results = new Uri[]{Uri.fromFile(videoFile)};
                    uploadMessages.onReceiveValue(results);
                    uploadMessages = null;
                } else if (photoFile != null) {//takes a photo

                    results = new Uri[]{getUri(photoFile)};

                    uploadMessages.onReceiveValue(results);
                    uploadMessages = null;
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
//                模拟赋值给results
                results = new Uri[]{UCrop.getOutput(data)};
                // The crop output URI is sent as the single result.
                if (uploadMessages != null) {
                    uploadMessages.onReceiveValue(results);
                    uploadMessages = null;
                }
            } else {
//                申请成功，但是没选东西
                if (results == null && uploadMessages != null) {
                    // Nothing was ever chosen, so the page gets null and its callback is cleared.
                    uploadMessages.onReceiveValue(null);
                    uploadMessages = null;
                    return;
                }

//                申请成功，是图片则裁剪，否则直接返回文件
                if (results != null && XBFileUtil.isImage(results[0], activity)) {
                    // An image is sent to cropping and answered when the crop result arrives; any
                    // other file is returned as is.
                    startCropActivity(results[0]);
                } else {
                    if (uploadMessages != null) {
                        uploadMessages.onReceiveValue(results);
                        uploadMessages = null;
                    }
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancel answers null so the page can open the chooser again.
            if (uploadMessages != null) {
                uploadMessages.onReceiveValue(null);
                uploadMessages = null;
            }
        }
    }

    /**
     * Capture targets made before the camera intents start; handleResult checks them when the
     * result has no data string.
     */
    File photoFile;
    File videoFile;

    /**
     * Uses photoFile as the crop output, making one if needed; the crop is square and capped at
     * the screen size. If no file can be made, the original URI is returned uncropped.
     */
    private void startCropActivity(@NonNull Uri uri) {
        if (photoFile == null) {
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
            }
        }
        if (photoFile != null) {
            UCrop uCrop = UCrop.of(uri, Uri.fromFile(photoFile))
                    .withAspectRatio(1, 1)
                    .withMaxResultSize(XBDisplayUtil.getWidth(getActivity()), XBDisplayUtil.getHeigth(getActivity()));
            UCrop.Options options = new UCrop.Options();
            options.setToolbarColor(ActivityCompat.getColor(getActivity(), R.color.colorPrimary));
            options.setStatusBarColor(ActivityCompat.getColor(getActivity(), R.color.colorPrimary));

            uCrop.withOptions(options);

            uCrop.start(activity);
        } else if (uploadMessages != null) {
            uploadMessages.onReceiveValue(new Uri[]{uri});
            uploadMessages = null;
        }
    }

    @Override
    public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
        // A photo file is made here even though this intent only picks content.
        photoFile = null;
        //创建存放拍照文件的File对象
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {

        }

        // The pick result comes back under FILE_CHOOSER_REQUEST and is read by the pre-KitKat
        // branch of onActivityResult.
        uploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        activity.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_REQUEST);
    }

    /**
     * Holds the most recent result array between calls; no code here resets it to null.
     */
    Uri[] results = null;

    @Override
    public boolean onShowFileChooser(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A callback still waiting from an earlier request is answered with null before the new
        // one replaces it.
        if (uploadMessages != null) {
            uploadMessages.onReceiveValue(null);
        }
        uploadMessages = filePathCallback;
        XXPermissions.with(activity)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // hasPermission runs even when only some permissions were granted, so the
                        // chooser opens with a partial grant too.
                        selectApp();
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // A denial answers the page with null so it is not left waiting.
                        if (uploadMessages != null) {
                            uploadMessages.onReceiveValue(null);
                            uploadMessages = null;
                        }
                    }
                });
        // Returning true tells the WebView this client now owns the callback.
        return true;
    }

    private Uri getUri(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On Android N and later a content URI is needed, and the authority has to match the
            // app's FileProvider declaration; older versions use a plain file URI.
            return FileProvider.getUriForFile(ContextUtil.getApplication(), "com.fenrevel.app.fileprovider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    private void selectApp() {
        // 判断是否有可用的相机应用
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // captureIntent becomes null only when a camera app exists but the photo file cannot be
        // made; then neither capture intent is offered.
        Intent captureIntent = takePictureIntent;
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            photoFile = null;
            try {
                photoFile = createImageFile();

            } catch (IOException ex) {
                Log.e("X5WebChromeClient", "Image file creation failed", ex);
            }
            if (photoFile != null) {
                captureIntent = takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getUri(photoFile));

            } else {
                captureIntent = null;
            }
        }
        //录像
        Intent captureMovieIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // If createMediaFile returns null, getUri throws, the catch swallows it and movieFile
        // stays null, so the video intent has a null output URI.
        Uri movieFile = null;
        try {
            videoFile = createMediaFile();
            movieFile = getUri(videoFile);
        } catch (Exception e) {

        }
        captureMovieIntent.putExtra(MediaStore.EXTRA_OUTPUT, movieFile);
        // Quality 1 asks the camera app for high-quality video.
        captureMovieIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
        pickIntent.setType("*/*");

        // Video capture is offered only together with photo capture, never alone.
        Intent openIntent[] = captureIntent == null ? (new Intent[]{}) : (new Intent[]{captureIntent, captureMovieIntent});

        // The file picker is the chooser's main intent and the capture intents are extra entries,
        // all under one request code, so handleResult tells them apart by the result data and the
        // file state.
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, pickIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "选择文件");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, openIntent);

        activity.startActivityForResult(chooserIntent, FILE_CHOOSER_REQUEST);
    }

    //创建图片保存的File对象
    private File createImageFile() throws IOException {
        // createTempFile adds its own random part to the name, so two calls in the same second
        // still get different files; it throws IOException if the Pictures directory cannot be
        // written.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "img_" + timeStamp + "_";
        final File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".png", file);
    }

    //创建视频保存的File对象
    private File createMediaFile() {
        // Returns a path without creating the file, so its length stays 0 until a camera app
        // writes a video. handleResult relies on that to tell a recording from a photo. It returns
        // null if the directory cannot be made or anything throws.
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "fenrevel");
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    Log.d("X5WebChromeClient", "failed to create directory");
                    return null;
                }
            }
            String path = mediaStorageDir + File.separator;
            return new File(path + "VID_" + timeStamp + ".mp4");
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // KitKat and later go through handleResult with the multi-URI callback; older versions use
        // the single-URI callback below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            handleResult(requestCode, resultCode, data);
        } else {
            // With no data, the single-URI callback gets null and nothing else is checked.
            if (null == data) {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                return;
            }
            if (requestCode == FILE_CHOOSER_REQUEST && resultCode == Activity.RESULT_OK) {
                if (uploadMessage == null)
                    return;
                Uri result = data.getData();
                if (result != null) {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
            } else if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
                // The crop output is wrapped in an array and then sent on as its only element.
                if (uploadMessage != null) {
                    Uri resultUri = UCrop.getOutput(data);
                    Uri[] results = new Uri[]{resultUri};
                    uploadMessage.onReceiveValue(results[0]);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (uploadMessages != null) {
                    uploadMessages.onReceiveValue(null);
                    uploadMessages = null;
                }
            }
        }
    }
}
