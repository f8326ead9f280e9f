/*
 * Stores the user name from a SaveUserName bean in the shared UserInfoData and returns null.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.common.SaveUserName;
import com.fenrevel.app.sharedpreferceData.UserInfoData;

public class SaveUserNameBiz implements IBiz {

    @Override
    public String handleBiz(Context context, IBean iBean) {
        // A null bean throws NullPointerException at the field read, and another type throws
        // ClassCastException.
        SaveUserName name = (SaveUserName) iBean;
        UserInfoData.getInstance().storeUserName(name.userName);
        return null;
    }
}
