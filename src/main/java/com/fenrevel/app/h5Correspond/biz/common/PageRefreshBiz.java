/*
 * Turns a web page's refresh request into an event-bus event posted on the UI thread. The route
 * "addNewClass" becomes a UseStudentRoleEvent. Any other route, null included, becomes a
 * WebViewFresh that carries that route. Other bean types are ignored, and the result is always
 * null.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.app.Activity;
import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.common.H5WebViewFresh;
import com.fenrevel.app.mode.busEvent.UseStudentRoleEvent;
import com.fenrevel.app.mode.busEvent.WebViewFresh;
import com.fenrevel.library.manager.BusProvider;

//页面刷新
public class PageRefreshBiz implements IBiz{


    @Override
    public String handleBiz(Context context,IBean bean) {

        if(bean instanceof H5WebViewFresh){
            H5WebViewFresh h5WebViewFresh = (H5WebViewFresh)bean;
            // Chosen once from the route and declared final so the Runnable below can capture it;
            // the equals call on the literal keeps a null route from throwing.
            final Object event;
            if("addNewClass".equals(h5WebViewFresh.route)){
                event = new UseStudentRoleEvent();
            }else {
                event = new WebViewFresh();
                ((WebViewFresh) event).setRoute(h5WebViewFresh.route);
            }
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BusProvider.getInstance().post(event);
                }
            });
        }
        return null;
    }


}
