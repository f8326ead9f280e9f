package com.fenrevel.app.h5Correspond.biz;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;

/**
 * 考勤
 */
public class NativeSign implements IBiz {

    /**
     * No-op that returns null whatever the bean.
     */
    @Override
    public String handleBiz(Context context, IBean bean) {
        return null;
    }

}
