/*
 * Shared setup for the app's activities. It runs the annotation-driven UI parsing, configures an
 * optional toolbar, tracks the activity in ActivityManager, and keeps the activity on the Otto bus
 * from onCreate until onDestroy. A nested baseBus handler is registered in onResume and
 * unregistered in onPause; it handles API errors and organisation-config results. orgConfig copies
 * stored settings into the local H5 page's localStorage through a short-lived web view. onResume
 * also reads the clipboard and, when it holds text between two '#' that contains exactly one '-',
 * starts JoinClassBySmsActivity for a logged-in user.
 */
package com.fenrevel.app.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.otto.Subscribe;
import com.fenrevel.app.R;
import com.fenrevel.app.activity.student.JoinClassBySmsActivity;
import com.fenrevel.app.h5Correspond.dao.common.PushPage;
import com.fenrevel.app.mode.PageInfo;
import com.fenrevel.app.protocol.mode.response.RPOrgConfig;
import com.fenrevel.app.sharedpreferceData.OrgConfigInfoData;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.app.util.GetuiUtil;
import com.fenrevel.app.util.XBUtil;
import com.fenrevel.app.widget.X5WebView;
import com.fenrevel.core.annotation.HYUIAnnotationParser;
import com.fenrevel.library.api.Constant;
import com.fenrevel.library.bean.XBError;
import com.fenrevel.library.manager.ActivityManager;
import com.fenrevel.library.manager.BusProvider;
import com.fenrevel.library.manager.SPManager;
import com.fenrevel.library.manager.XBRouterParser;
import com.fenrevel.library.util.ScreenUtil;
import com.fenrevel.library.util.XBToastUtil;

import org.json.JSONObject;

/*
 *
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Null when the layout has no view with id toolbar; the setters and showNavigationIcon check
     * it and then do nothing.
     */
    private Toolbar toolbar;
    private TextView toolbar_title;
    private ToolBarGoBack toolBarGoBack;
    /**
     * Kept apart from the activity's own bus registration so that it can follow onResume/onPause
     * rather than onCreate/onDestroy.
     */
    private baseBus base;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar lookups below run after this call. Whenever toolbar is found, toolbar_title
        // is expected to be present as well, because its setText is not null-checked.
        HYUIAnnotationParser.parserActivity(this);



        // show toolbar back button
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.fanghui);
            toolbar.setTitle("");
            toolbar.setTitleTextColor(Color.BLACK);
            setSupportActionBar(toolbar);


            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            toolbar_title.setText(getTitle());

        }

        ActivityManager.getInstance().pushActivity(this);
        base = new baseBus(this);
        // The activity itself stays subscribed from creation to destruction, so a subclass's
        // @Subscribe methods still receive events while it is in the background.
        BusProvider.getInstance().register(this);
        initStatusBar();

    }

    /**
     * On API 23 and above the status bar is drawn white with dark icons; the two ScreenUtil
     * light-mode helpers run on every API level.
     */
    public void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        ScreenUtil.FlymeSetStatusBarLightMode(getWindow(), true);
        ScreenUtil.MIUISetStatusBarLightMode(this, true);

    }

    /**
     * Each call creates a new dialog in place of the one shown before.
     */
    public void showLoadingDialog(String title, String msg) {
        if (progressDialog != null) progressDialog.dismiss();
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(title);
        progressDialog.setMessage(msg);
        progressDialog.show();

    }

    /**
     * Only dismisses: the dialog object is kept and is replaced by the next showLoadingDialog
     * call.
     */
    public void hideLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The handler is read when the icon is clicked, so it can be set before or after
     * showNavigationIcon; without a toolbar it is not stored.
     */
    protected void setToolBarGoBack(ToolBarGoBack o) {
        if (toolbar != null) {
            this.toolBarGoBack = o;
        }
    }

    protected Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * No navigation click listener is installed by this class until this is called. The listener
     * runs the ToolBarGoBack if one is set and otherwise finishes the activity.
     */
    protected void showNavigationIcon() {
        if (toolbar == null)
            return;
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

    public void setToolBarTitle(String title) {
        if (toolbar != null) {

            toolbar_title.setText(title);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the register in onResume, so an activity covered by another one does not
        // handle baseBus events.
        BusProvider.getInstance().unregister(base);

    }

    @Override
    protected void onResume() {
        super.onResume();
        BusProvider.getInstance().register(base);
        // Nothing below runs until the privacy-policy flag is stored as true, so the clipboard is
        // not read before then.
        if (SPManager.get().getBoolean("AppprivacyPolicy", false) == false) {
            return;
        }

        // Skipped while SplashActivity is the current activity.
        if (!ActivityManager.isTopActivity("SplashActivity", ActivityManager.getInstance().getCurrentActivity())) {//判断栈顶的是不是SplashActivity

            // Example: a clip of abc#12-34#xyz passes both checks and yields the token 12-34,
            // which goes to JoinClassBySmsActivity as tokenString for a logged-in user. The clip
            // is not changed here, so a later resume with the same clip can launch that activity
            // again.
            String systemClip = XBUtil.getTextFromClip(getActivity());

            if (systemClip != null && mayHasJoinClzSMSToken(systemClip)) {

                String smsToken = extractJoinClassToken(systemClip);
                if (isValidJoinClzSmsToken(smsToken)) {

                    if (UserInfoData.getInstance().isLogin()) {

                        Intent intent = new Intent(getActivity(), JoinClassBySmsActivity.class);
                        intent.putExtra("tokenString", smsToken);
                        startActivity(intent);
                    }


                }
            }
        }
    }

    /**
     * True only when the clip has at least two '#'. A single '#' gives equal first and last
     * indexes and is rejected; with no '#' both indexes are -1.
     */
    private boolean mayHasJoinClzSMSToken(String systemClip) {
        int firstSharpIndex = systemClip.indexOf("#");
        int lastSharpIndex = systemClip.lastIndexOf("#");
        return !(firstSharpIndex == -1 || lastSharpIndex == -1) && firstSharpIndex != lastSharpIndex;
    }

    /**
     * Takes the text between the first and last '#', so a#b#c#d gives b#c and ## gives an empty
     * token. Callers check mayHasJoinClzSMSToken first, which keeps the start index no greater
     * than the end index.
     */
    private String extractJoinClassToken(String systemClip) {
        int firstSharpIndex = systemClip.indexOf("#");
        int lastSharpIndex = systemClip.lastIndexOf("#");
        return systemClip.substring(firstSharpIndex + 1, lastSharpIndex);
    }

    /**
     * 有效的加入班级短信令牌中只含一个“-”
     */
    private boolean isValidJoinClzSmsToken(String smsToken) {
        // For 12-34 both indexes are 2 and the token passes; 1-2-3 gives 1 and 3 and fails, and a
        // token with no '-' fails too.
        int firstDashIndex = smsToken.indexOf("-");
        int lastDashIndex = smsToken.lastIndexOf("-");
        return !(firstDashIndex == -1 || lastDashIndex == -1) && firstDashIndex == lastDashIndex;


    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both lines undo registrations made in onCreate.
        BusProvider.getInstance().unregister(this);
        ActivityManager.getInstance().removeActivity(this);


    }

    /**
     * Registered only while the activity is in the foreground; library.base.BaseActivity, the
     * main version's base, registers one the same way.
     */
    public static class baseBus {
        private final Activity activity;

        public baseBus(Activity activity) {
            this.activity = activity;
        }

        private Activity getActivity() {
            return activity;
        }

        @Subscribe
        public void apiError(XBError error) {
            // 401 shows the message, stops push messages and clears the login; 403 closes every
            // activity except the main one, whose page goes to the organisation list.
            if (error.getCode() == 401) {
                XBToastUtil.showToast(getActivity(), error.getErrorMsg());
                GetuiUtil.stopReceivePushMsg(getActivity());
                UserInfoData.getInstance().quit();
            } else if (error.getCode() == 403) {
                // 用户身份不存在
                ActivityManager.getInstance().closeActivityWithOutMain();
                // The route registered for OrgListPage has its ":id" placeholder replaced with
                // userDeleted before being posted as a PushPage; the transition override applies
                // to the activity this handler was built with.
                PageInfo pageInfo = new PageInfo();
                pageInfo.title = activity.getString(R.string.switch_org);
                pageInfo.component = "OrgListPage";
                pageInfo.pageParameter = "userDeleted";
                BusProvider.getInstance().post(new PushPage(XBRouterParser.getInstance(activity)
                        .getRoutePath(pageInfo.component).replace(":id", pageInfo.pageParameter)));
                activity.overridePendingTransition(R.anim.activity_open, R.anim.activity_stay);


            } else {
                XBToastUtil.showToast(getActivity(), error.getErrorMsg());
            }
        }

        @Subscribe
        public void orgConfig(RPOrgConfig rp) {
            Log.e("RPOrgConfig~~~~", "~~~~~~");
            // Script for evaluateJavascript. Each value passes through String.valueOf, so null
            // becomes the text null, and JSONObject.quote turns it into a quoted JavaScript string
            // literal.
            final String js = " var localStorage = window.localStorage; \n" +
                    "localStorage.setItem('allowTeacherRoleApplication'," + JSONObject.quote(String.valueOf(OrgConfigInfoData.getInstance().getAllowTeacherRoleApplication())) + ");" +
                    "\n" +
                    "          localStorage.setItem('student'," + JSONObject.quote(String.valueOf(OrgConfigInfoData.getInstance().getStudent())) + ");" +
                    "\n" +
                    "          localStorage.setItem('task'," + JSONObject.quote(String.valueOf(OrgConfigInfoData.getInstance().getTask())) + ");" +
                    "\n" +
                    "          localStorage.setItem('teacher'," + JSONObject.quote(String.valueOf(OrgConfigInfoData.getInstance().getTeacher())) + ");" +
                    "\n" +
                    "          localStorage.setItem('examTypeList'," + JSONObject.quote(String.valueOf(OrgConfigInfoData.getInstance().getExamTypeList())) + ");" +
                    "console.log(localStorage.getItem('student')+'~~~~');";


            // The same assignments wrapped as a javascript: URL, for API levels below 19 where
            // evaluateJavascript is not available.
            final String jsUrl = "javascript:(function(){\n var localStorage = window.localStorage; \n" +
                    "localStorage.setItem('allowTeacherRoleApplication'," + JSONObject.quote(String.valueOf(OrgConfigInfoData.getInstance().getAllowTeacherRoleApplication())) + ");" +
                    "\n" +
                    "          localStorage.setItem('student'," + JSONObject.quote(String.valueOf(OrgConfigInfoData.getInstance().getStudent())) + ");" +
                    "\n" +
                    "          localStorage.setItem('task'," + JSONObject.quote(String.valueOf(OrgConfigInfoData.getInstance().getTask())) + ");" +
                    "\n" +
                    "          localStorage.setItem('teacher'," + JSONObject.quote(String.valueOf(OrgConfigInfoData.getInstance().getTeacher())) + ");" +
                    "\n" +
                    "          localStorage.setItem('examTypeList'," + JSONObject.quote(String.valueOf(OrgConfigInfoData.getInstance().getExamTypeList())) + ");" +
                    "})()";

            // Throwaway view that loads the local H5 index so the script writes into that page's
            // localStorage. It is never added to a layout, and it destroys itself after the
            // injection.
            final X5WebView webView = new X5WebView(getActivity());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setAllowFileAccess(true);
//开启数据库存储
            webView.getSettings().setDatabaseEnabled(true);
            webView.loadUrl(Constant.LOCAL_H5_INDEX);


            webView.setWebViewClient(new WebViewClient() {
                // Set on the first onPageFinished; any later onPageFinished, such as the one that
                // follows reload() on old API levels, only destroys the view.
                private boolean injected;

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (injected) {
                        webView.destroy();
                        return;
                    }
                    injected = true;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        webView.evaluateJavascript(js, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                // On API 19 and above, the view is destroyed once the script's
                                // result comes back.
                                webView.destroy();
                            }
                        });
                    } else {
                        // The reload triggers onPageFinished again, which finds injected set and
                        // destroys the view.
                        webView.loadUrl(jsUrl);
                        webView.reload();

                    }


                }
            });

        }


    }

    /**
     * Gives anonymous classes inside this activity a way to reach the activity as a Context.
     */
    protected Activity getActivity() {
        return BaseActivity.this;
    }
}
