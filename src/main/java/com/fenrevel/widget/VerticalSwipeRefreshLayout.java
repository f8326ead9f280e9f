/*
 * Keeps the pull-to-refresh layout from taking a gesture once it has moved sideways past the touch
 * slop, so children that swipe horizontally keep it. Each gesture's start x is recorded on
 * ACTION_DOWN, and the sideways decision then holds until the next down.
 */
package com.fenrevel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A pull-to-refresh layout that leaves mostly sideways drags to its children (the swipe rows of
 * the resource tree), taking only vertical ones.
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX;
    private boolean sideways;

    public VerticalSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                sideways = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // If the finger has moved more than the slop from the down point (for example 9 px
                // against a slop of 8), the flag stays set for the rest of the gesture, so a later
                // vertical drift is still not intercepted.
                if (sideways || Math.abs(event.getX() - startX) > touchSlop) {
                    sideways = true;
                    return false;
                }
                break;
        }
        // Downs and mostly vertical moves go to the normal refresh handling.
        return super.onInterceptTouchEvent(event);
    }
}
