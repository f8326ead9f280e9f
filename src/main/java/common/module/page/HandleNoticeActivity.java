/*
 * Opens a course from a notice: it reads courseId from the intent, preloads the local H5 index
 * page in a web view, and asks the API for the user's courses (teaching classes for students,
 * courses otherwise). The Otto-delivered response handler finds the matching course and stores it.
 * Once the page has loaded, it writes the course ids and name into the page's localStorage, then
 * starts the student or teacher lesson detail screen and closes this one. An API error shows its
 * message and closes the screen. The setup and the handlers share the web view, and pageFinished
 * tells the handlers whether loading is already done.
 */
package common.module.page;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.fenrevel.app.h5Correspond.dao.course.H5CourseDetail;

import com.igexin.sdk.PushManager;
import com.squareup.otto.Subscribe;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.fenrevel.library.manager.ActivityManager;
import com.fenrevel.app.R;
import com.fenrevel.library.api.Constant;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.base.BaseActivity;
import com.fenrevel.library.util.XBToastUtil;
import com.cytebex.protocol.api.ApiClient;
import com.fenrevel.app.protocol.mode.responseChildMode.Course;
import com.fenrevel.app.protocol.mode.responseChildMode.TeachingClass;
import com.cytebex.protocol.mode.request.RQCourseList;
import com.fenrevel.app.protocol.mode.request.RQTeachingClassList;
import com.cytebex.protocol.mode.response.RPCourseList;
import com.fenrevel.app.protocol.mode.response.RPTeachingClassList;

import com.fenrevel.library.x5.X5WebView;

import student.module.lesson.StudentLessonDetailActivity;

import teacher.module.index.IndexActivity;
import teacher.module.lesson.TeacherLessonDetailActivity;

public class HandleNoticeActivity extends BaseActivity {
    private ProgressBar hn_progress;
    /**
     * Course id from the intent extra; each returned course is compared against it to pick the one
     * to open.
     */
    String id;

    /**
     * The handlers inject script through this view and set it to null once injection has run, so a
     * second onPageFinished does nothing.
     */
    private X5WebView webView;
    // Kept so the web view can be destroyed with this screen after webView is cleared.
    private X5WebView cacheWebView;
    /**
     * Set by the first client when the index page loads, so a response that arrives late can
     * inject at once instead of waiting for an event that has already passed.
     */
    private boolean pageFinished;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handle_notice);
        hn_progress = (ProgressBar) findViewById(R.id.hn_progress);
        // The web view starts loading before the request is sent, so the page can load while the
        // network call is pending.
        cacheInit();
        // A missing courseId yields an empty string, which takes the error branch below.
        id = getIntent().getExtras().getString("courseId", "");
        if(!id.equals("")) {
            // Only the exact type string STUDENT picks the teaching-class request; any other type
            // requests the course list, which teacherCourseList answers.
            if (UserInfoData.getInstance().getUserType().equals("STUDENT")) {
                ApiClient.getInstance().teachingClassList(RQTeachingClassList.build(UserInfoData.getInstance().getUserName()));
            } else {
                ApiClient.getInstance().getCourseList(RQCourseList.build(UserInfoData.getInstance().getUserName()));
            }
        } else {
            XBToastUtil.showToast(getActivity(),"课程ID为空");
            getActivity().finish();
        }
    }

    /**
     * Creates the web view and keeps a second reference for onDestroy. It enables JavaScript, DOM
     * storage, app cache (capped at 10 MB in the cache directory), file access and databases, then
     * starts loading the local H5 index. The view is not added to a layout here; it loads the page
     * so that its localStorage can be written.
     */
    private void cacheInit() {
        webView = new X5WebView(getActivity());
        cacheWebView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        // 开启 DOM storage API 功能
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheMaxSize(10 * 1024 * 1024);//缓存最多可以有10M
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // This client only records that the page finished; the response handlers later replace it
        // with one that injects the course data.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                pageFinished = true;
            }
        });
        webView.loadUrl(Constant.LOCAL_H5_INDEX);
    }

    @Override
    protected void onDestroy() {
        if (cacheWebView != null) {
            cacheWebView.destroy();
            cacheWebView = null;
        }
        super.onDestroy();
    }

    // 转义后放入 JS 单引号字符串中
    private static String escapeJs(String value) {
        // Null becomes the text null, and inside the caller's quotes that is stored as the string
        // null.
        if (value == null) {
            return "null";
        }
        // Backslashes are escaped first so that the backslashes added for quotes and line breaks
        // are not doubled; for example a'b\c becomes a\'b\\c.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\r", "\\r")
                .replace("\n", "\\n");
    }

    @Subscribe
    public void apiError(com.cytebex.protocol.mode.common.Error error) {
        // 402 also logs the user out, closes every screen, reopens IndexActivity and stops push,
        // unless another handler has already done so for this error (lastHandledError); the toast
        // and finish below still run.
        if (error.getCode() == 402 && error != lastHandledError) {
            lastHandledError = error;
            XBToastUtil.showToast(getActivity(), error.getErrorMsg());
            UserInfoData.getInstance().quit();
            ActivityManager.getInstance().finishAll();
            IndexActivity.launch(getActivity());
            PushManager.getInstance().turnOffPush(getActivity());
            PushManager.getInstance().bindAlias(getActivity(), "");
            getActivity().finish();
        }
        XBToastUtil.showToast(getActivity(), error.getErrorMsg());
        getActivity().finish();
    }

    @Subscribe
    public void studentCourseList(RPTeachingClassList rpTeachingClassList) {
        for(TeachingClass teachingClass : rpTeachingClassList.getItems()) {
            if(teachingClass.getCourse().getCourseId().equals(id)) {
                H5CourseDetail h5CourseDetail = new H5CourseDetail();
                h5CourseDetail.courseId = id;
                h5CourseDetail.courseName = teachingClass.getCourse().getCourseName();
                h5CourseDetail.tclzId = teachingClass.getTclzId();
                UserInfoData.getInstance().storeH5Course(h5CourseDetail);
                // Two forms of one script: js goes to evaluateJavascript on KitKat and later, and
                // jsUrl is wrapped as a javascript: URL for older versions. Every value sits
                // inside single quotes, so each passes through escapeJs; tclzId is turned into a
                // string first.
                final String js = "window.localStorage.setItem('courseId','" + escapeJs(id) + "');\n" +
                        "window.localStorage.setItem('courseName','"+ escapeJs(teachingClass.getCourse().getCourseName()) +"');\n" +
                        "window.localStorage.setItem('tclzId','" + escapeJs(String.valueOf(teachingClass.getTclzId())) + "');";
                final String jsUrl = "javascript:(function(){ var localStorage = window.localStorage; localStorage.setItem('courseId','" + escapeJs(id) + "');\n" +
                        "localStorage.setItem('courseName','"+ escapeJs(teachingClass.getCourse().getCourseName()) +"');\n" +
                        "localStorage.setItem('tclzId','" + escapeJs(String.valueOf(teachingClass.getTclzId())) + "');\n" +
                        "})()";
                WebViewClient client = new WebViewClient(){
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // The null check makes the injection and navigation run once: the first
                        // call clears webView, so a later real or manual onPageFinished returns
                        // without acting.
                        if (webView != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                webView.evaluateJavascript(js, null);
                            } else {
                                webView.loadUrl(jsUrl);
                                webView.reload();
                            }
                            webView = null;
                            Intent intent = new Intent(getApplicationContext(), StudentLessonDetailActivity.class);
                            intent.putExtra("currentItem", "res");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }
                };
                // Installing the client before checking pageFinished covers both orders. If the
                // page loaded before the response arrived, its onPageFinished has already fired,
                // so it is called here directly; otherwise the real event later reaches this
                // client.
                webView.setWebViewClient(client);
                if (pageFinished) {
                    client.onPageFinished(webView, Constant.LOCAL_H5_INDEX);
                }
                // Only the first matching class is used.
                break;
            }
        }
    }

    @Subscribe
    public void teacherCourseList(RPCourseList rpCourseList) {
        for(Course course : rpCourseList.getCourseList()) {
            if(course.getCourseId().equals(id)) {
                H5CourseDetail h5CourseDetail = new H5CourseDetail();
                h5CourseDetail.courseId = id;
                h5CourseDetail.courseName = course.getCourseName();
                UserInfoData.getInstance().storeH5Course(h5CourseDetail);
                // This script sets only courseId and courseName, so any tclzId already in
                // localStorage keeps its old value.
                final String js = "window.localStorage.setItem('courseId','" + escapeJs(id) + "');\n" +
                        "window.localStorage.setItem('courseName','"+ escapeJs(course.getCourseName()) +"');\n";
                final String jsUrl = "javascript:(function(){ var localStorage = window.localStorage; localStorage.setItem('courseId','" + escapeJs(id) + "');\n" +
                        "localStorage.setItem('courseName','"+ escapeJs(course.getCourseName()) +"');\n" +
                        "})()";
                WebViewClient client = new WebViewClient(){
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        if (webView != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                webView.evaluateJavascript(js, null);
                            } else {
                                webView.loadUrl(jsUrl);
                                webView.reload();
                            }
                            webView = null;
                            Intent intent = new Intent(getApplicationContext(), TeacherLessonDetailActivity.class);
                            intent.putExtra("currentItem", "res");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }
                };
                // As in the student flow, the client is installed first and called directly if the
                // index page has already finished loading.
                webView.setWebViewClient(client);
                if (pageFinished) {
                    client.onPageFinished(webView, Constant.LOCAL_H5_INDEX);
                }
                // Stops at the first course whose id matches.
                break;
            }
        }
    }

}
