/*
 * Builds the fragment's view tree in code. onCreateView calls init, which wraps the layout id from
 * AnnotateUtils in a RelativeLayout root, can add an AppToolbar over it, attaches a StateLayout
 * for empty and error pages, and then passes the root to the subclass's initView. Subclasses
 * supply refresh, getStateParentId and initView, and refresh is what a tap on the empty or error
 * page runs. The root, content and state views are fields shared with subclasses and are null
 * until onCreateView has run. A ProgressDialog created in init can be shown and hidden by
 * subclasses, and onDestroy dismisses it.
 */
package com.fenrevel.library.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenrevel.library.R;
import com.fenrevel.library.anim.XBVerticalAnimator;
import com.fenrevel.library.dialog.ProgressDialog;
import com.fenrevel.library.inject.AnnotateUtils;
import com.fenrevel.library.util.PxUtil;
import com.fenrevel.library.widget.AppToolbar;
import com.fenrevel.library.widget.StateLayout;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * 封装初始化逻辑：
 * 1.初始化ui的布局和加载条
 *
 * @description Fragment基类
 */
public abstract class BaseFragment extends SupportFragment {

    /**
     * Root view returned from onCreateView; the content, the toolbar and the state page all end up
     * inside its tree.
     */
    protected RelativeLayout mRootLayout;
    /**
     * Once init adds this view to the root, its layout params are RelativeLayout.LayoutParams.
     */
    protected View mContentLayout;
    /**
     * Created in initStatePage even when it has no parent to be attached to.
     */
    protected StateLayout mStateLayout;
    private Context mContext;
    private ProgressDialog mProgressDialog;
    private AppToolbar mToolbarLayout;

    /**
     * Order matters here. The content goes into the root before addTitle runs, so its params are
     * the RelativeLayout.LayoutParams that addTitle casts. The state page and initView come last,
     * so findViewById can reach the inflated content.
     */
    private void init(LayoutInflater inflater, ViewGroup container) {
        mContext = inflater.getContext();
        mRootLayout = new RelativeLayout(mContext);
        mRootLayout.setId(R.id.root_content_id);

        int layoutId = AnnotateUtils.getLayoutId(this);
        // A layout id of 0 stops setup with an exception before anything is inflated.
        if (layoutId == 0) {
            throw new IllegalArgumentException("加入类注解 @FindLayout(layout = R.layout.layout_fragment_list,statusLayoutParent = R.id.rl_content)");
        }
        mProgressDialog = new ProgressDialog(getActivity(), getString(R.string.loading));
        // attachToRoot is false, so the view comes back unattached and is added to the root with
        // its own params on the next lines.
        mContentLayout = inflater.inflate(layoutId, container, false);
        mToolbarLayout = new AppToolbar(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRootLayout.addView(mContentLayout, lp);
        // The toolbar is added after the content, so it is drawn on top wherever the two overlap.
        addTitle(mToolbarLayout, initTitle(mToolbarLayout));
        initStatePage();
        initView(mRootLayout);
    }

    /**
     * Null until onCreateView has run.
     */
    protected final AppToolbar getToolBar() {
        return mToolbarLayout;
    }

    /**
     * The default title is a 60dp wide back icon on the left that calls the activity's
     * onBackPressed. Returning true makes addTitle add the toolbar, and an override that returns
     * false keeps the toolbar out of the view tree.
     */
    protected boolean initTitle(AppToolbar layout) {
        ImageView imageView = layout.creatLeftView(ImageView.class);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(PxUtil.convertDIP2PX(getContext(),60), LinearLayout.LayoutParams.WRAP_CONTENT));
        imageView.setImageResource(R.drawable.fanghui);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.onBackPressed();
            }
        });
        layout.build();
        return true;
    }

    /**
     * The toolbar spans the full width and is 50dp high at the top of the root. When it reports
     * vertical, the content is laid out below the view with id title_id. Otherwise the BELOW rule
     * is removed, so the content starts at the top, under the toolbar.
     */
    private void addTitle(AppToolbar view, boolean showTitle) {
        if (showTitle) {

            RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PxUtil.convertDIP2PX(mContext,50));
            mRootLayout.addView(view, titleLp);
            if (view.isVertical()) {
                RelativeLayout.LayoutParams mContentLp = (RelativeLayout.LayoutParams) mContentLayout.getLayoutParams();
                mContentLp.addRule(RelativeLayout.BELOW, R.id.title_id);
                mContentLayout.setLayoutParams(mContentLp);
            } else {
                RelativeLayout.LayoutParams mContentLp = (RelativeLayout.LayoutParams) mContentLayout.getLayoutParams();
                mContentLp.removeRule(RelativeLayout.BELOW);
            }
        }
    }

    /**
     * The isShowing check keeps a repeated call from showing the dialog again.
     */
    public void showProgressDialog() {
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Closes a dialog that is still showing when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
    }

    /**
     * The empty view and the error view both call refresh on tap, so a subclass reloads from one
     * place.
     */
    public void initStatusLayout(StateLayout layout) {
        layout.getEmptyView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        layout.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    /**
     * With a parent id of 0, the state page is built but never attached, so empty and error have
     * nothing on screen. A non-zero id is looked up anywhere under the root, content included. If
     * it is found, the page is added centered (CENTER_IN_PARENT applies in a RelativeLayout
     * parent). With a non-zero id the page starts hidden whether or not the parent was found.
     */
    protected void initStatePage() {
        mStateLayout = new StateLayout(getContext());
        initStatusLayout(mStateLayout);
        int parentId = getStateParentId();
        if (parentId != 0) {
            ViewGroup parent = (ViewGroup) mRootLayout.findViewById(parentId);
            if (parent != null) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                );
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                parent.addView(mStateLayout, lp);
            }
            mStateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs when the empty or error view is tapped.
     */
    protected abstract void refresh();

    /**
     * Id of the view group that should hold the state page, or 0 for none.
     */
    protected abstract int getStateParentId();

    protected final void empty() {
        // Requires onCreateView to have run, because mStateLayout is created there.
        mStateLayout.setStateEmpty();
    }

    protected final void error() {
        mStateLayout.setStateError();
    }

    //隐藏状态页
    protected final void hintCondition() {
        mStateLayout.setVisibility(View.GONE);
    }

    /**
     * Receives the root after the content, toolbar and state page are in place.
     */
    protected abstract void initView(View rootView);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 动画
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Every subclass gets this vertical animator unless it overrides the method.
        return new XBVerticalAnimator();
    }

    /**
     * Each call rebuilds the whole tree and replaces the view fields with the new views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        init(inflater, container);
        return mRootLayout;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    /**
     * Climbs getParentFragment until it reaches a fragment with no parent. For C nested in B
     * nested in A it returns A, and a top-level fragment returns itself. Each parent is cast to
     * SupportFragment.
     */
    public final SupportFragment getRootFragment() {
        SupportFragment fragment = this;
        while (fragment.getParentFragment() != null) {
            fragment = (SupportFragment) fragment.getParentFragment();
        }
        return fragment;
    }
}
