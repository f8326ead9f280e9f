/*
 * Screen that opens a document or page in an X5WebView, taking its location and an optional title
 * from the intent that start builds. onCreate sets up the toolbar with a single back button that
 * closes the screen, fills the centre title, and loads the location directly. The TimerHelper
 * onStart and onDestroy calls bracket the screen's lifetime.
 */
package com.fenrevel.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrevel.app.R;
import com.fenrevel.app.widget.IWebViewForResult;
import com.fenrevel.app.widget.X5WebView;
import com.fenrevel.library.base.BaseActivity;
import com.fenrevel.library.manager.TimerHelper;
import com.fenrevel.library.util.PxUtil;
import com.fenrevel.library.util.XBFileUtil;
import com.fenrevel.library.util.XBToastUtil;
import com.fenrevel.library.widget.AppToolbar;

public class Web365Activity extends BaseActivity implements IWebViewForResult {
    private X5WebView x5webview;
    /**
     * 文档的本地路径
     */
    private String localUrl;
    /**
     * 文档标题
     */
    private String title;
    private static final String TBS_FILE_READER_URL_KEY = "TBS_FILE_READER_URL_KEY";
    private static final String TBS_FILE_READER_TITLE_KEY = "TBS_FILE_READER_TITLE_KEY";

    /**
     * A null url only shows a toast. The title may be null, in which case onCreate derives one.
     */
    public static void start(Context context, String url, String title) {
        if (url == null) {
            XBToastUtil.showToast(context, "资源损坏");
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(TBS_FILE_READER_URL_KEY, url);
        bundle.putString(TBS_FILE_READER_TITLE_KEY, title);
        intent.putExtras(bundle);
        intent.setClass(context, Web365Activity.class);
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
        // The only toolbar button: it closes the screen outright without stepping back through web
        // history.
        ImageView backView = mAppbar.creatLeftView(ImageView.class);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backView.setLayoutParams(new LinearLayout.LayoutParams(PxUtil.convertDIP2PX(this, 60), ViewGroup.LayoutParams.WRAP_CONTENT));
        backView.setImageResource(R.drawable.fanghui);
        mAppbar.creatCenterView(TextView.class);
        mAppbar.build();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            localUrl = extras.getString(TBS_FILE_READER_URL_KEY);
            title = extras.getString(TBS_FILE_READER_TITLE_KEY);
        }
        // An empty or missing title falls back to the name XBFileUtil.getFileName takes from the
        // location.
        if (TextUtils.isEmpty(title)) {
            title = XBFileUtil.getFileName(localUrl);
        }
        ((TextView) mAppbar.getCenterView(0)).setText(title);
        // The intent's location is loaded as is, with no request or parsing first.
        x5webview.loadUrl(localUrl);
        TimerHelper.getInstance().onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        x5webview.destroy();
        // Pairs with the TimerHelper onStart call in onCreate.
        TimerHelper.getInstance().onDestroy();
    }
}
