/*
 * Stores the cloud user id from a SaveCloudUserId bean in the shared UserInfoData and returns
 * null.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.common.SaveCloudUserId;
import com.fenrevel.app.sharedpreferceData.UserInfoData;

public class SaveCloudUserIdBiz implements IBiz {

    @Override
    public String handleBiz(Context context, IBean iBean) {
        // Another bean type throws ClassCastException, and a null bean throws NullPointerException
        // at the field read.
        SaveCloudUserId cloudUserId = (SaveCloudUserId) iBean;
        UserInfoData.getInstance().sotreCloudUserId(cloudUserId.cloudUserId);
        return null;
    }
}
