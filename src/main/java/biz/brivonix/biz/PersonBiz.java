/*
 * Replies with the current user's login data from UserInfoData, serialized to a JSON string by
 * Gson.
 */
package biz.brivonix.biz;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;

import com.google.gson.Gson;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.app.protocol.mode.response.RPLogin;

public class PersonBiz implements IBiz {

    /**
     * 以JSON返回当前用户信息
     * @param context
     * @param iBean
     * @return
     */
    @Override
    public String handleBiz(Context context, IBean iBean) {
        RPLogin rpLogin = UserInfoData.getInstance().getUserInfo();
        Gson gson = new Gson();
        // If no login data is stored, Gson writes the string null rather than returning null.
        String json = gson.toJson(rpLogin);

        return json;
    }
}
