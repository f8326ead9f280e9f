/*
 * Base for the app's activities. It sets up a shared toolbar with a title and back button, tracks
 * each instance in ActivityManager, and reports resume and pause to MobclickAgent. Each instance
 * registers itself and a private baseBus on the BusProvider bus in onCreate, and unregisters both
 * in onDestroy. Through baseBus, a 402 api error or a 403 database error logs the user out, closes
 * the tracked activities and opens IndexActivity, while an org config event copies the stored org
 * settings into a WebView page's localStorage. A static counter in XBApplication rises in onStart
 * and falls in onStop.
 */
package com.fenrevel.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.squareup.otto.Subscribe;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.fenrevel.library.manager.ActivityManager;
import com.fenrevel.library.manager.BusProvider;
import com.fenrevel.app.R;
import com.fenrevel.app.XBApplication;
import com.fenrevel.library.api.Constant;
import com.fenrevel.app.sharedpreferceData.OrgConfigInfoData;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.core.annotation.HYUIAnnotationParser;
import com.fenrevel.library.util.XBToastUtil;
import com.cytebex.protocol.mode.response.DatabaseError;
import com.fenrevel.app.protocol.mode.response.RPOrgConfig;

import com.fenrevel.app.base.ToolBarGoBack;
import com.fenrevel.library.x5.X5WebView;

import teacher.module.index.IndexActivity;

public class BaseActivity extends AppCompatActivity {
    public Toolbar toolbar;
    private TextView toolbar_title;
    ToolBarGoBack toolBarGoBack;
    private ProgressDialog progressDialog;
    /**
     * Kept in a field so that onDestroy unregisters the same subscriber instance that onCreate
     * registered.
     */
    private baseBus base;
    /**
     * Static, so all instances share it; it holds the last 402 error acted on, and baseBus
     * compares against it by identity.
     */
    public static Object lastHandledError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar lookups come after this call; if no R.id.toolbar view is found then, toolbar
        // stays null and the toolbar setup here and in the setters below is skipped.
        HYUIAnnotationParser.parserActivity(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.mipmap.fanghui);
            toolbar.setTitle("");
            toolbar.setTitleTextColor(Color.WHITE);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // A layout with R.id.toolbar must also have R.id.toolbar_title, which is used without
            // a null check; it starts with the activity's own title.
            toolbar_title.setText(getTitle());
        }
        ActivityManager.getInstance().pushActivity(this);
        base = new baseBus();
        BusProvider.getInstance().register(this);
        BusProvider.getInstance().register(base);
    }

    /**
     * Each call dismisses and replaces the stored dialog.
     */
    public void showLoadingDialog(String title, String message) {
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.show();

    }

    public void hideLoadingDialog() {
        // Keeps the reference, so a later dismiss in onDestroy or showLoadingDialog runs on an
        // already dismissed dialog.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    public void setToolBarGoBack(ToolBarGoBack toolBarGoBack) {
        // Ignored when there is no toolbar, since no navigation click can then reach the handler.
        if (toolbar != null)
            this.toolBarGoBack = toolBarGoBack;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    protected void showNavigationIcon() {
        if (toolbar != null) {
            // Nothing in onCreate sets a navigation click listener; subclasses call this to get
            // one. toolBarGoBack is read at click time, so setToolBarGoBack may come before or
            // after this call, and with none set the click finishes the activity.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (toolBarGoBack != null)
                        toolBarGoBack.goBack();
                    else
                        finish();
                }
            });
        }
    }

    public void setToolBarTitle(String str) {
        if (toolbar != null)
            toolbar_title.setText(str);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Shared across all instances: each start adds one and each stop takes one off, so it
        // counts activities between onStart and onStop; a switch from A to B briefly counts 2,
        // since B starts before A stops.
        XBApplication.updateTipsCount++;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume here and onPause below are paired for every activity.
        MobclickAgent.onResume(this);
        if (XBApplication.updateTipsCount == 1) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        XBApplication.updateTipsCount--;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null)
            progressDialog.dismiss();
        BusProvider.getInstance().unregister(this);
        BusProvider.getInstance().unregister(base);
    }

    public Activity getActivity() {
        return this;
    }


    protected boolean onNavigationClickListener() {
        return false;
    }

    @Override
    public void finish() {
        // While XBApplication.forceUpdate is true, finish returns at once and the activity stays
        // open, and this includes the calls from baseBus and from the navigation click.
        if(XBApplication.forceUpdate)
            return;
        // ActivityManager is told the class's simple name before the platform finish runs.
        ActivityManager.getInstance().finishActivity(getActivity().getClass().getSimpleName());
        super.finish();
    }

    /**
     * Every live BaseActivity registers its own instance of this class, so one posted event runs
     * these handlers once in each registered activity; a 402 logs out only on the first run, as
     * lastHandledError then holds that error.
     */
    private class baseBus {
        @Subscribe
        public void apiError(com.cytebex.protocol.mode.common.Error error) {
            if (error.getCode() == 402 && error != lastHandledError) {
                lastHandledError = error;
                XBToastUtil.showToast(getActivity(), error.getErrorMsg());
                // Logout order: clear stored user data, close every tracked activity, open
                // IndexActivity, turn off push and rebind the push alias, then finish this
                // activity.
                UserInfoData.getInstance().quit();
                ActivityManager.getInstance().finishAll();
                IndexActivity.launch(getActivity());
                PushManager.getInstance().turnOffPush(getActivity());
                PushManager.getInstance().bindAlias(getActivity(), "");
                getActivity().finish();
            }
        }

        @Subscribe
        public void apiError(DatabaseError error) {
            // Matches only the string "403"; unlike the 402 handler it keeps no last-handled
            // record, so each live activity runs the whole logout for one posted event.
            if (error.getErrorCode().equals("403")) {
                XBToastUtil.showToast(getActivity(), error.getErrorMeesage());
                UserInfoData.getInstance().quit();
                ActivityManager.getInstance().finishAll();
                IndexActivity.launch(getActivity());
                PushManager.getInstance().turnOffPush(getActivity());
                PushManager.getInstance().bindAlias(getActivity(), "");
                getActivity().finish();
            }
        }
        @Subscribe
        public void  orgConfig(RPOrgConfig rpOrgConfig){
            // The event object itself is not read; all values come from OrgConfigInfoData as they
            // stand when the event arrives.
            Log.e("RPOrgConfig~~~~","~~~~~~");
            Log.e("OrgConfigInfoData.getInstance().getStudent()~~~",OrgConfigInfoData.getInstance().getStudent()+"~");
            // Each value is put inside single quotes in the script, so localStorage stores its
            // string form; a null getter result becomes the text "null".
            String js = " var localStorage = window.localStorage; \n" +
                    "localStorage.setItem('allowTeacherRoleApplication','"+ OrgConfigInfoData.getInstance().getAllowTeacherRoleApplication()+"');\n" +
                    "          localStorage.setItem('student','"+OrgConfigInfoData.getInstance().getStudent()+"');\n" +
                    "          localStorage.setItem('task','"+OrgConfigInfoData.getInstance().getTask()+"');\n" +
                    "          localStorage.setItem('teacher','"+OrgConfigInfoData.getInstance().getTeacher()+"');\n" +
                    "          localStorage.setItem('examTypeList','"+OrgConfigInfoData.getInstance().getExamTypeList()+"');console.log(localStorage.getItem('student')+'~~~~');";

            // Same writes as js, wrapped in an immediately run function behind the javascript:
            // scheme so that loadUrl can run it below KitKat.
            String jsUrl = "javascript:(function(){\n" +
                    " var localStorage = window.localStorage; \n" +
                    "localStorage.setItem('allowTeacherRoleApplication','"+ OrgConfigInfoData.getInstance().getAllowTeacherRoleApplication()+"');\n" +
                    "          localStorage.setItem('student','"+OrgConfigInfoData.getInstance().getStudent()+"');\n" +
                    "          localStorage.setItem('task','"+OrgConfigInfoData.getInstance().getTask()+"');\n" +
                    "          localStorage.setItem('teacher','"+OrgConfigInfoData.getInstance().getTeacher()+"');\n" +
                    "          localStorage.setItem('examTypeList','"+OrgConfigInfoData.getInstance().getExamTypeList()+"');})()";
            // A new off-screen WebView is built for each event. It loads LOCAL_H5_INDEX so the
            // localStorage writes land under that page's origin. localStorage needs DOM storage
            // enabled.
            X5WebView webView = new X5WebView(getActivity());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            // 1024 * 1024 * 10 = 10485760 bytes, a 10 MB app cache kept in the app's cache
            // directory.
            webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 10);
            String appCachePath = BaseActivity.this.getApplicationContext().getCacheDir().getAbsolutePath();
            webView.getSettings().setAppCachePath(appCachePath);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.loadUrl(Constant.LOCAL_H5_INDEX);
            webView.setWebViewClient(new WebViewClient(){
                // Set after the first run on the pre-KitKat path, so the onPageFinished that
                // follows the reload destroys the view instead of injecting again.
                private boolean injected;

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // On KitKat and newer the script runs directly, and the view is destroyed
                        // once the result comes back.
                        webView.evaluateJavascript(js, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                webView.destroy();
                            }
                        });
                    } else if (!injected) {
                        injected = true;
                        // The script runs through loadUrl, and reload then fires onPageFinished
                        // again, which takes the else branch below.
                        webView.loadUrl(jsUrl);
                        webView.reload();
                    } else {
                        webView.destroy();
                    }
                }
            });

        }
    }
}
