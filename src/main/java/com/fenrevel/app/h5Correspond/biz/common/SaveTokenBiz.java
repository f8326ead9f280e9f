/*
 * Stores the access token from a SaveToken bean in the shared UserInfoData and returns null.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.common.SaveToken;
import com.fenrevel.app.sharedpreferceData.UserInfoData;

public class SaveTokenBiz implements IBiz {

    @Override
    public String handleBiz(Context context, IBean iBean) {
        // Another bean type throws ClassCastException, and a null bean throws at the field read.
        SaveToken token = (SaveToken) iBean;
        UserInfoData.getInstance().storeAccessToken(token.token);
        return null;
    }
}
