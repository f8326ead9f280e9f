/*
 * Returns the value stored under key "clientId" in the private preferences file
 * "GTRegisterClientId", or an empty string if none was stored; the bean is ignored.
 */
package com.fenrevel.app.h5Correspond.biz.student;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;

public class GetGTRegisterClientIdBiz implements IBiz {
    @Override
    public String handleBiz(Context context, IBean bean) {
        SharedPreferences sharedPreferences;
        sharedPreferences = context.getSharedPreferences("GTRegisterClientId", Context.MODE_PRIVATE);
        return sharedPreferences.getString("clientId","");   //获取ClientID的值
    }
}
