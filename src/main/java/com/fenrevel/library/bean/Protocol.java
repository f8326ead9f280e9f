package com.fenrevel.library.bean;

import java.io.Serializable;

/**
 * Common part of every server reply (and base of a few request bodies): whether the call
 * succeeded, and on failure the server's code and message.
 */
public class Protocol implements Serializable {

    private boolean successFlg;
    private String errCode;
    private String errMsg;

    public boolean isSuccessFlg() {
        return successFlg;
    }

    public void setSuccessFlg(boolean successFlg) {
        this.successFlg = successFlg;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
