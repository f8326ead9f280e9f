/*
 * Runs initOrgConfig on the shared OrgConfigInfoData instance, ignoring the context and bean, and
 * returns null.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.sharedpreferceData.OrgConfigInfoData;

public class initOrgConfigBiz implements IBiz {

    @Override
    public String handleBiz(Context context, IBean iBean) {
        OrgConfigInfoData.getInstance().initOrgConfig();
        return null;
    }
}
