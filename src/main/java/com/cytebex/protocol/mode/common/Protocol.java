package com.cytebex.protocol.mode.common;

/**
 * Common part of every reply of the older server: a success flag and, on failure, a code and a
 * message.
 */
public class Protocol {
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
