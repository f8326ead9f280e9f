/*
 * Answers the web page by posting a ChangeSignAddressReresh event built with true on the event
 * bus, from the calling activity's UI thread. The handler returns null and ignores the bean.
 */
package com.fenrevel.app.h5Correspond.biz.teacher;

import android.app.Activity;
import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.mode.busEvent.ChangeSignAddressReresh;
import com.fenrevel.library.manager.BusProvider;

public class ChangeSignAddressRereshBiz implements IBiz {
    @Override
    public String handleBiz(Context context, IBean bean) {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BusProvider.getInstance().post(ChangeSignAddressReresh.build(true));
            }
        });
        return null;
    }
}
