/*
 * Shows the URL passed in the launch intent inside an X5WebView, under a toolbar with a back
 * button and a close button. The back button steps through web history before finishing the
 * activity. The close button is hidden at first and is shown only after a page finishes loading
 * with history behind it. The timer helper is started in onCreate and stopped in onDestroy, so
 * those two calls stay paired.
 */
package com.fenrevel.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.fenrevel.app.R;
import com.fenrevel.library.base.BaseActivity;
import com.fenrevel.library.manager.TimerHelper;
import com.fenrevel.library.util.PxUtil;
import com.fenrevel.library.util.XBToastUtil;
import com.fenrevel.library.widget.AppToolbar;
import com.fenrevel.library.x5.X5WebView;

//在线阅读文件
public class WTLActivity2 extends BaseActivity {

    /**
     * start writes the URL under this key and onCreate reads it back, so both sides must use this
     * one constant.
     */
    private static final String TBS_FILE_READER_URL_KEY = "TBS_FILE_READER_URL_KEY";
    private AppToolbar mAppbar;
    private X5WebView x5webview;
    private String localUrl;

    /**
     * A null url shows a toast and returns without launching anything; any non-null url, even an
     * empty one, starts the activity.
     */
    public static void start(Context context, String url) {
        if (url == null) {
            XBToastUtil.showToast(context, "资源损坏");
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(TBS_FILE_READER_URL_KEY, url);
        intent.putExtras(bundle);
        intent.setClass(context, WTLActivity2.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wtl_reader);
        mAppbar = findViewById(R.id.appbar);
        x5webview=findViewById(R.id.x5webview);
        // init installs the settings and the web clients, so it has to run before loadUrl for them
        // to apply to the first load.
        x5webview.init(this);
        // The two left views are created in this order; the first becomes the back arrow and the
        // second the close button.
        ImageView imageView = mAppbar.creatLeftView(ImageView.class);
        ImageView close = mAppbar.creatLeftView(ImageView.class);
        close.setVisibility(View.GONE);
        // Going back in page history takes priority, so the activity finishes only when there is
        // nothing left to go back to.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (x5webview != null && x5webview.canGoBack()) {
                    x5webview.goBack();
                } else {
                    finish();
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // X5WebView's own client forwards only onPageFinished to this callback, and it does so at
        // call time, so setting the callback after init still works.
        x5webview.setCallBack(new WebViewClient(){
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // For example, after following one link from the first page canGoBack is true and
                // close appears; going back to the first page hides it again.
                if(webView.canGoBack()){
                    close.setVisibility(View.VISIBLE);
                }else{
                    close.setVisibility(View.GONE);
                }

            }
        });
        // Fixes the back button at 60dp wide, converted to pixels for this screen's density.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(PxUtil.convertDIP2PX(this, 60), LinearLayout.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(layoutParams1);
        imageView.setImageResource(R.drawable.fanghui);
        close.setImageResource(R.drawable.blue_close);
        mAppbar.creatCenterView(TextView.class);
        mAppbar.build();

        // localUrl stays null when the intent carries no extras.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            localUrl = bundle.getString(TBS_FILE_READER_URL_KEY);
        }

        Log.d("url",localUrl);
        x5webview.loadUrl(localUrl);
        // Paired with the onDestroy call below.
        TimerHelper.getInstance().onStart();
    }

    @Override
    protected void onDestroy() {
        // Loading about:blank first stops the current page before the view is destroyed.
        x5webview.loadUrl("about:blank");
        x5webview.destroy();
        TimerHelper.getInstance().onDestroy();
        super.onDestroy();
    }
}
