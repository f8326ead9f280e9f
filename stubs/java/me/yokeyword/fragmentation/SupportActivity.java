/*
 * Stand-in for the Fragmentation library (me.yokeyword:fragmentationx), which no registry serves.
 * Written for this project from its callers: an AppCompatActivity whose pages are SupportFragments
 * in one container, moved with ordinary FragmentManager transactions and its back stack. Back goes
 * to the top page first (onBackPressedSupport), then pops the back stack, then closes the activity.
 */
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class SupportActivity extends AppCompatActivity {
    /** Shows the first page in containerId; a page restored there after recreation is kept. */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(containerId) == null) {
            fm.beginTransaction()
                    .add(containerId, toFragment, toFragment.getClass().getName())
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        SupportFragment top = topFragment();
        if (top != null && top.onBackPressedSupport()) {
            return;
        }
        onBackPressedSupport();
    }

    /** Back with no page handling it: pop one page, or close the activity at the root. */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    private SupportFragment topFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && f.isAdded() && !f.isHidden()) {
                return (SupportFragment) f;
            }
        }
        return null;
    }
}
