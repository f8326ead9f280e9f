/*
 * Runs an Alipay payment for an order string sent by the web page and reports the outcome through
 * the event bus, not through the return value. handleBiz starts a worker thread and returns null
 * at once. The worker decodes the order and makes the blocking SDK call. It then switches to the
 * UI thread, wraps the SDK's result map in an AlipayResult and posts it. The context must be an
 * Activity, since both the SDK and runOnUiThread use it as one.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.common.AlipayBean;
import com.fenrevel.app.h5Correspond.dao.common.AlipayResult;
import com.fenrevel.app.h5Correspond.dao.common.AlipayResultResult;
import com.fenrevel.library.manager.BusProvider;

import java.util.Map;

//支付宝支付
public class AlipayBiz implements IBiz{


    @Override
    public String handleBiz(Context context, IBean bean) {
        final AlipayBean alipayBean = (AlipayBean)bean;

        Log.e("bean",alipayBean.getOrderInfo()+"~~~");

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) context);
                // The order info arrives in URL-safe Base64, where '-' and '_' stand for '+' and
                // '/'. It is decoded back to the plain order string that payV2 expects.
                String afterBase64 = new String(Base64.decode(alipayBean.getOrderInfo(),Base64.URL_SAFE));
                Log.e("afterBase64~~~~",afterBase64+"~");
                // payV2 blocks until the user finishes or leaves the payment screen, which is why
                // it runs off the main thread; true asks the SDK to show its loading indicator.
                final Map<String, String> result = alipay.payV2(afterBase64, true);
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("result",result+"~");
                        AlipayResult alipayResult = new AlipayResult();
                        alipayResult.setMemo(result.get("memo"));
                        alipayResult.setResultStatus(result.get("resultStatus"));
                        // The "result" entry is itself JSON and is parsed into AlipayResultResult,
                        // while memo and resultStatus are copied as plain strings.
                        alipayResult.setResult(new Gson().fromJson(result.get("result"), AlipayResultResult.class));
                        BusProvider.getInstance().post(alipayResult);
                    }
                });
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
        return null;
    }

}
