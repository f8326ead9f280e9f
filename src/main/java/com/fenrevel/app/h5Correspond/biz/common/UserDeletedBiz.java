/*
 * Ignores the bean and asks the shared ApiClient for the organisation list again, then returns
 * null.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.protocol.api.ApiClient;

public class UserDeletedBiz implements IBiz {

    @Override
    public String handleBiz(Context context, IBean iBean) {
        ApiClient.getInstance().getOrgList();
        return null;
    }
}
