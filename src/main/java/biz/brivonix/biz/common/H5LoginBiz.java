package biz.brivonix.biz.common;

import android.content.Context;

import biz.brivonix.IBean;
import biz.brivonix.IBiz;
import biz.brivonix.dao.common.H5Login;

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
