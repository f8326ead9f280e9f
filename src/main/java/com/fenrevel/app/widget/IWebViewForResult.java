package com.fenrevel.app.widget;

import android.content.Intent;

/**
 * The screen that hosts an X5WebView; the file chooser of the web view starts its picker through
 * it, so the result comes back to that screen.
 */
public interface IWebViewForResult {

    void startActivityForResult(Intent intent, int requestCode);
}
