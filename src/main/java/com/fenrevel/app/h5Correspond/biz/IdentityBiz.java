/*
 * Stores an identity type from the bean when one is present, and returns the stored identity
 * either way.
 */
package com.fenrevel.app.h5Correspond.biz;

import android.content.Context;
import android.text.TextUtils;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.identity.H5Identity;
import com.fenrevel.app.sharedpreferceData.UserInfoData;

/**
 * 身份验证
 * 业务逻辑 子类
 */
public class IdentityBiz implements IBiz {

    @Override
    public String handleBiz(Context context, IBean bean) {
        if (bean instanceof H5Identity) {
            H5Identity model = (H5Identity) bean;
            // A null or empty user type leaves the stored identity unchanged, so the call becomes
            // a plain read.
            if (model.userType != null && !TextUtils.isEmpty(model.userType)) {
                UserInfoData.getInstance().storeIdentity(model.userType);
            }
        }
        // Null or non-identity beans also fall through to this read.
        return UserInfoData.getInstance().getIndentity();
    }

}
