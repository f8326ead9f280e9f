/*
 * Asks the API client to check for unread messages so the message counter can change; the query's
 * result is not returned here, and handleBiz always returns null.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.protocol.api.ApiClient;

//更改消息计数器
public class ChangeMessageListBiz implements IBiz{


    @Override
    public String handleBiz(Context context, IBean bean) {

        //调用API查询是否有未读消息
        ApiClient.getInstance().getHasUnreadMessages();

        return null;
    }


}
