/*
 * Stores the login data sent by the web page in UserInfoData. When the data carries a user id,
 * that id is bound as the push alias through GetuiUtil. A null bean does nothing, and the result
 * is always null.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.common.H5Login;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.app.util.GetuiUtil;

/**
 * h5登录业务实现类
 */

public class H5LoginBiz implements IBiz{

    @Override
    public String handleBiz(Context context,IBean bean) {
        if(null != bean){
            H5Login h5Login = (H5Login)bean;
            UserInfoData.getInstance().storeUserInfo(h5Login);
            if(h5Login.getYktUserId()!= null){
                GetuiUtil.bindAlias( context,h5Login.getYktUserId());
            }
        }

        return null;
    }


}
