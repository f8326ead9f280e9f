/*
 * Closes the current Activity and then posts a WebViewFresh event with the bean's route, so a
 * screen left behind can refresh. Both steps run on the UI thread.
 */
package biz.brivonix.biz.common;

import android.app.Activity;
import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.common.H5WebViewFresh;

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
                    // finish() only asks the Activity to close, so the runnable carries on and
                    // still posts the event.
                    WebViewFresh webViewFresh = new WebViewFresh();
                    webViewFresh.setRoute(h5WebViewFresh.route);
                    BusProvider.getInstance().post(webViewFresh);
                }
            });
        }

        return null;
    }
}
