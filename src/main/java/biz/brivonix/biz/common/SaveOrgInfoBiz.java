/*
 * Stores the server host and web URL from an OrgInfo bean into Constant, where GetDataBiz reads
 * the web URL for its webUrl key. A null bean changes nothing.
 */
package biz.brivonix.biz.common;

import android.content.Context;
import android.util.Log;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.mode.OrgInfo;

import com.fenrevel.library.api.Constant;

public class SaveOrgInfoBiz implements IBiz {

    @Override
    public String handleBiz(final Context ctx, IBean data) {
        if (data != null) {
            OrgInfo orgInfo = (OrgInfo) data;

            Log.e("orgInfo.getIp()=====",orgInfo.getIp()+"~~~");
            Constant.setHOST(orgInfo.getIp());
            Constant.setWebUrl(orgInfo.getWebUrl());
        }

        return null;
    }
}
