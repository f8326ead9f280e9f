/*
 * A ViewGroup that builds one styled TextView per TagConfig and places the tags left to right,
 * starting a new row when the next tag would pass the right padding edge. setTags rebuilds all
 * children and wires each tap to the shared listener with that tag's list index. onMeasure and
 * onLayout walk the children with the same spacing and wrapping rule, so the size that is measured
 * fits the rows that are laid out.
 */
package com.fenrevel.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrevel.library.bean.TagConfig;

import java.util.List;

/**
 * Lays the tag names out in rows that wrap at the right edge; a tap on a tag reports its position
 * in the list given to setTags.
 */
public class DynamicTagFlowLayout extends ViewGroup {

    private OnTagItemClickListener onTagItemClickListener;
    /**
     * Gap in pixels between tags in a row and between rows, fixed at 8dp when the view is
     * constructed.
     */
    private final int spacing;

    public interface OnTagItemClickListener {
        void onClick(View view, int position);
    }

    public DynamicTagFlowLayout(Context context) {
        this(context, null);
    }

    public DynamicTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(8);
    }

    public void setOnTagItemClickListener(OnTagItemClickListener onTagItemClickListener) {
        this.onTagItemClickListener = onTagItemClickListener;
    }

    public void setTags(List<TagConfig> tags) {
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            // The click listener captures this per-iteration copy, because the changing loop
            // counter can't be captured.
            final int position = i;
            TextView tag = new TextView(getContext());
            tag.setText(tags.get(i).getTagName());
            tag.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tag.setPadding(dp(12), dp(6), dp(12), dp(6));
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dp(14));
            background.setColor(Color.rgb(0xee, 0xf1, 0xf5));
            tag.setBackground(background);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after setTags still receives
                    // the taps.
                    if (onTagItemClickListener != null) {
                        onTagItemClickListener.onClick(v, position);
                    }
                }
            });
            addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width left for tags inside the padding; under UNSPECIFIED this size means nothing, so
        // wrapping is switched off and every tag stays on one row.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Wrap only when the row already holds a tag, so a tag wider than maxWidth gets a row
            // to itself. Example: with maxWidth 200, spacing 10 and tags 90 wide, x goes 100, then
            // 200, and the third tag wraps because 290 > 200.
            if (bounded && x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            // x carries a trailing spacing after each tag, which is subtracted when the widest row
            // is recorded.
            widest = Math.max(widest, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // resolveSize lets an EXACTLY spec override the content size and caps it under AT_MOST.
        int width = resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right limit in the view's own coordinates; this pass wraps against the final width and
        // skips onMeasure's bounded check.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    /**
     * Converts dp to pixels with the display density, rounded to the nearest pixel.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
