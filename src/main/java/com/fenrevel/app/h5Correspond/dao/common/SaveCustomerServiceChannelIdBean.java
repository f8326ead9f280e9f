/*
 * Bean holding a customer service channel id in a package-private field, exposed only through its
 * getter; isInitFail always returns false.
 */
package com.fenrevel.app.h5Correspond.dao.common;

import com.fenrevel.app.h5Correspond.IBean;

public class SaveCustomerServiceChannelIdBean implements IBean {
    String customerServiceChannelId;

    public String getCustomerServiceChannelId() {
        return this.customerServiceChannelId;
    }

    @Override
    public boolean isInitFail() {
        return false;
    }
}
