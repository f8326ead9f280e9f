package com.fenrevel.library.bean;

/**
 * A failed request: className is the simple name of the request class, so that a subscriber on
 * the bus can tell which call failed; code is the HTTP status (0 when there was no response).
 */
public class XBError extends Protocol {

    private String className;
    private int code;
    private String errorMsg;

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
