package com.fenrevel.app.h5Correspond.biz.common;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.common.H5WebViewFresh;

public class WebViewFreshBiz implements IBiz {

    @Override
    public String handleBiz(Context context, IBean iBean) {
        if(iBean instanceof H5WebViewFresh) {
        H5WebViewFresh webViewFresh = (H5WebViewFresh) iBean;
        }
        return null;
    }

}
