package common.module.webview.x5;

import android.content.Context;
import android.util.AttributeSet;

import com.fenrevel.app.help.JsInteration;

/**
 * The older pages' X5 web view: the library's TBS web view with the page's bridge, `walkclass`,
 * handed to the app's router from the start.
 */
public class X5WebView extends com.fenrevel.library.x5.X5WebView {

    public X5WebView(Context context) {
        super(context);
        addBridge(context);
    }

    public X5WebView(Context context, AttributeSet set) {
        super(context, set);
        addBridge(context);
    }

    private void addBridge(Context context) {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsInteration(this, context), "walkclass");
    }
}
