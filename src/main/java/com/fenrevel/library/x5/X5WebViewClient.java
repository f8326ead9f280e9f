/*
 * Base X5 web client: links starting with "http" load in the same view, other schemes are left to
 * the WebView, SSL errors are cancelled, and a flag records that a page has finished loading.
 */
package com.fenrevel.library.x5;

import android.util.Log;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebViewClient extends WebViewClient {
    /**
     * Becomes true after the first finished page and is never set back to false.
     */
    private boolean isInited = false;
    public boolean isInited() {
        return isInited;
    }

    public boolean shouldOverrideUrlLoading(WebView webview, String s) {
        // The prefix covers both http and https; a tel: link returns false, so the WebView deals
        // with it itself.
        if (s.startsWith("http")) {
            webview.loadUrl(s);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Cancelling stops the load of any page with a certificate error.
     */
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        sslErrorHandler.cancel();
    }

    public void onPageFinished(WebView view, String s) {
        Log.d("onPageFinished", "" + s);
        super.onPageFinished(view, s);
        // Set after super runs, so a subclass that calls super first sees it as true.
        isInited = true;
    }
}
