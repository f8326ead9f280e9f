/*
 * Does nothing with its context or bean, accepts null for both, and always returns null.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;

public class ToMainActivityBiz implements IBiz
{
    @Override
    public String handleBiz(Context context, IBean iBean) {
        return null;
    }
}
