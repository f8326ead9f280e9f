package com.fenrevel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A row that slides open sideways. Its first child holds the actions and is placed at the right
 * end; its last child is the surface drawn over them. Dragging the surface to the left uncovers the
 * actions; a drag past half their width stays open, a shorter one springs back.
 */
public class DecoratorSwipeLayout extends FrameLayout {

    private float downX;
    private float startTranslation;
    private boolean dragging;

    public DecoratorSwipeLayout(Context context) {
        super(context);
    }

    public DecoratorSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            ((LayoutParams) getChildAt(0).getLayoutParams()).gravity = Gravity.END;
        }
    }

    private View surface() {
        return getChildAt(getChildCount() - 1);
    }

    private int actionsWidth() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isEnabled() || getChildCount() < 2) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                startTranslation = surface().getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = Math.abs(event.getX() - downX) > getResources().getDisplayMetrics().density * 8;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getChildCount() < 2) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                startTranslation = surface().getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = startTranslation + event.getX() - downX;
                surface().setTranslationX(Math.max(-actionsWidth(), Math.min(0, x)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (-surface().getTranslationX() > actionsWidth() / 2f) {
                    surface().animate().translationX(-actionsWidth()).start();
                } else {
                    close(true);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Covers the actions again, sliding when smooth is set.
     */
    public void close(boolean smooth) {
        if (getChildCount() < 2) {
            return;
        }
        if (smooth) {
            surface().animate().translationX(0).start();
        } else {
            surface().setTranslationX(0);
        }
    }
}
