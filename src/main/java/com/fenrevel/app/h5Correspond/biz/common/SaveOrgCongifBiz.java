/*
 * Ignores the bean and posts the shared OrgConfigInfoData instance itself on the bus from the UI
 * thread; nothing is stored here.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.app.Activity;
import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.sharedpreferceData.OrgConfigInfoData;
import com.fenrevel.library.manager.BusProvider;

public class SaveOrgCongifBiz implements IBiz {

    @Override
    public String handleBiz(Context context, IBean iBean) {

        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The context must be an Activity, or the cast throws before anything is posted.
                BusProvider.getInstance().post(OrgConfigInfoData.getInstance());
            }
        });

        return null;
    }
}
