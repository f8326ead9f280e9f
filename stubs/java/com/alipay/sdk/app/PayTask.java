/*
 * Stand-in for the Alipay SDK (com.alipay.sdk), which no registry serves.
 * Written for this project from its callers. A payment service is not rebuilt: every order
 * answers "not paid", as a cancelled payment (resultStatus 6001), with no result.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "not paid: no payment service in this build");
        result.put("result", "");
        return result;
    }
}
