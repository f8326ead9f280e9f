package com.fenrevel.app.h5Correspond.biz;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.download.H5Resource;

/**
 * 资源的详细描述
 */
public class ResourceBiz implements IBiz {

    H5Resource h5Resource;

    /**
     * Returns null for every bean without side effects.
     */
    @Override
    public String handleBiz(Context context, IBean bean) {
        return null;

    }

}
