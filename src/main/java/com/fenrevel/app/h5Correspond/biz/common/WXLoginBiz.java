/*
 * Starts a WeChat login. It registers the app id, then sends an authorisation request whose state
 * carries the bean as JSON; a null bean sends nothing.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fenrevel.app.constant.AppKey;
import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.common.WXLoginBean;

public class WXLoginBiz implements IBiz{

    @Override
    public String handleBiz(Context context, IBean iBean) {
        if(iBean != null) {
            WXLoginBean bean = (WXLoginBean) iBean;

            // The true flag turns on the SDK's signature check.
            IWXAPI wxApi = WXAPIFactory.createWXAPI(context, AppKey.wxAppId, true);
            wxApi.registerApp(AppKey.wxAppId);

            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // WeChat returns state unchanged in the auth response, so the bean's fields come back
            // together with the code.
            req.state = JSON.toJSONString(bean);
            wxApi.sendReq(req);
        }
        return null;
    }

}
