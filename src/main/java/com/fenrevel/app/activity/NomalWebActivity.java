/*
 * Shows one URL in an X5WebView under a toolbar; start puts the URL in the extras under URL_KEY,
 * and onCreate reads it back. The back button steps through the web history before it closes the
 * screen. The close button shows only while there is history, and it is updated after each page
 * finishes loading. onDestroy destroys the WebView.
 */
package com.fenrevel.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrevel.app.R;
import com.fenrevel.app.widget.X5WebView;
import com.fenrevel.library.base.BaseActivity;
import com.fenrevel.library.util.PxUtil;
import com.fenrevel.library.widget.AppToolbar;

public class NomalWebActivity extends BaseActivity {

    private AppToolbar mAppbar;
    private X5WebView x5webview;
    private String localUrl;

    private static final String URL_KEY = "URL_KEY";

    /**
     * The URL travels as an extra under URL_KEY; onCreate is the only reader.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, url);
        intent.putExtras(bundle);
        intent.setClass(context, NomalWebActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web365_reader);
        mAppbar = findViewById(R.id.appbar);
        x5webview = findViewById(R.id.x5webview);


        ImageView backView = mAppbar.<ImageView>creatLeftView(ImageView.class);
        // The close button starts hidden, because the first page has no history.
        final ImageView closeView = mAppbar.<ImageView>creatLeftView(ImageView.class);
        closeView.setVisibility(View.GONE);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back one page while history exists, and finishes only from the first page.
                if (x5webview != null && x5webview.canGoBack()) {
                    x5webview.goBack();
                } else {
                    finish();
                }
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        x5webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Checked after each page load, so the close button appears once the user has gone
                // past the first page.
                if (view.canGoBack()) {
                    closeView.setVisibility(View.VISIBLE);
                } else {
                    closeView.setVisibility(View.GONE);
                }
            }
        });


        // Gives the back button a fixed 60 dp width; its height follows the icon.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PxUtil.convertDIP2PX(this, 60), LinearLayout.LayoutParams.WRAP_CONTENT);
        backView.setLayoutParams(layoutParams);
        backView.setImageResource(R.drawable.fanghui);
        closeView.setImageResource(R.drawable.blue_close);

        // A centre view is added but no title text is set.
        mAppbar.<TextView>creatCenterView(TextView.class);
        mAppbar.build();

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            localUrl = bundle.getString(URL_KEY);
        }

        Log.d("url", localUrl);

        x5webview.loadUrl(localUrl);
    }


    @Override
    protected void onDestroy() {
        if (x5webview != null) {
            // Setting the field to null after destroy keeps the back listener's null check from
            // touching a dead WebView.
            x5webview.destroy();
            x5webview = null;
        }
        super.onDestroy();

    }
}
