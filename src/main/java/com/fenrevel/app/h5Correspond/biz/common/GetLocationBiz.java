package com.fenrevel.app.h5Correspond.biz.common;

import android.app.Activity;
import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.mode.busEvent.LocationEvent;
import com.fenrevel.library.manager.BusProvider;

/**
 * Asks for the device position. MainFragment hears the LocationEvent and answers the page through
 * window.nativePositionCallBack(lat, lng).
 */
public class GetLocationBiz implements IBiz {
    @Override
    public String handleBiz(Context context, IBean bean) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BusProvider.getInstance().post(new LocationEvent());
            }
        });
        return null;
    }
}
