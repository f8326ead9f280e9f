/*
 * Handler that ignores its context and bean and always returns null, with no side effects.
 */
package com.fenrevel.app.h5Correspond.biz;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;

/**
 * 下载管理，当前不做处理
 */
public class DownloadManagerBiz implements IBiz {

    @Override
    public String handleBiz(Context context, IBean bean) {
        return null;
    }
}
