/*
 * Opens the order centre screen and closes the calling Activity, all on the calling thread.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenrevel.app.activity.common.release.OrderCenterActivity;
import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;

public class closeAndShowOrderCenterBiz implements IBiz {

    @Override
    public String handleBiz(Context context, IBean iBean) {
        Intent intentToIndent = new Intent(context, OrderCenterActivity.class);
        // The context must be an Activity, because it is cast and finished right after the launch.
        context.startActivity(intentToIndent);
        ((Activity)context).finish();
        return null;
    }
}
