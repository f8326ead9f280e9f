/*
 * Shows two pages, downloading and downloaded, in a ViewPager, with two text tabs kept in step
 * with it. Tapping a tab moves the pager, and each page change, by tap or swipe, marks the
 * matching tab as selected. isFront records whether the screen is resumed, for code elsewhere to
 * read.
 */
package common.module.resource;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenrevel.app.R;
import com.fenrevel.base.BaseActivity;
import com.fenrevel.core.annotation.HYLayout;
import com.fenrevel.core.annotation.HYView;

/**
 * The download manager: the resources being downloaded on one tab, the downloaded ones on the
 * other.
 */
@HYLayout(R.layout.activity_resource_download_layout)
public class ResourceDownloadActivity extends BaseActivity {

    /**
     * True while this screen is in front.
     */
    public static boolean isFront = false;

    /**
     * These three views are used right after super.onCreate, so they must already be bound by
     * then.
     */
    @HYView(R.id.rd_pager)
    ViewPager rd_pager;
    @HYView(R.id.rd_tab_downloading)
    TextView rd_tab_downloading;
    @HYView(R.id.rd_tab_downloaded)
    TextView rd_tab_downloaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showNavigationIcon();
        // Both fragments are built once per onCreate and returned by index. After a recreate,
        // FragmentPagerAdapter can reuse the fragments the manager restored instead of these new
        // ones.
        final Fragment[] pages = {new ResourceDownloadingFragment(), new ResourceDownloadedFragment()};
        rd_pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        rd_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        rd_tab_downloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rd_pager.setCurrentItem(0);
            }
        });
        rd_tab_downloaded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rd_pager.setCurrentItem(1);
            }
        });
        // A fresh pager fires no page change for its first page, so the first tab is marked by
        // hand.
        selectTab(0);
    }

    private void selectTab(int position) {
        rd_tab_downloading.setSelected(position == 0);
        rd_tab_downloaded.setSelected(position == 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set in onResume and cleared in onPause, so it is true only while this screen is in the
        // foreground.
        isFront = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
    }

    /**
     * Pass an Activity context. From another kind of context, startActivity needs
     * FLAG_ACTIVITY_NEW_TASK, which is not added here.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, ResourceDownloadActivity.class));
    }
}
