package com.fenrevel.app.h5Correspond.biz.common;

import android.app.Activity;
import android.content.Context;

import com.fenrevel.app.activity.MainActivity;
import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.common.H5WebViewFresh;
import com.fenrevel.app.mode.busEvent.WebViewFresh;
import com.fenrevel.library.manager.BusProvider;

/**
 * Closes the calling page (the main page stays open), then asks the page shown under the bean's
 * route to reload; the main page reloads on any route.
 */
public class WebViewFreshBiz implements IBiz {

    @Override
    public String handleBiz(final Context context, IBean iBean) {
        if(iBean instanceof H5WebViewFresh) {
        final H5WebViewFresh webViewFresh = (H5WebViewFresh) iBean;
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!(context instanceof MainActivity)) {
                        ((Activity) context).finish();
                    }
                    WebViewFresh event = new WebViewFresh();
                    event.setRoute(webViewFresh.route);
                    BusProvider.getInstance().post(event);
                }
            });
        }
        return null;
    }

}
