/*
 * Stores the customer service channel id carried by the bean in the shared UserInfoData and
 * returns null.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.common.SaveCustomerServiceChannelIdBean;
import com.fenrevel.app.sharedpreferceData.UserInfoData;

public class SaveCustomerServiceChannelIdBiz implements IBiz {

    @Override
    public String handleBiz(Context context, IBean iBean) {
        // The bean must be a SaveCustomerServiceChannelIdBean, and a null bean fails on the getter
        // call.
        SaveCustomerServiceChannelIdBean customerServiceChannelId = (SaveCustomerServiceChannelIdBean)iBean;
        UserInfoData.getInstance().storeCustomerServiceChannelId(customerServiceChannelId.getCustomerServiceChannelId());
        return null;
    }
}
