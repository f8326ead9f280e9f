package com.fenrevel.app.h5Correspond.biz;

import android.app.Activity;
import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.library.manager.BusProvider;

/**
 * Hands the page's payload on to the native screens: posts the bean on the bus from the UI
 * thread. A missing payload posts nothing.
 */
public class PostBeanBiz implements IBiz {
    @Override
    public String handleBiz(final Context context, final IBean bean) {
        if (bean != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BusProvider.getInstance().post(bean);
                }
            });
        }
        return null;
    }
}
