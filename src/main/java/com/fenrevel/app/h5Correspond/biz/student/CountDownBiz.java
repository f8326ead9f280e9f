/*
 * Relays a countdown value from the web page to native listeners. The bean is cast to CountDown,
 * then on the calling activity's UI thread its seconds are logged and the same object is posted on
 * the event bus. The handler returns null.
 */
package com.fenrevel.app.h5Correspond.biz.student;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.exam.CountDown;
import com.fenrevel.library.manager.BusProvider;

public class CountDownBiz implements IBiz {
    @Override
    public String handleBiz(Context context, IBean bean) {
        final CountDown countDown = (CountDown) bean;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("countDown~~~~", countDown.getSecond() + "~~");
                BusProvider.getInstance().post(countDown);
            }
        });
        return null;
    }
}
