/*
 * Handles a web page's request to open a page by pushing that page's route into the main web view.
 * The page name is looked up in XBRouterParser's route table, and ":id" is filled from the bean's
 * id. A PushPage event is then posted on the UI thread through the event bus. If the page has no
 * route, nothing happens. Beans of other types are ignored, and handleBiz always returns null.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.app.Activity;
import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.common.H5LaunchNewPage;
import com.fenrevel.app.h5Correspond.dao.common.PushPage;
import com.fenrevel.app.mode.PageInfo;
import com.fenrevel.library.manager.BusProvider;
import com.fenrevel.library.manager.XBRouterParser;

//启动新的页面
public class LaunchNewPageBiz implements IBiz{


    @Override
    public String handleBiz(final Context context,IBean bean) {
        if(bean instanceof H5LaunchNewPage){
            H5LaunchNewPage h5LaunchNewPage = (H5LaunchNewPage)bean;
            // When a next page is named, a PageInfo is filled from the bean. Its optional fields
            // are copied only when non-null, so otherwise PageInfo keeps its own defaults.
            if (h5LaunchNewPage.nextPageComponent != null) {
                PageInfo pageInfo = new PageInfo();
                pageInfo.title = h5LaunchNewPage.title;
                pageInfo.component = h5LaunchNewPage.page;
                if (h5LaunchNewPage.menuTitle != null) {
                    //设置菜单title
                    pageInfo.menuTitle = h5LaunchNewPage.menuTitle;
                }
                if (h5LaunchNewPage.id != null) {
                    pageInfo.pageParameter = h5LaunchNewPage.id;
                }
                if (h5LaunchNewPage.nextPageTitle != null) {
                    pageInfo.nextPageTitle = h5LaunchNewPage.nextPageTitle;
                }
                if (h5LaunchNewPage.nextPageComponent != null) {
                    pageInfo.nextPageComponent = h5LaunchNewPage.nextPageComponent;
                }
                if (h5LaunchNewPage.nextPageParameter != null) {
                    pageInfo.nextPageParameter = h5LaunchNewPage.nextPageParameter;
                }
            } else {
                String courseId = h5LaunchNewPage.id;
            }
            // The main version shows its pages in the main web view: the page's route path from
            // the route table, with ":id" filled in, is pushed there.
            String path = XBRouterParser.getInstance(context).getRoutePath(h5LaunchNewPage.page);
            // For example, a route "/course/:id" with id "42" pushes "/course/42". With a null id,
            // the route is pushed as it is, placeholder included.
            if (path != null) {
                final PushPage pushPage = new PushPage(h5LaunchNewPage.id == null ? path
                        : path.replace(":id", h5LaunchNewPage.id));
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BusProvider.getInstance().post(pushPage);
                    }
                });
            }

        }
        return null;
    }


}
