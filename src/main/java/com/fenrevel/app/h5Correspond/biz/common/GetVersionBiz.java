/*
 * Returns the app's version name to the web page. The version is read through the application
 * instance, so the passed context and the bean are not used.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.content.Context;

import com.fenrevel.app.XBApplication;
import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.util.AppInfoUtil;

//获取本地的应用版本号
public class GetVersionBiz implements IBiz{


    @Override
    public String handleBiz(Context context, IBean bean) {
        String version= AppInfoUtil.getVersionName(XBApplication.getInstance());

        return version;
    }


}
