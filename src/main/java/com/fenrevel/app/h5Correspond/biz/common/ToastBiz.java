/*
 * Shows the bean's message as a regular toast through XBToastUtil on the UI thread.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.app.Activity;
import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.common.ToastBean;
import com.fenrevel.library.util.XBToastUtil;

public class ToastBiz implements IBiz {
    @Override
    public String handleBiz(final Context context, IBean iBean) {
        // The bean must be a ToastBean and the context an Activity, or a cast throws before
        // anything is shown.
        final ToastBean toastBean = (ToastBean) iBean;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                XBToastUtil.showToast(context, toastBean.getMsg());
            }
        });
        return null;
    }
}
