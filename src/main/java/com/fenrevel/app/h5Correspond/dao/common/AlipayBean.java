/*
 * Carries an order-info string read through getOrderInfo, whose name differs from the field
 * aliOrderInfo that holds it.
 */
package com.fenrevel.app.h5Correspond.dao.common;

import com.fenrevel.app.h5Correspond.IBean;

public class AlipayBean implements IBean {
    private String aliOrderInfo;

    public String getOrderInfo() {
        return aliOrderInfo;
    }

    @Override
    public boolean isInitFail() {
        return false;
    }
}
