/*
 * Screen that fetches a page over HTTP, pulls a small JSON object out of its text, and shows the
 * page that object points to in an X5WebView, with the object's name as the toolbar title. start
 * passes the request URL in the intent. onCreate builds the toolbar, wires the back and close
 * buttons, and queues the OkHttp request. That request's callback runs off the main thread and
 * posts every UI change through runOnUiThread. A close button appears only once the web view has
 * history to go back through.
 */
package com.fenrevel.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrevel.app.R;
import com.fenrevel.app.widget.IWebViewForResult;
import com.fenrevel.app.widget.X5WebView;
import com.fenrevel.library.base.BaseActivity;
import com.fenrevel.library.manager.TimerHelper;
import com.fenrevel.library.util.PxUtil;
import com.fenrevel.library.util.XBToastUtil;
import com.fenrevel.library.widget.AppToolbar;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WTLActivity extends BaseActivity implements IWebViewForResult {
    private X5WebView x5webview;
    private String localUrl;
    private static final String TBS_FILE_READER_URL_KEY = "TBS_FILE_READER_URL_KEY";

    /**
     * A null url only shows a toast and opens nothing; otherwise the URL travels under
     * TBS_FILE_READER_URL_KEY.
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
        intent.setClass(context, WTLActivity.class);
        context.startActivity(intent);
    }

    private AppToolbar mAppbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web365_reader);
        mAppbar = (AppToolbar) findViewById(R.id.appbar);
        x5webview = (X5WebView) findViewById(R.id.x5webview);
        x5webview.init(this);
        ImageView backView = mAppbar.creatLeftView(ImageView.class);
        // Second left-side button that leaves the screen in one tap. It starts hidden, and
        // onPageFinished toggles it.
        final ImageView closeView = mAppbar.creatLeftView(ImageView.class);
        closeView.setVisibility(View.GONE);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back steps through the web view's history first and closes the screen only when
                // there is none.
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
                if (view.canGoBack()) {
                    closeView.setVisibility(View.VISIBLE);
                } else {
                    closeView.setVisibility(View.GONE);
                }
            }
        });
        backView.setLayoutParams(new LinearLayout.LayoutParams(PxUtil.convertDIP2PX(this, 60), ViewGroup.LayoutParams.WRAP_CONTENT));
        backView.setImageResource(R.drawable.fanghui);
        closeView.setImageResource(R.drawable.blue_close);
        mAppbar.creatCenterView(TextView.class);
        mAppbar.build();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            localUrl = extras.getString(TBS_FILE_READER_URL_KEY);
        }
        // The request goes to the URL from the intent; the page finally displayed comes from this
        // response, not from this URL.
        Request request = new Request.Builder()
                .url(localUrl)
                .build();
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        call.enqueue(callback);
        // Paired with the TimerHelper onDestroy call in onDestroy.
        TimerHelper.getInstance().onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Replaces the current page with a blank one before the view is destroyed.
        x5webview.loadUrl("about:blank");
        x5webview.destroy();
        TimerHelper.getInstance().onDestroy();
    }

    Callback callback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(WTLActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // If the screen is already closing, the body is closed unread and no UI work is
            // posted.
            if (isFinishing()) {
                response.close();
                return;
            }
            String htmlInfo = response.body().string();
            // Cuts from the first '{' to the first '}' in the whole body, inclusive. For 'var d =
            // {"name":"A","href":"b.html"};' data becomes {"name":"A","href":"b.html"}. A missing
            // brace on either side ends with a toast instead.
            int start = htmlInfo.indexOf("{");
            int end = htmlInfo.indexOf("}");
            if (start == -1 || end == -1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(WTLActivity.this, "解析失败", Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }
            final String data = htmlInfo.substring(start, end + 1);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // optString yields an empty string for a missing key, so a missing name
                        // blanks the title and a missing href loads an empty URL. Only malformed
                        // JSON reaches the catch.
                        JSONObject jsonObject = new JSONObject(data);
                        ((TextView) mAppbar.getCenterView(0)).setText(jsonObject.optString("name"));
                        x5webview.loadUrl(jsonObject.optString("href"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(WTLActivity.this, "解析失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    };

}
