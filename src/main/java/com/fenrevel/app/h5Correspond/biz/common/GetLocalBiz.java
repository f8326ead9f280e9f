/*
 * Returns the app's language code from LanguageUtil.fetchLanguage, which caches it in preferences.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;

//获取本地化语言
public class GetLocalBiz implements IBiz{


    @Override
    public String handleBiz(Context context, IBean bean) {

        return LanguageUtil.fetchLanguage(context);
    }


}
