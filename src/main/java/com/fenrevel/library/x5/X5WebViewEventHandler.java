/*
 * Forwards each overridden touch, intercept, dispatch, over-scroll and scroll callback of the X5
 * client extension to the web view's matching tbs_ method. Any result is returned unchanged.
 */
package com.fenrevel.library.x5;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;

/**
 * Hands the X5 core's touch and scroll events to the web view's tbs_* methods, so that
 * X5WebView sees them as a plain view would.
 */
public class X5WebViewEventHandler extends ProxyWebViewClientExtension {

    /**
     * Every callback goes to this web view, which is fixed when the handler is built.
     */
    private final X5WebView webView;

    public X5WebViewEventHandler(X5WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, View view) {
        // The boolean tells the core whether the event was consumed, and is passed back as-is.
        return webView.tbs_onTouchEvent(event, view);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev, View view) {
        return webView.tbs_onInterceptTouchEvent(ev, view);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev, View view) {
        return webView.tbs_dispatchTouchEvent(ev, view);
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view) {
        // All ten arguments are handed on in their original order.
        return webView.tbs_overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent, view);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
        webView.tbs_onScrollChanged(l, t, oldl, oldt, view);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
        webView.tbs_onOverScrolled(scrollX, scrollY, clampedX, clampedY, view);
    }

    @Override
    public void computeScroll(View view) {
        // Nothing is returned; the web view handles the scroll step.
        webView.tbs_computeScroll(view);
    }
}
