/*
 * Nested part of AlipayResult, holding the response object plus the sign and sign_type strings.
 * All three are read-only here, with no setters.
 */
package com.fenrevel.app.h5Correspond.dao.common;

public class AlipayResultResult {
    private AlipayResultResultResponse alipay_trade_app_pay_response;
    private String sign;
    private String sign_type;

    public AlipayResultResultResponse getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public String getSign() {
        return sign;
    }

    public String getSign_type() {
        return sign_type;
    }
}
