/*
 * Pager adapter over a caller-supplied fragment list that keeps pages alive by hiding and showing
 * them, instead of letting the base class detach them. instantiateItem records each page's tag.
 * setNewFragments uses those tags to remove the old fragments before swapping in the new list.
 * getItemPosition returns POSITION_NONE, so the pager rebuilds every page after such a swap.
 */
package com.fenrevel.app.activity;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class FenrevelFragmentPageAdapter extends FragmentPagerAdapter {
    /**
     * Live list shared with the caller: setNewFragments refills it in place and getFragments hands
     * the same object back.
     */
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private List<String> tags;

    public FenrevelFragmentPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        this.fragmentManager = fm;
        this.tags = new ArrayList<>();
    }

    public void setNewFragments(List<Fragment> fragments) {
        if (!tags.isEmpty()) {
            FragmentTransaction trans = fragmentManager.beginTransaction();
            for (String tag : tags) {
                trans.remove(fragmentManager.findFragmentByTag(tag));
            }
            trans.commitAllowingStateLoss();
            // Runs the removal now. When notifyDataSetChanged re-instantiates pages, the base
            // class's tag lookup then misses the old fragments and calls getItem for the new ones.
            fragmentManager.executePendingTransactions();
            tags.clear();
        }
        this.fragments.clear();
        this.fragments.addAll(fragments);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Builds the same tag the base class gives its fragments. With the default getItemId,
        // position 2 in a container with id 7 gives "android:switcher:7:2".
        String tag = genFragmentName(container.getId(), getItemId(position));
        tags.add(tag);
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // 很关键，这里使用了show来处理每个页面变化
        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    private String genFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // 释放资源，使用隐藏来代替
        fragmentManager.beginTransaction().hide(fragment).commit();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public List<Fragment> getFragments() {
        return fragments;
    }
}
