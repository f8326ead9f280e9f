/*
 * Opens the share UI by passing the bean's title and url to XBShareUtil. The context must be an
 * Activity, and the reply to the page is always null.
 */
package biz.brivonix.biz.common;

import android.app.Activity;
import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.share.H5Share;

import common.module.share.XBShareUtil;

public class CallShareSDKBiz implements IBiz {

    @Override
    public String handleBiz(final Context ctx, IBean data) {
        H5Share share = (H5Share) data;
        XBShareUtil.showShareSdk((Activity) ctx, share.title, share.url);
        return null;
    }
}
