/*
 * X5 web view that tells a listener, on each over-scroll, whether the page is being pulled past
 * its top edge. tbs_overScrollBy saves the latest vertical delta, and tbs_onOverScrolled combines
 * that saved delta with the clamped flag, reporting true only when the delta is negative and Y is
 * clamped. The two fields carry state between these hooks, so the report depends on the delta
 * saved by the most recent tbs_overScrollBy.
 */
package com.fenrevel.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import common.module.webview.x5.X5WebView;

public class X5ObserWebView extends X5WebView {

    /**
     * Starts positive, so no top is reported before a real scroll delta has been recorded.
     */
    private int mDeltaY = 1;
    private boolean mClampedY = false;
    private OnScrollToTopCallback mOnScrollToTopCallback;


    public X5ObserWebView(Context context) {
        super(context);
    }

    public X5ObserWebView(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    protected void tbs_onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
        super.tbs_onOverScrolled(scrollX, scrollY, clampedX, clampedY, view);

        // 记录Y轴是否越界
        mClampedY = clampedY;
        // The listener is called on every over-scroll, not only when the result changes. For
        // example, deltaY -12 with clampedY true gives onTop(true), while deltaY -12 unclamped, or
        // deltaY 8 clamped at the bottom, gives false.
        if (mOnScrollToTopCallback != null) {
            // 向上越界滚动时视为到达顶部
            mOnScrollToTopCallback.onTop(mDeltaY < 0 && mClampedY);
        }
    }

    @Override
    protected boolean tbs_overScrollBy(int deltaX, int deltaY,
                                       int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                       int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent,
                                       View view) {
        // 记录实际的Y滚动值
        mDeltaY = deltaY;

        return super.tbs_overScrollBy(deltaX, deltaY, scrollX, scrollY,
                scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
                isTouchEvent, view);
    }

    public OnScrollToTopCallback getOnScrollToTopCallback() {
        return mOnScrollToTopCallback;
    }

    public void setOnScrollToTopCallback(OnScrollToTopCallback onScrollToTopCallback) {
        mOnScrollToTopCallback = onScrollToTopCallback;
    }

    /**
     * 滚动回调
     */
    public interface OnScrollToTopCallback {
        /**
         * 滚动回调
         *
         * @param isTop 是否已滚动到顶部
         */
        void onTop(boolean isTop);
    }

}
