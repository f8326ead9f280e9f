/*
 * Builds a title bar with three horizontal groups pinned left, centre and right. creat makes each
 * view through its one-argument Context constructor, styles it if it is a TextView and records it
 * in that group's list. build then moves every recorded view that has no parent yet into its
 * group. The groups exist from construction, so build can run at any time. The lists keep creation
 * order, which is the order the get*View indices use.
 */
package com.fenrevel.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrevel.library.R;
import com.fenrevel.library.util.PxUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The title bar of the library screens: views are created into a left, a centre and a right
 * group (creatLeftView, creatCenterView, creatRightView), set up by the caller, and placed by
 * build(). build() may be called again after more views were created; it only adds the new ones.
 */
public class AppToolbar extends RelativeLayout {

    /**
     * Every view made for the left group, in creation order, whether or not it has been placed
     * yet.
     */
    private final List<View> leftViews = new ArrayList<>();
    private final List<View> centerViews = new ArrayList<>();
    private final List<View> rightViews = new ArrayList<>();
    /**
     * Set once in init and never replaced; build adds into it.
     */
    private LinearLayout leftLayout;
    private LinearLayout centerLayout;
    private LinearLayout rightLayout;

    /**
     * Created in code the bar takes the id title_id, which a library BaseFragment puts its
     * content below.
     */
    public AppToolbar(Context context) {
        super(context);
        // Only this constructor sets the id. The XML constructor keeps whatever id the layout
        // gives.
        setId(R.id.title_id);
        init();
    }

    public AppToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Runs after super applied the XML attributes, so any background set in XML is replaced by
        // white.
        setBackgroundColor(Color.WHITE);
        // The groups are added left, centre, right, and later children draw on top, so the right
        // group draws over the centre where they overlap.
        leftLayout = group(ALIGN_PARENT_LEFT);
        centerLayout = group(CENTER_IN_PARENT);
        rightLayout = group(ALIGN_PARENT_RIGHT);
    }

    private LinearLayout group(int rule) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // Full height lets CENTER_VERTICAL centre the views. Wrap width keeps the centre group
        // truly centred.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(rule);
        addView(layout, lp);
        return layout;
    }

    /**
     * The bar sits above the content, not over it.
     */
    public boolean isVertical() {
        // Constant; no state changes it.
        return true;
    }

    public <T extends View> T creatLeftView(Class<T> clazz) {
        return creat(clazz, leftViews);
    }

    public <T extends View> T creatCenterView(Class<T> clazz) {
        T view = creat(clazz, centerViews);
        // Applied after the shared TextView styling in creat, so a centre title gets 18sp
        // single-line text on top of the black colour, centring and padding.
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            ((TextView) view).setSingleLine(true);
        }
        return view;
    }

    public <T extends View> T creatRightView(Class<T> clazz) {
        return creat(clazz, rightViews);
    }

    public View getLeftView(int index) {
        // Throws IndexOutOfBoundsException when index is not below the number of left views
        // created.
        return leftViews.get(index);
    }

    public View getCenterView(int index) {
        return centerViews.get(index);
    }

    public View getRightView(int index) {
        return rightViews.get(index);
    }

    public void build() {
        place(leftViews, leftLayout);
        place(centerViews, centerLayout);
        place(rightViews, rightLayout);
    }

    private <T extends View> T creat(Class<T> clazz, List<View> views) {
        T view;
        try {
            // getConstructor only finds a public constructor taking exactly a Context. Any
            // failure, including an exception thrown inside that constructor, becomes an
            // IllegalArgumentException that keeps the cause.
            view = clazz.getConstructor(Context.class).newInstance(getContext());
        } catch (Exception e) {
            throw new IllegalArgumentException("no (Context) constructor in " + clazz.getName(), e);
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            // 12dp converted for the screen density, as left and right padding.
            int padding = PxUtil.convertDIP2PX(getContext(), 12);
            textView.setPadding(padding, 0, padding, 0);
        }
        // The view is only recorded here and stays off screen until build places it.
        views.add(view);
        return view;
    }

    private void place(List<View> views, LinearLayout layout) {
        for (View view : views) {
            // A view with a parent was placed by an earlier build, or attached elsewhere, and is
            // skipped. Adding it again would make addView throw.
            if (view.getParent() == null) {
                // Layout params a caller set before build are kept. Otherwise the default is wrap
                // width and full height.
                if (view.getLayoutParams() == null) {
                    view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                layout.addView(view);
            }
        }
    }
}
