/*
 * Configures a WebView for script-driven pages and routes its downloads, permission prompts and
 * file-picker requests to Android system services and to a host callback. The host calls init once
 * with an IWebViewForResult that can launch activities. The chrome client stores the page's
 * pending upload callback in a field, then launches a picker through that host. The host must pass
 * the activity result to onActivityResult, which answers that callback and clears it. Downloads go
 * straight to the system DownloadManager, and invokeJsCode lets native code run script inside the
 * page.
 */
package com.fenrevel.app.widget;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.hjq.permissions.XXPermissions;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.fenrevel.app.help.JsInteration;
import com.fenrevel.app.help.PermissionUtil;

import java.util.List;

public class X5WebView extends WebView  {


    /**
     * Request code for the single-Uri picker path started by openFilerChooser; onActivityResult
     * matches on it to answer mUploadMessage.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 1;
    /**
     * Pending single-Uri upload callback, set by openFilerChooser and cleared once
     * onActivityResult delivers a value, so the page's request is answered once.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Host that launches picker activities; it stays null until init runs, so no picker can be
     * opened before init.
     */
    private IWebViewForResult iWebViewForResult;
    /**
     * Explanation popup shown while storage permission is requested; both permission outcomes
     * dismiss it if present.
     */
    PopupWindow popupWindow = null;
    /**
     * Pending multi-Uri callback from onShowFileChooser; cleared on delivery, on a non-OK result,
     * or when no activity can handle the picker intent.
     */
    private ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * Distinct from FILE_CHOOSER_RESULT_CODE so onActivityResult can tell which of the two pending
     * callbacks to answer.
     */
    public final static int FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5 = 2;

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Call once before loading pages: enables script, zoom, wide viewport, DOM and database
     * storage, blocks mixed content, and installs the script bridge, chrome client and download
     * listener.
     */
    public void init(IWebViewForResult iWebViewForResult) {
        Log.d("x5", "init");
        this.iWebViewForResult = iWebViewForResult;
        WebSettings webSetting = this.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setDomStorageEnabled(true);
        // The mixed-content setting exists only from API 21, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSetting.setAllowContentAccess(true);
        // File URLs may still be loaded, but scripts running in them cannot read other file URLs
        // or other origins.
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        // Page script reaches this bridge object under the global name "walkclass"; the bridge
        // gets this view and its context.
        this.addJavascriptInterface(new JsInteration(this, getContext()), "walkclass");
        setClickable(true);
        // Returning false leaves every touch unconsumed, so the WebView still scrolls and zooms as
        // usual.
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        initWebChromeClient();
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, final String mimetype, final long contentLength) {
                String[] urlparts = url.split("\\?");
                Uri uri = Uri.parse(url);

                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // Together with the Wi-Fi-only network type below, the download waits until an
                // unmetered Wi-Fi link is available.
                request.setAllowedOverMetered(false);
                request.setVisibleInDownloadsUi(false);
                request.setAllowedOverRoaming(true);
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);

                // The text after the last slash becomes the file name, "report.pdf" in the example
                // above, and is saved under the public Downloads folder.
                String fileName = urlparts[0].substring(urlparts[0].lastIndexOf("/") + 1);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                final DownloadManager downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);

                // The returned download id is not kept, so this view does not track progress; the
                // system notification reports completion.
                downloadManager.enqueue(request);
            }
        });
    }


    /**
     * Stores the callback before launching, so onActivityResult can find it when the result with
     * code 1 arrives.
     */
    private void openFilerChooser(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        iWebViewForResult.startActivityForResult(Intent.createChooser(getFilerChooserIntent(), "FileChooser"), FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * CATEGORY_OPENABLE limits the list to content that can be opened as a stream; no MIME type is
     * set, so every type is offered.
     */
    private Intent getFilerChooserIntent() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        return i;
    }

    private void initWebChromeClient() {
        setWebChromeClient(new WebChromeClient() {

            // Lists the origin and each requested resource on its own line; OK grants exactly
            // those resources, while Cancel and back-dismiss both deny.
            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    new AlertDialog.Builder(getContext())
                            .setMessage(request.getOrigin() + "\n" + TextUtils.join("\n", request.getResources()))
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    request.grant(request.getResources());
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    request.deny();
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    request.deny();
                                }
                            })
                            .show();
                }
            }

            // Alerts are confirmed at once without showing anything, so a page's alert() returns
            // immediately.
            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                jsResult.confirm();
                return true;
            }

            // Returning true tells the WebView that the callback will be answered later, after the
            // permission flow finishes.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                AcpRequest(webView.getContext(), filePathCallback, fileChooserParams);
                return true;
            }

            // The popup appears only when write permission is missing; a grant opens the picker, a
            // denial answers null so the page can issue a new file request.
            private void AcpRequest(final Context context, final ValueCallback<Uri[]> filePathCallback,
                                    final FileChooserParams fileChooserParams) {
                // 没有存储权限时先弹出权限用途说明
                if (!XXPermissions.isHasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    popupWindow = PermissionUtil.creatPopupWindow(context, "用于为您提供图片，文件等资源的上传服务");
                }
                Acp.getInstance(context).
                        request(new AcpOptions.Builder().
                                        setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE).
                                        build(),
                                new AcpListener() {
                                    @Override
                                    public void onGranted() {
                                        if (popupWindow != null) {
                                            popupWindow.dismiss();//关闭popupWindow
                                        }
                                        Log.e("onGranted", "~~~~~~~");
                                        startFileChooser(filePathCallback, fileChooserParams);
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions) {
                                        if (popupWindow != null) {
                                            popupWindow.dismiss();//关闭popupWindow
                                        }
                                        if (filePathCallback != null) {
                                            filePathCallback.onReceiveValue(null);
                                        }
                                    }
                                });
            }

            // The callback is stored before launching so onActivityResult can answer it;
            // createIntent builds the intent from the page's accept settings.
            private void startFileChooser(ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mUploadMessageForAndroid5 = filePathCallback;
                //Android 5.0+
                Intent contentSelectionIntent = null;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    contentSelectionIntent = fileChooserParams.createIntent();
                }

                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                try {
                    iWebViewForResult.startActivityForResult(contentSelectionIntent, FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5);

                } catch (ActivityNotFoundException e) {
                    filePathCallback.onReceiveValue(null);
                    mUploadMessageForAndroid5 = null;
                }
            }

            // Single-Uri entry point; acceptType is ignored and the generic chooser is opened.
            protected void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFilerChooser(uploadMsg);
                Log.d("x5", "3.0+openFileChooser");
            }

            // Same as the two-argument form; acceptType and capture are both ignored.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFilerChooser(uploadMsg);
                Log.d("x5", "4.1+openFileChooser");
            }
        });

    }

    /**
     * From API 19 the string runs through evaluateJavascript with no result callback; older
     * devices load a javascript: URL wrapping the code in a function, so "a=1" becomes
     * "javascript:(function(){a=1})()".
     */
    public void invokeJsCode(String param) {
        Log.d("执行了", param);
        String url = "javascript:" + param;
        String url2 = "javascript:" + "(function(){" + param + "})()";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.evaluateJavascript(url, null);
        } else {
            this.loadUrl(url2);
        }
    }

    /**
     * Only the intent's data Uri is read, so at most one selected file is reported on either path.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        Uri uri = null;
        if (null == intent) {
            uri = null;
        } else {
            uri = intent.getData();
        }
        // 任何请求被取消时都要释放等待中的回调
        if (resultCode != Activity.RESULT_OK) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            if (mUploadMessageForAndroid5 != null) {
                mUploadMessageForAndroid5.onReceiveValue(null);
                mUploadMessageForAndroid5 = null;
            }
            return;
        }
        switch (requestCode) {
            case FILE_CHOOSER_RESULT_CODE:
                if (null == mUploadMessage) {
                    return;
                }
                mUploadMessage.onReceiveValue(uri);
                mUploadMessage = null;
                break;
            case FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5:
                if (null == mUploadMessageForAndroid5) {
                    return;
                }
                // An OK result that carries no data Uri gives the page an empty array rather than
                // null.
                if (uri != null) {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{uri});
                } else {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[0]);
                }
                mUploadMessageForAndroid5 = null;
                break;
            // Unknown request codes leave both pending callbacks in place.
            default:
                break;
        }

    }
}
