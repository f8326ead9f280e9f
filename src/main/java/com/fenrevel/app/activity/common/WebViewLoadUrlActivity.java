/*
 * Opens a URL with a given toolbar title in an X5 WebView, adding the user's access token as an
 * "accessToken" request header. The header goes with the first load and with any later navigation
 * whose host and scheme match the start URL. Links to other origins load without it. A loading
 * dialog is shown when each page starts and hidden when it finishes.
 */
package com.fenrevel.app.activity.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.fenrevel.app.R;
import com.fenrevel.app.base.BaseActivity;
import com.fenrevel.app.base.ToolBarGoBack;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.app.widget.X5ObserWebView;
import com.fenrevel.core.annotation.HYLayout;
import com.fenrevel.core.annotation.HYView;

import java.util.HashMap;
import java.util.Map;

@HYLayout(R.layout.activity_webview_load_url)
public class WebViewLoadUrlActivity extends BaseActivity {
    @HYView(R.id.wlu_webview)
    X5ObserWebView webview;

    /**
     * Puts both values under the "title" and "url" extras that onCreate reads back.
     */
    public static void launch(Context context, String url, String title) {
        Log.e("url==========", url);
        Intent intent = new Intent(context, WebViewLoadUrlActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showNavigationIcon();
        // The extras bundle comes from launch; a missing title falls back to an empty string.
        setToolBarTitle(getIntent().getExtras().getString("title", ""));
        setToolBarGoBack(new ToolBarGoBack() {
            @Override
            public void goBack() {
                finish();
            }
        });
        // This one map is reused for the first load and for every same-origin navigation in the
        // client below.
        Map<String, String> extraHeaders = new HashMap<>();
        UserInfoData userInfoData= UserInfoData.getInstance();
        extraHeaders.put("accessToken", userInfoData.getAccessToken());
        String startUrl = getIntent().getExtras().getString("url", "");
        webview.loadUrl(startUrl, extraHeaders);
        // The client is set after the first loadUrl call, so it takes over from the next
        // navigation.
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isSameOrigin(startUrl, url)) {
                    view.loadUrl(url, extraHeaders);
                } else {
                    view.loadUrl(url);
                }
                // Returning true tells the WebView this method has already handled the load.
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                hideLoadingDialog();
            }

            // The loading dialog opens on every page start, redirects included, and onPageFinished
            // closes it.
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                showLoadingDialog("加载中","正在生成预览，请稍候...");
            }
        });
    }

    /**
     * Compares host and scheme only, ignoring case; the port and path play no part.
     */
    private static boolean isSameOrigin(String baseUrl, String url) {
        if (baseUrl == null || url == null) {
            return false;
        }
        Uri base = Uri.parse(baseUrl);
        Uri target = Uri.parse(url);
        // A null base host or scheme gives false, and so does a target without a host, since
        // equalsIgnoreCase(null) is false.
        return base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme());
    }
}
