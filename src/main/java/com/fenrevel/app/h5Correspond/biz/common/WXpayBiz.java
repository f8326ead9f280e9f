/*
 * Starts a WeChat app payment from server-supplied pay info by copying each signed field into a
 * PayReq and sending it.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fenrevel.app.constant.AppKey;
import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.common.WXPayInfoBean;

public class WXpayBiz implements IBiz {

    @Override
    public String handleBiz(Context context, IBean iBean) {
        // A null bean or null pay info throws NullPointerException before any request is sent.
        WXPayInfoBean bean = (WXPayInfoBean) iBean;

        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, AppKey.wxAppId);

        PayReq request = new PayReq();
        request.appId = bean.getPayInfo().getAppid();
        request.partnerId = bean.getPayInfo().getPartnerid();
        request.prepayId = bean.getPayInfo().getPrepayid();
        // This is the fixed value that WeChat app payment expects for this field.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = bean.getPayInfo().getNoncestr();
        request.timeStamp = bean.getPayInfo().getTimestamp();
        // The sign covers the fields above, so they must be passed exactly as received.
        request.sign = bean.getPayInfo().getSign();
        msgApi.sendReq(request);

        return null;
    }
}
