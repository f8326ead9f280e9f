/*
 * Builds OrderCenterActivity, idles the looper so its tab fragments attach, and checks the web
 * views of the first two tabs: the first loads the local H5 index with its route kept as the
 * view's tag, and the second reports its route back through the bridge's getCurPageBiz route.
 */
package com.fenrevel.app.activity.common.release;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.fenrevel.app.R;
import com.fenrevel.app.widget.X5ObserWebView;
import com.fenrevel.library.api.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.module.OlderScreenTest;

/**
 * The order centre's tab loads the bundled H5 index, tagged with its page's route.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCenterActivityTest {

    @Test
    public void firstTabLoadsTheBoughtOrdersPage() {
        OrderCenterActivity activity = Robolectric.buildActivity(OrderCenterActivity.class).setup().get();
        // Fragments are added by a transaction run on the main looper, so idling is needed before
        // getFragments is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = activity.getSupportFragmentManager().getFragments().get(0);
        X5ObserWebView web = tab.getView().findViewById(R.id.x5webview);
        assertEquals(Constant.LOCAL_H5_INDEX, web.getUrl());
        assertEquals("/boughtOrderListPage.html", web.getTag());
    }

    @Test
    public void aTabsPageAsksTheBridgeWhichPageItIs() throws Exception {
        OrderCenterActivity activity = Robolectric.buildActivity(OrderCenterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        X5ObserWebView web = activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.x5webview);
        // OlderScreenTest.route sends getCurPageBiz with an empty JSON string from this web view,
        // and the answer is the tab's route.
        assertEquals("/saleOrderListPage.html", OlderScreenTest.route(web, "getCurPageBiz", "\"\""));
    }
}
