package biz.brivonix.biz.common;

import android.app.Activity;
import android.content.Context;

import biz.brivonix.IBean;
import biz.brivonix.IBiz;
import biz.brivonix.dao.common.H5WebViewFresh;

import com.fenrevel.library.manager.BusProvider;
import com.fenrevel.app.mode.busEvent.WebViewFresh;

public class WebViewFreshBiz implements IBiz {
    @Override
    public String handleBiz( final Context ctx, IBean data) {
        if (data != null && data instanceof H5WebViewFresh) {
            final H5WebViewFresh h5WebViewFresh = (H5WebViewFresh) data;

            ((Activity)ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((Activity) ctx).finish();
                    WebViewFresh webViewFresh = new WebViewFresh();
                    webViewFresh.setRoute(h5WebViewFresh.route);
                    BusProvider.getInstance().post(webViewFresh);
                }
            });
        }

        return null;
    }
}
