/*
 * Hands the whole UserRoles bean to the shared UserInfoData for storage and returns null.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.common.UserRoles;
import com.fenrevel.app.sharedpreferceData.UserInfoData;

public class SaveUserRolesBiz implements IBiz{

    @Override
    public String handleBiz(Context context, IBean iBean) {
        // Unlike the other save handlers, this one passes the bean itself on, not one field; a
        // null bean passes the cast and reaches storeUserRoles as null.
        UserRoles userRoles = (UserRoles) iBean;
        UserInfoData.getInstance().storeUserRoles(userRoles);
        return null;
    }

}
