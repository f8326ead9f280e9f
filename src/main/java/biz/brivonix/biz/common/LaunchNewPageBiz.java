/*
 * Opens a new local H5 page in WebViewActivity with the page component and title that the bean
 * names. When the bean also names a follow-on component, the fields are packed into a PageInfo so
 * the new page carries its next step. Otherwise the shorter launch overloads are used, with or
 * without an id.
 */
package biz.brivonix.biz.common;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.common.H5LaunchNewPage;

import com.fenrevel.library.api.Constant;

import common.module.base.WebViewActivity;
import com.fenrevel.app.mode.PageInfo;

public class LaunchNewPageBiz implements IBiz {
    @Override
    public String handleBiz(Context ctx, IBean data) {
        if (data != null && data instanceof H5LaunchNewPage) {
            H5LaunchNewPage h5LaunchNewPage = (H5LaunchNewPage) data;

            // A non-null nextPageComponent selects the PageInfo path. The optional fields below
            // are copied only when present and keep PageInfo's defaults otherwise.
            if(h5LaunchNewPage.nextPageComponent != null) {
                PageInfo pageInfo = new PageInfo();
                pageInfo.title = h5LaunchNewPage.title;
                pageInfo.component = h5LaunchNewPage.page;
                if(h5LaunchNewPage.menuTitle != null)
                {
                    pageInfo.menuTitle= h5LaunchNewPage.menuTitle;
                }
                if(h5LaunchNewPage.id != null)
                {
                    // On this path the bean's id travels as pageParameter.
                    pageInfo.pageParameter = h5LaunchNewPage.id;
                }
                if(h5LaunchNewPage.nextPageTitle != null)
                {
                    pageInfo.nextPageTitle = h5LaunchNewPage.nextPageTitle;
                }
                if(h5LaunchNewPage.nextPageComponent != null)
                {
                    pageInfo.nextPageComponent = h5LaunchNewPage.nextPageComponent;
                }
                if(h5LaunchNewPage.nextPageParameter != null)
                {
                    pageInfo.nextPageParameter = h5LaunchNewPage.nextPageParameter;
                }

                WebViewActivity.launch(ctx, Constant.LOCAL_H5_INDEX, pageInfo);
            }else {

                // With an id, the longer launch overload receives it as well; without one, only
                // the page and title are sent.
                if(h5LaunchNewPage.id != null) {

                    WebViewActivity.launch(ctx, Constant.LOCAL_H5_INDEX, h5LaunchNewPage.page,h5LaunchNewPage.title, h5LaunchNewPage.id);
                }else
                {
                    WebViewActivity.launch(ctx,Constant.LOCAL_H5_INDEX, h5LaunchNewPage.page, h5LaunchNewPage.title);
                }
            }
        }

        return null;
    }
}
