/*
 * Shows a web page inside a fragment whose url and callBack route come from its arguments, as set
 * by either newInstance. onViewCreated sets up pull-to-refresh the same way the activity does
 * (enabled only at the top, off when a finger lifts), starts the load, and shows the spinner until
 * pageLoadFinish clears it. refresh and matching WebViewFresh bus events reload the current URL,
 * and a StudentExamList page also reloads on every resume.
 */
package common.module.base;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.fenrevel.app.R;
import com.fenrevel.base.BaseFragment;
import com.fenrevel.core.annotation.HYLayout;
import com.fenrevel.core.annotation.HYView;
import com.fenrevel.app.widget.X5ObserWebView;
import com.fenrevel.app.mode.busEvent.WebViewFresh;

import com.fenrevel.library.manager.XBRouterParser;
import com.fenrevel.library.x5.OnPageLoadFinish;

@HYLayout(R.layout.fragment_webview_layout)
public class WebViewFragment extends BaseFragment implements OnPageLoadFinish {

    @HYView(R.id.x5webview)
    X5ObserWebView webView;

    @HYView(R.id.flush)
    SwipeRefreshLayout flush;


    String tag;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // callBack has to be present in the arguments, since tag.equals runs below. The two-string
        // factory enforces this by throwing on null.
        tag = getArguments().getString("callBack");
        /**注册监听*/
        flush.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        flush.setColorSchemeColors(0xff53ccc4);

        webView.getXbWebChromeClient().setOnPageLoadFinish(this);
        webView.setOnScrollToTopCallback(new X5ObserWebView.OnScrollToTopCallback() {
            @Override
            public void onTop(boolean flag) {
                /**根据当前value设置flush的enable值，当value为false时禁用flush，true时允许启用flush*/
                if (tag.equals("StudentSign")) {
                    flush.setEnabled(false);
                } else {
                    flush.setEnabled(flag);
                }
            }
        });

        webView.setOnTouchListener(new View.OnTouchListener() {
            /** 手指抬起时禁用flush，直到再次滚动到顶部 */
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        flush.setEnabled(false);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // StudentSign starts disabled, and onTop keeps it that way.
        if (tag.equals("StudentSign")) {
            flush.setEnabled(false);
        }
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("url"))) {
            String url = getArguments().getString("url");
            load(url);
        }
        // Posted so the spinner appears after the view is laid out; pageLoadFinish clears it when
        // the load ends.
        flush.post(new Runnable() {
            @Override
            public void run() {
                flush.setRefreshing(true);
            }
        });
        flush.setDistanceToTriggerSync(100);
        flush.setProgressViewOffset(false, 0, 50);
    }

    @Override
    public void onResume() {
        super.onResume();
        // StudentExamList reloads each time the fragment resumes, so its list is refreshed on
        // return.
        if (tag.equals("StudentExamList")) {
            refresh();
        }
    }

    /**
     * 加载Url
     */
    public void load(String url) {
        webView.loadUrl(url);
        String path = XBRouterParser.getInstance(getActivity()).getRoutePath(getArguments().getString("callBack"));
        // The web view's tag is set only when the router finds a path for callBack.
        if (path != null) {
            webView.setTag(path);
        }
    }

    public void refresh() {
        // The spinner is shown explicitly because this reload may not come from a pull gesture.
        flush.setRefreshing(true);
        webView.loadUrl(webView.getUrl());
    }

    @Subscribe
    public void webViewFlush(WebViewFresh webViewFlush) {
        if (tag.equals(webViewFlush.getRoute())) {
            // Pull-to-refresh is re-enabled before reloading, for events whose route matches tag.
            flush.setEnabled(true);
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.destroy();
        }
    }

    /**
     * The bundle must carry callBack, and url too if a page is to load.
     */
    public static Fragment newInstance(Bundle bundle) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Fragment newInstance(String url, String callBack) {
        if (callBack == null) {
            // Rejects a null callBack up front, since every tag check in the fragment needs it.
            throw new NullPointerException("route地址不能为空");
        }
        Bundle bundle = new Bundle();
        Fragment fragment = new WebViewFragment();
        bundle.putString("url", url);
        bundle.putString("callBack", callBack);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getTitle() {
        // Returns null, so the fragment supplies no title of its own.
        return null;
    }

    @Override
    public void pageLoadFinish() {
        flush.setRefreshing(false);
    }



}
