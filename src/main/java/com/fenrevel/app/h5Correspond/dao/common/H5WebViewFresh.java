/*
 * Bean carrying one public route string; isInitFail always returns false.
 */
package com.fenrevel.app.h5Correspond.dao.common;

import com.fenrevel.app.h5Correspond.IBean;

public class H5WebViewFresh implements IBean {
    public String route;
    
    @Override
    public boolean isInitFail() {
        return false;
    }
}
