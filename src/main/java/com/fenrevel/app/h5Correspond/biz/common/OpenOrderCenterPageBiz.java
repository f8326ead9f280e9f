/*
 * Opens OrderCenterActivity from the web page and returns null. The bean is not read, so the call
 * needs no parameters.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.content.Context;
import android.content.Intent;

import com.fenrevel.app.activity.common.release.OrderCenterActivity;
import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;

//打开订单中心
public class OpenOrderCenterPageBiz implements IBiz{


    @Override
    public String handleBiz(Context context, IBean bean) {
        Intent intent = new Intent(context, OrderCenterActivity.class);
        context.startActivity(intent);
        return null;
    }


}
