/*
 * Broadcasts the current OrgConfigInfoData singleton on the bus from the UI thread so that
 * subscribers can pick up the organisation config. The bean is ignored, and ctx must be an
 * Activity.
 */
package biz.brivonix.biz.common;

import android.app.Activity;
import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;

import com.fenrevel.library.manager.BusProvider;
import com.fenrevel.app.sharedpreferceData.OrgConfigInfoData;

public class SaveOrgCongifBiz implements IBiz {
    @Override
    public String handleBiz(final Context ctx, IBean data) {

        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BusProvider.getInstance().post(OrgConfigInfoData.getInstance());
            }
        });
        return  null;
    }
}
