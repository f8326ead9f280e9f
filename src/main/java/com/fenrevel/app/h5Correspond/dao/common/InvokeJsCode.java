/*
 * Wraps a JavaScript code string passed to the constructor, with a getter and a setter; it does
 * not implement IBean.
 */
package com.fenrevel.app.h5Correspond.dao.common;

public class InvokeJsCode {
    public InvokeJsCode(String invokeJsStr) {
        invokeJsCode = invokeJsStr;
    }

    String invokeJsCode;

    public String getInvokeJsCode() {
        return invokeJsCode;
    }

    public void setInvokeJsCode(String invokeJsCode) {
        this.invokeJsCode = invokeJsCode;
    }
}
