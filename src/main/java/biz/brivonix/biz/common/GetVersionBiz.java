/*
 * Returns the app's version name, read through the application object rather than the passed
 * context; the bean is ignored.
 */
package biz.brivonix.biz.common;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;

import com.fenrevel.app.XBApplication;
import com.fenrevel.app.util.XBUtil;

public class GetVersionBiz implements IBiz {
    @Override
    public String handleBiz(final Context ctx, IBean data) {

        String version =XBUtil.getVersionName(XBApplication.mXBApplication);
        return version;
    }
}
