/*
 * Wraps an existing RecyclerView adapter and supplies, for each item view, two animators that
 * scale X and Y together from mFrom to full size. With the default 0.8, a view grows from 80% to
 * 100% of its size.
 */
package com.fenrevel.library.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ScaleInAnimationAdapter extends AnimationAdapter {
    private static final float DEFAULT_SCALE_FROM = .8f;

    private final float mFrom;

    public ScaleInAnimationAdapter(RecyclerView.Adapter adapter) {
        this(adapter, DEFAULT_SCALE_FROM);
    }

    public ScaleInAnimationAdapter(RecyclerView.Adapter adapter, float from) {
        super(adapter);
        mFrom = from;
    }

    @Override
    protected Animator[] getAnimators(View view) {
        return new ObjectAnimator[] {
            ObjectAnimator.ofFloat(view, "scaleX", mFrom, 1f),
            ObjectAnimator.ofFloat(view, "scaleY", mFrom, 1f)
        };
    }
}
