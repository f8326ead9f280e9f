/*
 * Base for the app's fragments. It stays on the BusProvider bus for the fragment's whole life,
 * builds the view through HYUIAnnotationParser and fills a shared toolbar title from the
 * subclass's getTitle. It reports page start and end to MobclickAgent, and its root view consumes
 * touches while the fragment is resumed. Helpers add or replace child fragments by transaction,
 * and the navigation button pops the back stack or finishes the host activity.
 */
package com.fenrevel.base;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenrevel.library.manager.BusProvider;
import com.fenrevel.app.R;
import com.fenrevel.library.SDCardConstant;
import com.fenrevel.core.annotation.HYUIAnnotationParser;

public abstract class BaseFragment extends Fragment implements View.OnTouchListener {
    private Toolbar mToolbar;
    private TextView toolbar_title;
    protected View showView;
    private boolean isHide = false;

    public abstract String getTitle();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so bus events can arrive while the
        // fragment has no view.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        if (mToolbar != null) {
            mToolbar.setTitle("");
            mToolbar.setTitleTextColor(Color.WHITE);
            // getTitle runs only when the layout has a toolbar, and that layout must then also
            // hold R.id.toolbar_title, which is used without a null check.
            toolbar_title.setText(getTitle());
            Log.e("toolbar~~~~~~~~~", "" + mToolbar.getTitle());
        }
        // Runs on every view creation, not once per fragment.
        SDCardConstant.init();
    }

    public void setTitle(String t) {
        // No null check: it needs onViewCreated to have found R.id.toolbar_title, so calling it
        // earlier, or with a layout that lacks that view, throws NullPointerException.
        toolbar_title.setText(t);
    }

    protected void showNavigationIcon() {
        if (mToolbar != null) {
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_ab_back);
            // The back arrow drawable is tinted white with SRC_ATOP so it matches the white title
            // text.
            upArrow.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
            mToolbar.setNavigationIcon(upArrow);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A subclass returns true from onNavigationClickListener to take over the
                    // click. Otherwise one back-stack entry is popped, or the activity finishes
                    // when none are left, for example after only replace, which adds no entry.
                    if (!onNavigationClickListener()) {
                        if (getFragmentManager().getBackStackEntryCount() > 0)
                            getFragmentManager().popBackStack();
                        else
                            getActivity().finish();
                    }
                }
            });
        }
    }

    public void showLoading() {

    }

    public void showLoading(String tip) {

    }

    public void hideLoading() {
    }

    protected boolean onNavigationClickListener() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        showView = HYUIAnnotationParser.parserFragment(this, container);
        // Paired with onTouch: the root view consumes the touches that reach it while the fragment
        // is resumed, so they don't pass to views behind it, such as a fragment left below by add
        // in the same container.
        showView.setOnTouchListener(this);
        return showView;
    }

    public void finish() {
        // Pops the fragment manager's top entry; with an empty back stack nothing is popped and
        // the fragment stays.
        getFragmentManager().popBackStack();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isHide is true between onResume and onPause, and it is what onTouch returns.
        isHide = true;
        // Every subclass reports the same page name, BaseFragment's class name.
        MobclickAgent.onPageStart(BaseFragment.class.getName()); //统计页面

    }

    @Override
    public void onPause() {
        super.onPause();
        isHide = false;
        MobclickAgent.onPageEnd(BaseFragment.class.getName());
    }

    public void add(FragmentManager fragmentManager, int layoutRes, Fragment fragment) {

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The tag and the back-stack name are the fragment's simple class name, so two instances
        // of one class share a tag.
        fragmentTransaction.add(layoutRes, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    public void add(FragmentManager fragmentManager, Fragment fragment) {

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // No container: the fragment is added without a view slot, yet it still goes on the back
        // stack.
        fragmentTransaction.add(fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    public void replace(FragmentManager fragmentManager, int layoutRes, Fragment fragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Not added to the back stack, so back navigation cannot return to the replaced fragment.
        fragmentTransaction.replace(layoutRes, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return isHide;
    }

    public Toolbar getmToolbar() {
        return mToolbar;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }
}
