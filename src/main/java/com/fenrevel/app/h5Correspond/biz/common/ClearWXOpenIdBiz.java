/*
 * Handles its bridge call by doing nothing and returning null, so the web page gets no value back.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;

public class ClearWXOpenIdBiz implements IBiz{

    @Override
    public String handleBiz(Context context, IBean bean) {
        return null;
    }
}
