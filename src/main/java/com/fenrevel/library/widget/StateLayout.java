/*
 * Holds two centred notices, both hidden at first. Setting a state shows one, hides the other and
 * makes the frame itself visible. No method here hides the frame again.
 */
package com.fenrevel.library.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenrevel.library.R;

/**
 * The "no data" / "loading failed" notice a library BaseFragment shows over its content. The
 * fragment decides what a tap on either does.
 */
public class StateLayout extends FrameLayout {

    /**
     * Both notices are built and added, GONE, in the constructor; only their visibility changes
     * afterwards.
     */
    private final TextView emptyView;
    private final TextView errorView;

    public StateLayout(Context context) {
        super(context);
        emptyView = notice(R.string.state_empty);
        errorView = notice(R.string.state_error);
    }

    /**
     * text is a string resource id, not literal text.
     */
    private TextView notice(int text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setVisibility(View.GONE);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return textView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getErrorView() {
        return errorView;
    }

    public void setStateEmpty() {
        show(emptyView, errorView);
    }

    public void setStateError() {
        show(errorView, emptyView);
    }

    private void show(View shown, View hidden) {
        // The other notice is hidden first, so the two never show together.
        hidden.setVisibility(View.GONE);
        shown.setVisibility(View.VISIBLE);
        // The frame is shown as well, because it may have been hidden from outside.
        setVisibility(View.VISIBLE);
    }
}
