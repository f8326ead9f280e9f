/*
 * Object exposed to web page script. handleMessage parses the page's JSON request and hands it,
 * with the stored view and context, to XBRouter, returning the router's string result to the
 * script.
 */
package com.fenrevel.app.help;

import android.content.Context;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.fenrevel.app.help.router.XBRouter;

import org.json.JSONException;
import org.json.JSONObject;

public class JsInteration {

    private View x5WebView;
    private Context context;

    public JsInteration(View x5WebView,Context context) {
        this.x5WebView = x5WebView;
        this.context = context;
    }

    /**
     * message:json 格式的请求
     * @param message
     */
    @JavascriptInterface
    public String handleMessage(String message) throws JSONException {
        // Parsing is outside the try, so invalid JSON throws JSONException to the caller, while
        // any router exception becomes a null return.
        JSONObject jsonObject = new JSONObject(message);
        try {
            return XBRouter.getInstance().handleRouter(x5WebView,context,jsonObject);
        } catch (Exception e) {
            return null;
        }
    }
}
