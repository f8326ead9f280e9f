/*
 * Serializes the stored login user info to JSON with Gson and returns it. The context and bean are
 * ignored.
 */
package com.fenrevel.app.h5Correspond.biz;

import android.content.Context;

import com.google.gson.Gson;
import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.protocol.mode.response.RPLogin;
import com.fenrevel.app.sharedpreferceData.UserInfoData;

/**
 * 个人信息
 * 业务逻辑 子类
 */
public class PersonBiz implements IBiz {

    @Override
    public String handleBiz(Context context, IBean bean) {
        RPLogin info = UserInfoData.getInstance().getUserInfo();

        Gson gson = new Gson();
        // Gson turns a null user info into the string "null".
        String json = gson.toJson(info);

        return json;
    }

}
