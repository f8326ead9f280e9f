/*
 * Shows one web page in an X5ObserWebView inside a pull-to-refresh layout, set up from the
 * arguments written by the two newInstance factories: "url" is the page to load and "callBack" is
 * a route string that selects per-page behaviour. onViewCreated reads the arguments, wires the
 * refresh gestures and calls load, which also stores a resolved route path as the web view's tag.
 * Methods marked with Otto's @Subscribe react to bus events: a WebViewFresh whose route matches
 * re-enables pulling and reloads, and the two message events run page JavaScript only on the
 * "MessageListPage" route. The "StudentSign" route keeps pulling disabled and asks for location
 * permission on each resume. onDestroy hides and destroys the web view.
 */
package com.fenrevel.app.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.squareup.otto.Subscribe;
import com.fenrevel.app.R;
import com.fenrevel.app.base.BaseFragment;
import com.fenrevel.app.h5Correspond.dao.main.AckAllMessageBean;
import com.fenrevel.app.h5Correspond.dao.main.DelAllMessageBean;
import com.fenrevel.app.mode.busEvent.WebViewFresh;
import com.fenrevel.app.widget.X5ObserWebView;
import com.fenrevel.core.annotation.HYLayout;
import com.fenrevel.core.annotation.HYView;
import com.fenrevel.library.manager.XBRouterParser;
import com.fenrevel.library.util.LogUtil;

import java.util.List;
import java.util.Objects;

@HYLayout(R.layout.fragment_webview_layout)
public class WebViewFragment extends BaseFragment {

    /**
     * Argument key for the route string; the same value becomes tag, which is compared with
     * "StudentSign", "MessageListPage" and each WebViewFresh route.
     */
    private static final String H5_COMPONENT_NAME = "callBack";

    @HYView(R.id.x5webview)
    X5ObserWebView webView;
    @HYView(R.id.flush)
    SwipeRefreshLayout flush;

    private boolean loaded = false;
    /**
     * Stays empty when the "url" argument is missing or empty, so load then receives "".
     */
    private String url = "";
    String tag;


    public WebViewFragment() {
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // newInstance rejects a null route, so tag has a value for the tag.equals calls here and
        // in the bus handlers.
        tag = getArguments().getString(H5_COMPONENT_NAME);
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("url"))) {
            url = getArguments().getString("url");
        }
        // Every finger lift turns the refresh layout off, so once the user touches the page,
        // pull-to-refresh stays off until webViewFlush turns it back on; returning false lets the
        // web view still handle the touch.
        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        flush.setEnabled(false);
                        break;
                }

                return false;
            }
        });

        // Posting waits until the layout has run, so the spinner appears for the first load.
        flush.post(new Runnable() {
            @Override
            public void run() {
                flush.setRefreshing(true);
            }
        });
        flush.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        flush.setColorSchemeColors(
                getResources().getColor(R.color.colorAccent));
        // Both values are in pixels: the pull needed to trigger a refresh, and the spinner moving
        // from 0 to 50 from the top.
        flush.setDistanceToTriggerSync(100);
        flush.setProgressViewOffset(false, 0, 50);

        // The sign-in page starts with pull-to-refresh off.
        if (tag.equals("StudentSign")) {
            flush.setEnabled(false);
        }
        load(url);
    }

    public void resetLazyLoading(){
        loaded=false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Location permission is requested on every resume. If it was not already held and is then
        // granted, the page reloads so it runs again with access in place.
        if (tag.equals("StudentSign")) {
            // Taken before the request so onGranted can tell a new grant from one already held;
            // both coarse and fine must be granted to count as held.
            final boolean hadLocation = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            Acp.getInstance(getActivity()).request(new AcpOptions.Builder()
                            .setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                            .build(),
                    new AcpListener() {
                        @Override
                        public void onGranted() {
                            Log.e("onGranted", "~~~~~~~");
                            if (!hadLocation) {
                                // Only a new grant reloads, so a resume with permission already
                                // held does not reload the page.
                                webView.reload();
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            Log.e("onDenied", "~~~~~~~");
                        }
                    });
        }


        LogUtil.debug("Fragment onResume -> " + tag);
    }


    /**
     * 自定义的加载接口
     *
     * @param url
     */
    public void load(String url) {

        // The URL is loaded first, then the tag is set. When XBRouterParser has a path for this
        // route, ":id" is replaced by the "id" argument, e.g. "/notice/:id" with id "42" tags
        // "/notice/42". With no path, the tag is left alone.
        webView.loadUrl(url);
        String pathUrl = XBRouterParser.getInstance(getActivity()).getRoutePath(tag);
        if (pathUrl != null) {
            if (getArguments().getString("id") != null) {
                String url2 = pathUrl.replace(":id", getArguments().getString("id"));
                webView.setTag(url2);
            } else
                webView.setTag(pathUrl);
        }
    }

    /**
     * Shared by the pull gesture and webViewFlush; it shows the spinner and reloads the current
     * page.
     */
    public void refresh() {
        flush.setRefreshing(true);
        webView.reload();
    }

    @Subscribe
    public void webViewFlush(WebViewFresh bean){
        // Only the fragment whose route equals the event's route reacts. It re-enables the layout
        // that the touch listener or the StudentSign check turned off.
        if (tag.equals(bean.getRoute())){
            flush.setEnabled(true);
            refresh();
            LogUtil.debug("刷新页面 -> "+tag);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is hidden, then destroyed to free it; no page can load in this fragment
        // afterwards.
        if (null != webView) {
            webView.setVisibility(View.GONE);
            webView.destroy();
        }
    }

    /**
     * A null route throws NullPointerException with the given message. A null url is allowed, and
     * onViewCreated then keeps "".
     */
    public static Fragment newInstance(String url, String route) {
        Objects.requireNonNull(route, "route地址不能为空");
        Bundle args = new Bundle();
        WebViewFragment fragment = new WebViewFragment();
        args.putString("url", url);
        args.putString(H5_COMPONENT_NAME, route);
        fragment.setArguments(args);
        return (Fragment) fragment;
    }

    /**
     * Also stores id, which load puts in place of ":id" in the route path; a null id leaves the
     * path as it is.
     */
    public static Fragment newInstance(String url, String route, String id) {
        Objects.requireNonNull(route, "route地址不能为空");
        Bundle args = new Bundle();
        WebViewFragment fragment = new WebViewFragment();
        args.putString("url", url);
        args.putString(H5_COMPONENT_NAME, route);
        args.putString("id", id);
        fragment.setArguments(args);
        return (Fragment) fragment;
    }

    /** 全部通知已经标位已读*/
    @Subscribe
    public void receiveAckAllMessageBean(AckAllMessageBean ackAllMessageBean) {
        // On API 19 and up, ackAllNotice runs through evaluateJavascript without navigating. Older
        // versions load a javascript: URL with the call inside a self-invoking function, then
        // reload the page.
        if (tag.equals("MessageListPage")){
            String javascriptes2 = "javascript:" + "this.ackAllNotice();";
            String javascriptes = "javascript:" + "(function(){" + "this.ackAllNotice();" + "})()";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//判断是否不低于4.4
                webView.evaluateJavascript(javascriptes2,null);//异步方法
            }else {//4.4以下版本
                webView.loadUrl(javascriptes);
                webView.reload();
            }
        }

    }
    /** 已读消息清空*/
    @Subscribe
    public void receiveDelAllMessageBean(DelAllMessageBean delAllMessageBean) {
        // Same two-path dispatch as receiveAckAllMessageBean, here calling the page's
        // delAllReadNotice.
        if (tag.equals("MessageListPage")){
            String javascriptes2 = "javascript:" + "this.delAllReadNotice();";
            String javascriptes = "javascript:" + "(function(){" + "this.delAllReadNotice();" + "})()";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//判断是否不低于4.4
                webView.evaluateJavascript(javascriptes2,null);//异步方法
            }else {//4.4以下版本
                webView.loadUrl(javascriptes);
                webView.reload();
            }
        }

    }
}
