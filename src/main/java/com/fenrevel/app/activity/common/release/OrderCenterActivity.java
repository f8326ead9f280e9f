/*
 * An order center screen whose two tab labels switch a pager between two WebViewFragment pages,
 * both built from the same local H5 index but with different page keys: bought orders at position
 * 0 and sold orders at position 1. onCreate sets an empty toolbar title and the navigation icon,
 * then wires the tab clicks and builds the pager. The annotated view fields are used right after
 * super.onCreate, so they must already be bound by then. Each tab click restyles both labels and
 * jumps straight to its page.
 */
package com.fenrevel.app.activity.common.release;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.fenrevel.app.R;
import com.fenrevel.app.base.BaseActivity;
import com.fenrevel.app.fragment.WebViewFragment;
import com.fenrevel.app.widget.DecoraorViewPager;
import com.fenrevel.core.annotation.HYLayout;
import com.fenrevel.core.annotation.HYView;
import com.fenrevel.library.api.Constant;

import java.util.ArrayList;
import java.util.List;

@HYLayout(R.layout.activity_order_center_layout)
public class OrderCenterActivity extends BaseActivity
{
    @HYView(R.id.oc_buy_tab)
    TextView oc_buy_tab;
    @HYView(R.id.oc_sell_tab)
    TextView oc_sell_tab;
    @HYView(R.id.oc_viewPager)
    DecoraorViewPager viewPager;

    /**
     * Position 0 holds the bought-orders page and position 1 the sold-orders page; the tab click
     * handlers depend on this order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setToolBarTitle("");
        showNavigationIcon();
        initListener();
        initViewPager();
    }

    private void initListener(){
        oc_buy_tab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The selected tab takes the primary colour and a rounded background while the
                // other reverts to white text with no background.
                oc_buy_tab.setTextColor(getResources().getColor(R.color.colorPrimary));
                oc_sell_tab.setTextColor(Color.WHITE);
                oc_buy_tab.setBackground(getResources().getDrawable(R.drawable.shape_order_center_child_l));
                oc_sell_tab.setBackground(null);
                // false switches pages without the scrolling animation.
                viewPager.setCurrentItem(0,false);
            }
        });
        oc_sell_tab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                oc_sell_tab.setTextColor(getResources().getColor(R.color.colorPrimary));
                oc_buy_tab.setTextColor(Color.WHITE);
                oc_sell_tab.setBackground(getResources().getDrawable(R.drawable.shape_order_center_child_r));
                oc_buy_tab.setBackground(null);
                // Index 1 is the second fragment added in initViewPager.
                viewPager.setCurrentItem(1,false);
            }
        });
    }


    private void initViewPager()
    {
        fragments.add(WebViewFragment.newInstance(Constant.LOCAL_H5_INDEX,"BoughtOrderListPage"));
        fragments.add(WebViewFragment.newInstance(Constant.LOCAL_H5_INDEX,"SaleOrderListPage"));


        FragmentPagerAdapter     mAdapter                 = new FragmentPagerAdapter(
                getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            // Removes the given fragments from the fragment manager, executes the transaction
            // immediately, then notifies the adapter; with POSITION_NONE below, this makes the
            // pager rebuild every page.
            public void setFragments(List<Fragment> fragments) {
                if (fragments != null) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    for (Fragment f : fragments) {
                        ft.remove(f);
                    }
                    ft.commit();
                    getSupportFragmentManager().executePendingTransactions();
                }
                notifyDataSetChanged();
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes every notifyDataSetChanged treat all current pages as gone,
                // so they are recreated from the list.
                return POSITION_NONE;
            }
        };
        viewPager.setAdapter(mAdapter);
        // With only two pages, a limit of 2 keeps both alive, so switching tabs does not reload
        // the web page.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setDispatch(false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position)
            {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
