/*
 * Saves login data sent by the page into the UserInfoData singleton, which GetDataBiz later reads
 * for the topOrgCode key. A null bean is skipped, and the reply is always null.
 */
package biz.brivonix.biz.common;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.common.H5Login;

import com.fenrevel.app.sharedpreferceData.UserInfoData;

public class H5LoginBiz  implements IBiz {

    @Override
    public String handleBiz(Context ctx, IBean data) {
        if (data != null) {
            H5Login userInfo = (H5Login) data;

            UserInfoData.getInstance().storeUserInfo(userInfo);
        }

        return null;
    }
}
