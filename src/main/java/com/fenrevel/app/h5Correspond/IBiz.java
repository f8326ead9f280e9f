package com.fenrevel.app.h5Correspond;

import android.content.Context;

/**
 * 内部接口类
 */
public interface IBiz {

    /*
     * @param: context 上下文
     * @param: bean H5协议的bean
    */
    String handleBiz(Context context, IBean bean);

}
