/*
 * Switches the app to another organisation's server: it sets the host and web URL, stores the org
 * info, re-initialises the API client, then posts the OrgInfo on the bus from the UI thread.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.app.Activity;
import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.mode.OrgInfo;
import com.fenrevel.app.protocol.api.ApiClient;
import com.fenrevel.app.sharedpreferceData.OrgInfoData;
import com.fenrevel.library.api.Constant;
import com.fenrevel.library.manager.BusProvider;
import com.fenrevel.library.util.LogUtil;

public class SaveOrgInfoTopBiz implements IBiz {

    @Override
    public String handleBiz(Context context, IBean iBean) {
        // A null bean changes nothing; a bean of any other type throws ClassCastException at the
        // cast.
        if(iBean != null) {
            final OrgInfo orgInfo = (OrgInfo) iBean;
            Constant.setHOST(orgInfo.getIp());
            Constant.setWebUrl(orgInfo.getWebUrl());
            OrgInfoData.storeOrgInfo(orgInfo);
            // The client is re-initialised only after the Constant updates and the store, and the
            // bus event is posted last, so listeners see the switched state.
            ApiClient.getInstance().init();
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.logInfo("SaveOrgInfoTopBiz 触发机构切换，切换到:" + orgInfo.getOrgCode());
                    BusProvider.getInstance().post(orgInfo);
                }
            });
        }
        return null;
    }

}
