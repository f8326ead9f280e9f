/*
 * Returns the scan result kept in user info data as the reply string, ignoring both the context
 * and the bean.
 */
package com.fenrevel.app.h5Correspond.biz;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.sharedpreferceData.UserInfoData;

/**
 * 获取到扫码的结果数据，JSON格式。
 */
public class H5GetScanResultBiz implements IBiz{
    @Override
    public String handleBiz(Context context, IBean bean) {
        return UserInfoData.getInstance().getScanResult();
    }
}
