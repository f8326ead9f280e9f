/*
 * Displays a remote document in an X5 web view, taking the URL, toolbar title and resource id from
 * intent extras. For a student viewing a non-empty resId, each onResume to onStop span is posted
 * as a "browse" learning record measured in whole seconds.
 */
package common.module.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.fenrevel.app.R;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.base.BaseActivity;
import com.fenrevel.core.annotation.HYLayout;
import com.fenrevel.core.annotation.HYView;
import com.fenrevel.app.widget.X5ObserWebView;
import com.cytebex.protocol.api.ApiClient;
import com.cytebex.protocol.mode.request.RQLearnRecord;

import com.fenrevel.app.base.ToolBarGoBack;

import java.util.Date;

@HYLayout(R.layout.activity_pdf_remote)
public class PDFRemoteActivity extends BaseActivity {

    @HYView(R.id.webview)
    X5ObserWebView webview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showNavigationIcon();
        // Assumes the extras exist; launch() always supplies "pdfUrl", "title" and "resId".
        setToolBarTitle(getIntent().getExtras().getString("title", ""));
        setToolBarGoBack(new ToolBarGoBack() {
            @Override
            public void goBack() {
                finish();
            }
        });
        //load pdf
        webview.loadUrl(getIntent().getExtras().getString("pdfUrl", ""));
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link inside this same view and returns true, so navigation does not
                // leave the activity.
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Reset on every resume, so each visible period is timed and reported separately.
     */
    long startTime;

    @Override
    protected void onResume() {
        startTime = new Date().getTime();
        super.onResume();
    }

    @Override
    protected void onStop() {
        try {
            if (UserInfoData.getInstance().getUserType().equals("STUDENT") && !getIntent().getExtras().getString("resId", "").equals("")) {
                long endTime = new Date().getTime();
                // Milliseconds are converted to whole seconds by truncating division; for example,
                // a start of 10 000 and an end of 75 500 give 65.
                int time = (int) ((endTime - startTime) / 1000);
                ApiClient.getInstance().postLearnRecord(
                        RQLearnRecord.build(UserInfoData.getInstance().getUserName(),
                                "browse",
                                UserInfoData.getInstance().getCourseId(),
                                getIntent().getExtras().getString("resId", ""),
                                time
                        )
                );
            }
        } catch (Exception e) {
            // Catching every exception ensures that super.onStop below still runs if the record
            // cannot be built or posted.
            e.printStackTrace();
        }

        super.onStop();
    }

    public static void launch(Context context, String pdfUrl, String title, String resId) {
        Intent intent = new Intent(context, PDFRemoteActivity.class);
        intent.putExtra("pdfUrl", pdfUrl);
        intent.putExtra("title", title);
        intent.putExtra("resId", resId);
        context.startActivity(intent);
    }


}
