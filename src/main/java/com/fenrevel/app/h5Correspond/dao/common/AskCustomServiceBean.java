/*
 * Bean carrying one url string, read through getUrl; isInitFail always returns false.
 */
package com.fenrevel.app.h5Correspond.dao.common;

import com.fenrevel.app.h5Correspond.IBean;

public class AskCustomServiceBean implements IBean {
    private String url;

    public String getUrl() {
        return url;
    }

    @Override
    public boolean isInitFail() {
        return false;
    }
}
