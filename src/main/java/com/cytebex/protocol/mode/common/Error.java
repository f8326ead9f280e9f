package com.cytebex.protocol.mode.common;

/**
 * A failed request of ApiClient: the simple name of the request that failed, the HTTP status
 * (0 when no reply came) and the message to show.
 */
public class Error {
    private boolean successFlg;
    private String className;
    private int code;
    private String errorMsg;

    public void setSuccessFlg(boolean successFlg) {
        this.successFlg = successFlg;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
