/*
 * Plain holder for a payment result: a memo, a resultStatus and a nested AlipayResultResult, each
 * with a getter and setter. Unlike the beans around it, it does not implement IBean.
 */
package com.fenrevel.app.h5Correspond.dao.common;

public class AlipayResult {
    private String memo;
    private AlipayResultResult result;
    private String resultStatus;

    public String getMemo() {
        return memo;
    }

    public AlipayResultResult getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setResult(AlipayResultResult result) {
        this.result = result;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }
}
