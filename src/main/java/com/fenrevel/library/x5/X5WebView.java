/*
 * Extends the Tencent X5 WebView with one-time setup in init(activity). init sets the page
 * settings and creates a chrome client for file choosing and full-screen video. It also creates a
 * web client that cancels SSL errors and forwards onPageFinished to an optional callback.
 * Downloads go to the system DownloadManager, saved in the public Downloads folder over Wi-Fi
 * only. The tbs_ methods pass touch and scroll events straight to the base implementations, and
 * invokeJsCode runs script in the page. Until init runs, both client getters return null.
 */
package com.fenrevel.library.x5;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebView extends WebView {


    /**
     * Created by init; other code reaches it through the getter to forward activity results or set
     * a load listener.
     */
    X5WebChromeClient xbWebChromeClient;

    public X5WebChromeClient getXbWebChromeClient() {
        return xbWebChromeClient;
    }

    X5WebViewClient mWebviewclient;

    public X5WebViewClient getmWebviewclient() {
        return mWebviewclient;
    }

    /**
     * Only its onPageFinished is ever called, after the internal client's own handling.
     */
    WebViewClient callBack;

    public void setCallBack(WebViewClient callBack) {
        this.callBack = callBack;
    }

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public X5WebView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public void init(Activity activity) {
        setWebViewClientExtension(new X5WebViewEventHandler(this));
        getSettings().setJavaScriptEnabled(true);
        // No cache means each load goes to the network.
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getSettings().setAppCacheEnabled(true);

        getSettings().setDomStorageEnabled(true);
        getSettings().setSupportZoom(true);

        getSettings().setPluginState(WebSettings.PluginState.ON);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setAllowContentAccess(true);
        getSettings().setAllowFileAccessFromFileURLs(true);
        getSettings().setAllowUniversalAccessFromFileURLs(true);
        getSettings().setSavePassword(false);
        getSettings().setAllowFileAccess(false);
        xbWebChromeClient = new X5WebChromeClient(activity) {
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                Log.e("error", sslError.toString());
                sslErrorHandler.cancel();
            }

            View myVideoView;
            View myNormalView;
            IX5WebChromeClient.CustomViewCallback callback;

            // Swaps this view out of its parent for the full-screen video view, keeps both views
            // and the callback, and locks landscape; this view must have a ViewGroup parent at
            // that point.
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {//全屏播放按钮监听
                FrameLayout framelayout;
                framelayout = X5WebView.this;
                ViewGroup viewgroup = (ViewGroup) framelayout.getParent();
                viewgroup.removeView(framelayout);
                viewgroup.addView(view);
                myVideoView = view;
                myNormalView = framelayout;
                callback = customViewCallback;
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() {//退出该view监听
                // The callback is told first and then dropped, so a second hide call does not
                // notify it again.
                if (callback != null) {
                    callback.onCustomViewHidden();
                    callback = null;
                }
                // Puts the normal view back where the video view was and switches to portrait,
                // whatever the orientation was before.
                if (myVideoView != null) {
                    ViewGroup viewGroup = (ViewGroup) myVideoView.getParent();
                    viewGroup.removeView(myVideoView);
                    viewGroup.addView(myNormalView);
                    myVideoView = null;
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        };
        // SSL errors are cancelled, so a page with a certificate error does not load.
        mWebviewclient = new X5WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                Log.e("error", sslError.toString());
                sslErrorHandler.cancel();
            }


            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // super runs first, so X5WebViewClient has set isInited before the callback runs.
                if (callBack != null) {
                    callBack.onPageFinished(webView, s);
                }
            }

        };
        // Remote web debugging is on only when the app is built debuggable.
        setWebContentsDebuggingEnabled((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        setWebViewClient(mWebviewclient);
        setWebChromeClient(xbWebChromeClient);
        getView().setClickable(true);
        // Returning false leaves every touch unconsumed, so it still reaches the web content.
        getView().setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                String[] url1 = url.split("\\?");
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.allowScanningByMediaScanner();
// 下载中和下载完成后都在通知栏中显示
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // Metered networks are excluded here, and the Wi-Fi-only network type below
                // narrows it further.
                request.setAllowedOverMetered(false);
                request.setVisibleInDownloadsUi(false);
//                去允许使用漫游网络下载
                request.setAllowedOverRoaming(true);
//                在下载时只允许通过WiFi下载
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
                String fileName = url1[0].substring(url1[0].lastIndexOf("/") + 1);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                DownloadManager dManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                dManager.enqueue(request);
            }
        });
    }

    /**
     * Each tbs_ hook passes the event unchanged to the matching super_ method and ignores the view
     * argument.
     */
    public boolean tbs_dispatchTouchEvent(MotionEvent event, View view) {
        return super.super_dispatchTouchEvent(event);
    }

    public boolean tbs_onInterceptTouchEvent(MotionEvent event, View view) {
        return super.super_onInterceptTouchEvent(event);
    }

    protected void tbs_onScrollChanged(int left, int top, int old_left, int old_top, View view) {
        super_onScrollChanged(left, top, old_left, old_top);
    }

    protected void tbs_onOverScrolled(int left, int top, boolean clamp_left, boolean clamp_top, View view) {
        super_onOverScrolled(left, top, clamp_left, clamp_top);
    }

    protected void tbs_computeScroll(View view) {
        super_computeScroll();
    }

    protected boolean tbs_overScrollBy(int delta_x, int delta_y, int scroll_x, int scroll_y, int scroll_range_x, int scroll_range_y, int max_overscroll_x, int max_overscroll_y, boolean touch_event, View view) {
        return super_overScrollBy(delta_x, delta_y, scroll_x, scroll_y, scroll_range_x, scroll_range_y, max_overscroll_x, max_overscroll_y, touch_event);
    }

    protected boolean tbs_onTouchEvent(MotionEvent event, View view) {
        return super_onTouchEvent(event);
    }

    public void invokeJsCode(String script) {
        Log.d("执行了", script);

        // For example, script a() becomes "javascript:a()" on KitKat and later, and
        // "javascript:(function(){a()})()" before.
        String url = "javascript:" + script;
        String urls = "javascript:(function(){" + script + "})()";
        // The result callback is null, so any value the script returns is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(url, null);
        } else {
            loadUrl(urls);
        }
    }

}
