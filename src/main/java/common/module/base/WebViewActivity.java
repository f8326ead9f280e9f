/*
 * Shows a web page in a full-screen activity, taking its URL and route tag from the launching
 * intent and then setting up pull-to-refresh, caching and zoom for the embedded web view. The
 * static launch and launchFromOutSide helpers build that intent in one of two forms: loose extras
 * (url, callBack, title, id) or a serialized PageInfo. onCreate reads back whichever form arrived,
 * and the resulting tag then drives the toolbar, the options menu, back handling and bus-triggered
 * reloads. The toolbar back arrow and the hardware back key run the same tag-based branches.
 * currentTag and examId are static, so every instance shares them and they hold the values of the
 * page most recently resumed or created.
 */
package common.module.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.fenrevel.app.R;
import com.fenrevel.app.base.ToolBarGoBack;
import com.fenrevel.app.XBApplication;
import com.fenrevel.library.api.Constant;
import com.fenrevel.app.sharedpreferceData.ExamSubmitData;
import com.fenrevel.base.BaseActivity;
import com.fenrevel.core.annotation.HYLayout;
import com.fenrevel.core.annotation.HYView;
import com.fenrevel.library.util.XBToastUtil;
import com.fenrevel.app.widget.X5ObserWebView;
import com.fenrevel.library.widget.XBMaterialDialog;
import com.fenrevel.app.mode.busEvent.WebViewFresh;

import com.fenrevel.app.mode.PageInfo;
import com.fenrevel.library.manager.XBRouterParser;
import com.fenrevel.app.help.UpdateHelper;
import com.fenrevel.library.x5.OnPageLoadFinish;


@HYLayout(R.layout.activity_base_webview_layout)
public class WebViewActivity extends BaseActivity implements OnPageLoadFinish {

    @HYView(R.id.wl_x5webview)
    X5ObserWebView webView;

    @HYView(R.id.rl_webView)
    SwipeRefreshLayout rl_webView;

    @HYView(R.id.title_bar)
    RelativeLayout title_bar;

    /**
     * Route component name for this page, taken from PageInfo.component or from the callBack
     * extra. Every tag-based branch calls tag.equals, so it has to be set by the end of onCreate.
     */
    public String tag;

    /**
     * Set only when the intent carried a pageInfo serializable. When it also has a menuTitle, it
     * adds a menu action that opens nextPageComponent.
     */
    PageInfo mPageInfo;

    /**
     * Id extra of the ExamDetailPage created last, or "" when it had none. It is static, so it
     * outlives this instance and is overwritten by the next exam detail page.
     */
    public static String examId="";

    /**
     * The component of the page in front, read by the push handler.
     */
    public static String currentTag = "";

    /**
     * Each time the activity comes to the front, its tag becomes currentTag, so the value follows
     * whichever WebViewActivity resumed last.
     */
    @Override
    protected void onResume() {
        super.onResume();
        currentTag = tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showNavigationIcon();
        // The toolbar back arrow mirrors onBackPressed branch for branch, so a change to one needs
        // the same change to the other.
        setToolBarGoBack(new ToolBarGoBack() {
            @Override
            public void goBack() {
                // getString with a "" default keeps a missing id from matching "1". getExtras()
                // itself is dereferenced here, so this branch relies on the launch having supplied
                // extras.
                if (tag.equals("UserCenterPage") && getIntent().getExtras().getString("id", "").equals("1")) {
                    //查看他人（自己）的个人中心再返回的时候 应该直接退出当前activity
                    WebViewActivity.this.getActivity().finish();
                } else if (tag.equals("ExamDetailPage")) {
                    // An exam detail page can be left only while no exam blocks going back
                    // (SaveDataBiz lifts the block once the exam is submitted). Until then back
                    // only shows a toast.
                    if (ExamSubmitData.isGoBackAllowed()) {
                        //直接从考试列表进入的试卷详情 返回退出之前应该用户先交卷
                        if (webView.canGoBack()) {
                            // Steps back through web history first and finishes the activity only
                            // once there is no history left.
                            webView.goBack();
                        } else {
                            WebViewActivity.this.getActivity().finish();
                        }
                    } else {
                        //没有交卷 阻止用户返回操作
                        Toast.makeText(getActivity(), "您尚未交卷，请在交卷之后退出", Toast.LENGTH_SHORT).show();
                    }
                }else if(tag.equals("ExamDetailFromAssignPage")){
                    //直接从作业进入的试卷详情 返回退出之前应该给出提示
                    XBToastUtil.showCommonDialog(WebViewActivity.this.getActivity(), "确定要退出练习?", "确定", "取消", new XBMaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(XBMaterialDialog dialog) {
                            super.onPositive(dialog);
                            // Confirming finishes the activity whatever the web history holds;
                            // cancelling only dismisses the dialog and keeps the page.
                            WebViewActivity.this.finish();
                        }

                        @Override
                        public void onNegative(XBMaterialDialog dialog) {
                            super.onNegative(dialog);
                        }
                    });
                }else if (tag.equals("SelectStep")) {
                    // SelectStep ignores web history and always closes on back.
                    WebViewActivity.this.getActivity().finish();
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        WebViewActivity.this.getActivity().finish();
                    }
                }
            }
        });

        // A pageInfo bundle, as built by the PageInfo launch helpers, takes priority. Otherwise a
        // non-empty url extra is required, and with neither nothing is loaded.
        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("pageInfo") != null) {
            mPageInfo = (PageInfo) getIntent().getExtras().getSerializable("pageInfo");
            String url = getIntent().getExtras().getString("url");
            webView.loadUrl(url);
            tag=mPageInfo.component;
            if (mPageInfo.pageParameter != null) {
                // The route path for the component becomes the web view's tag. When pageParameter
                // exists, its ":id" placeholder is filled in: a route "/exam/:id" with
                // pageParameter "42" gives "/exam/42".
                String path = XBRouterParser.getInstance(getActivity()).getRoutePath(mPageInfo.component);
                path = path.replace(":id", mPageInfo.pageParameter);
                webView.setTag(path);
            } else if (mPageInfo.component != null) {
                String path = XBRouterParser.getInstance(getActivity()).getRoutePath(mPageInfo.component);
                webView.setTag(path);
            }
        }else if(getIntent().getExtras() != null && !TextUtils.isEmpty(getIntent().getExtras().getString("url"))){
            String url = getIntent().getExtras().getString("url");
            webView.loadUrl(url);
            // A missing callBack becomes "", so the later tag.equals checks still run, match none
            // of the named pages, and fall through to the default behavior.
            tag=getIntent().getStringExtra("callBack") != null ? getIntent().getStringExtra("callBack") : "";
            // With an id extra, the callBack route gets its ":id" filled from that id, the same
            // substitution as the PageInfo form.
            if (getIntent().getStringExtra("id") != null) {
                String path = XBRouterParser.getInstance(getActivity()).getRoutePath(getIntent().getStringExtra("callBack"));
                path=path.replace(":id",getIntent().getStringExtra("id"));
                webView.setTag(path);
            }else if (getIntent().getStringExtra("callBack") != null){
                String path = XBRouterParser.getInstance(getActivity()).getRoutePath(getIntent().getStringExtra("callBack"));
                webView.setTag(path);
            }
            // Only the loose-extras form sets a toolbar title here; the PageInfo form sets none in
            // this method.
            if (getIntent().getStringExtra("title") != null){
                setToolBarTitle(getIntent().getStringExtra("title"));
            }
        }
        // The Login page hides the title bar entirely.
        if (tag.equals("Login")){
            title_bar.setVisibility(View.GONE);
        }
        if (tag.equals("ExamDetailPage")){
            examId=getIntent().getExtras().getString("id","");
        }
        webView.init(this);
        // The activity registers as the page-load listener, so pageLoadFinish can stop the refresh
        // spinner once a load ends.
        webView.getXbWebChromeClient().setOnPageLoadFinish(this);
        // Create and edit pages and AssignmentDetail turn pull-to-refresh off and never install
        // the scroll and touch listeners, so a pull cannot reload those pages.
        if (tag.equals("CreateExamPage")||tag.equals("AssignmentDetail")||tag.equals("EditExamPage")||tag.equals("EditAssignmentPage")){
            rl_webView.setEnabled(false);
        }else {
            swipeRereshInit();
        }
        cacheInit();
        scaleWebview();
        // A new-version check runs on every creation of this activity.
        UpdateHelper.getInstance().checkNewVersion();
    }

    /**
     * Pull-to-refresh stays enabled only while the web view reports it is scrolled to the top.
     * onTop toggles it, and lifting a finger turns it off until the next onTop(true). This keeps a
     * pull-down inside a scrolled page from being taken as a refresh gesture.
     */
    private void swipeRereshInit(){
        rl_webView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        rl_webView.setColorSchemeColors(0xff53ccc4);
        // The pull must travel 100 pixels to trigger a refresh, and the spinner is placed between
        // 0 and 50 pixels from the top without scaling.
        rl_webView.setDistanceToTriggerSync(100);
        rl_webView.setProgressViewOffset(false, 0, 50);
        webView.setOnScrollToTopCallback(new X5ObserWebView.OnScrollToTopCallback() {
            @Override
            public void onTop(boolean flag) {
                /**根据当前value设置flush的enable值，当value为false时禁用flush，true时允许启用flush*/
                if (tag.equals("StudentSign")){
                    rl_webView.setEnabled(false);
                }else {
                    rl_webView.setEnabled(flag);
                }
            }
        });

        webView.setOnTouchListener(new View.OnTouchListener() {
            /** 手指抬起时禁用flush，直到再次滚动到顶部 */
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        rl_webView.setEnabled(false);
                        break;
                    default:
                        break;
                }
                // Returning false leaves every touch to the web view; the listener only watches
                // for ACTION_UP.
                return false;
            }
        });
    }


    /**
     * Cached data is kept in the app's private cache directory, capped at 8 MB, alongside DOM
     * storage and file access.
     */
    private void cacheInit(){
        /**启动dom缓存*/
        webView.getSettings().setDomStorageEnabled(true);
        /**启动缓存*/
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);// 8 MB
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        /**允许访问文件*/
        webView.getSettings().setAllowFileAccess(true);
        /**启动缓存*/
        webView.getSettings().setAppCacheEnabled(true);
    }


    /**
     * Built-in zoom is on but its on-screen buttons are hidden, so pinch is the only way to zoom.
     * Wide viewport with overview mode makes pages start zoomed out to fit their width.
     */
    private void scaleWebview(){
        /**启动js*/
        webView.getSettings().setJavaScriptEnabled(true);
        /**隐藏webview缩放比例*/
        webView.getSettings().setDisplayZoomControls(false);
        /**设置可以支持缩放*/
        webView.getSettings().setBuiltInZoomControls(true);
        /**设置出现缩放工具*/
        webView.getSettings().setSupportZoom(true);
        /**扩大比例的缩放*/
        webView.getSettings().setUseWideViewPort(true);
        /**自适应屏幕*/
        webView.getSettings().setLoadWithOverviewMode(true);
    }


    /**
     * Reloads by loading the current URL again, so the page is fetched anew from that address.
     */
    public void refresh() {
        webView.loadUrl(webView.getUrl());
    }

    /**
     * Bus handler that reloads only when the event's route equals this page's tag: a WebViewFresh
     * for "AssessList" refreshes only activities tagged AssessList. Unlike the fragment, it leaves
     * pull-to-refresh enablement unchanged.
     */
    @Subscribe
    public void webViewFlush(WebViewFresh webViewFlush) {
        if (tag.equals(webViewFlush.getRoute())) {
            refresh();
        }
    }

    /**
     * Two independent conditions inflate the same menu resource: a PageInfo with a menuTitle, and
     * the AssessList tag.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mPageInfo != null && mPageInfo.menuTitle != null) {
            getMenuInflater().inflate(R.menu.menu_add_actions, menu);
        }
        if (tag.equals("AssessList")) {
            getMenuInflater().inflate(R.menu.menu_add_actions, menu);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Relabels the action_search item inflated above with the page's own menu title.
        if (mPageInfo != null && mPageInfo.menuTitle != null) {
            menu.findItem(R.id.action_search).setTitle(mPageInfo.menuTitle);
        }
        if (tag.equals("AssessList")) {
            menu.findItem(R.id.action_search).setTitle(getString(R.string.add_appraise));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mPageInfo != null && mPageInfo.menuTitle != null) {
            // nextPageParameter decides between the four- and five-argument launch, so the next
            // page gets ":id" substitution only when a parameter exists.
            if (mPageInfo.nextPageParameter != null) {
                launch(this.getActivity(), Constant.LOCAL_H5_INDEX, mPageInfo.nextPageComponent, mPageInfo.nextPageTitle, mPageInfo.nextPageParameter);
            } else {
                launch(this.getActivity(), Constant.LOCAL_H5_INDEX, mPageInfo.nextPageComponent, mPageInfo.nextPageTitle);
            }
        }
        if (tag.equals("AssessList")) {
            launch(this.getActivity(), Constant.LOCAL_H5_INDEX, "AssessAdd", getString(R.string.add_appraise));
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every activity result is passed on to the web view's chrome client after the base
        // handling.
        webView.getXbWebChromeClient().onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Every launch helper does nothing while XBApplication.forceUpdate is true, so no web page
     * opens in that state.
     */
    public static void launch(Context context, String url) {
        if (!XBApplication.forceUpdate) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }

    /**
     * callBack becomes the page tag and the route key, and title becomes the toolbar title.
     */
    public static void launch(Context context, String url, String callBack, String title) {
        if (!XBApplication.forceUpdate) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("callBack", callBack);
            intent.putExtra("title", title);
            context.startActivity(intent);
        }
    }

    /**
     * id fills the ":id" placeholder of the callBack route in onCreate.
     */
    public static void launch(Context context, String url, String callBack, String title, String id) {
        if (!XBApplication.forceUpdate) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("callBack", callBack);
            intent.putExtra("title", title);
            intent.putExtra("id", id);
            context.startActivity(intent);
        }
    }

    /**
     * The PageInfo form is checked first in onCreate, ahead of any loose url extra.
     */
    public static void launch(Context context, String url, PageInfo pageInfo) {
        if (!XBApplication.forceUpdate) {
            Intent intent = new Intent(context, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putSerializable("pageInfo", pageInfo);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets these variants start from a Context that is not an activity,
     * such as the application or a service.
     */
    public static void launchFromOutSide(Context context, String url) {
        if (!XBApplication.forceUpdate) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Same as the matching launch, plus the new-task flag.
     */
    public static void launchFromOutSide(Context context, String url, String callBack, String title) {
        if (!XBApplication.forceUpdate) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("callBack", callBack);
            intent.putExtra("title", title);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Same as the matching launch with id, plus the new-task flag.
     */
    public static void launchFromOutSide(Context context, String url, String callBack, String title, String id) {
        if (!XBApplication.forceUpdate) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("callBack", callBack);
            intent.putExtra("title", title);
            intent.putExtra("id", id);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Same as the PageInfo launch, plus the new-task flag.
     */
    public static void launchFromOutSide(Context context, String url, PageInfo pageInfo) {
        if (!XBApplication.forceUpdate) {
            Intent intent = new Intent(context, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putSerializable("pageInfo", pageInfo);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        //监听硬件返回键
        if (tag.equals("UserCenterPage") && getIntent().getExtras().getString("id", "").equals("1")) {
            //查看他人（自己）的个人中心再返回的时候 应该直接退出当前activity
            finish();
        } else if (tag.equals("ExamDetailPage")) {
            // Until going back is allowed, the hardware key only shows a toast and leaves both the
            // page and its web history as they are.
            if (ExamSubmitData.isGoBackAllowed()) {
                //直接从考试列表进入的试卷详情 返回退出之前应该用户先交卷
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    this.getActivity().finish();
                }
            } else {
                //没有交卷 阻止用户返回操作
                Toast.makeText(getActivity(), "您尚未交卷，请在交卷之后退出", Toast.LENGTH_SHORT).show();
            }

        }else if(tag.equals("ExamDetailFromAssignPage")){
            //直接从作业进入的试卷详情 返回退出之前应该给出提示
            XBToastUtil.showCommonDialog(WebViewActivity.this.getActivity(), "确定要退出练习?", "确定", "取消", new XBMaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(XBMaterialDialog dialog) {
                    super.onPositive(dialog);
                    WebViewActivity.this.finish();
                }

                @Override
                public void onNegative(XBMaterialDialog dialog) {
                    super.onNegative(dialog);
                }
            });
        } else if (tag.equals("SelectStep")) {
            this.getActivity().finish();
        } else {
            if (webView.canGoBack()) {
                //webView可以返回的情况下 不退出Activity
                webView.goBack();
            } else {
                this.finish();
            }
        }
    }

    /**
     * The web view is hidden and destroyed with the activity; the null check covers a view that
     * was never bound.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.destroy();
        }
    }

    /**
     * Called through the chrome client registered in onCreate; it stops the spinner shown by a
     * pull.
     */
    @Override
    public void pageLoadFinish() {
        /**关闭flush*/
        rl_webView.setRefreshing(false);
    }
}
