/*
 * Stand-in for the Fragmentation library (me.yokeyword:fragmentationx), which no registry serves.
 * Written for this project from its callers: an androidx Fragment that opens the next page in its
 * own container (the previous page is hidden and comes back on pop), and reports when it becomes
 * visible or invisible to the user (resume/pause and hide/show), with a one-time lazy init.
 */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment {
    protected FragmentActivity _mActivity;
    private Bundle savedState;
    private boolean supportVisible;
    private boolean lazyInitDone;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchVisible(!hidden);
        }
    }

    private void dispatchVisible(boolean visible) {
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                onLazyInitView(savedState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
    }

    /** Called once, the first time the page is visible. */
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    /** Back pressed while this is the top page; true when handled here. */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Animations used when this page is opened and when it is closed again. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    /** Opens toFragment over this page, in the same container, on the back stack. */
    public void start(SupportFragment toFragment) {
        FragmentAnimator in = toFragment.onCreateFragmentAnimator();
        FragmentAnimator out = onCreateFragmentAnimator();
        String tag = toFragment.getClass().getName();
        getFragmentManager().beginTransaction()
                .setCustomAnimations(in.getEnter(), out.getExit(), out.getPopEnter(), in.getPopExit())
                .add(getId(), toFragment, tag)
                .hide(this)
                .addToBackStack(tag)
                .commit();
    }

    /** Opens toFragment in place of this page: back then leads to the page before this one. */
    public void startWithPop(SupportFragment toFragment) {
        FragmentManager fm = getFragmentManager();
        int count = fm.getBackStackEntryCount();
        if (count > 0 && getTag() != null && getTag().equals(fm.getBackStackEntryAt(count - 1).getName())) {
            int containerId = getId();
            fm.popBackStackImmediate();
            SupportFragment previous = visibleFragmentIn(fm, containerId);
            if (previous != null) {
                previous.start(toFragment);
                return;
            }
        }
        fm.beginTransaction()
                .remove(this)
                .add(getId(), toFragment, toFragment.getClass().getName())
                .commit();
    }

    /** Closes this page; the root page closes its activity. */
    public void pop() {
        FragmentManager fm = getFragmentManager();
        if (fm != null && fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else if (_mActivity != null) {
            _mActivity.finish();
        }
    }

    private static SupportFragment visibleFragmentIn(FragmentManager fm, int containerId) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && f.getId() == containerId && !f.isHidden()) {
                return (SupportFragment) f;
            }
        }
        return null;
    }
}
