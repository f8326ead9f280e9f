/*
 * Bean wrapping one PayInfo object in a package-private field, read through getPayInfo; isInitFail
 * always returns false.
 */
package com.fenrevel.app.h5Correspond.dao.common;

import com.fenrevel.app.h5Correspond.IBean;

public class WXPayInfoBean implements IBean{
    PayInfo payInfo;

    public PayInfo getPayInfo () {
        return this.payInfo;
    }

    @Override
    public boolean isInitFail() {
        return false;
    }
}
