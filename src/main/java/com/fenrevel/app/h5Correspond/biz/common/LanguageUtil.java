/*
 * Resolves the app language once and caches it in the "_data_setting" preferences, so later calls
 * return the saved code.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.content.Context;

import com.fenrevel.library.manager.SPManager;

import java.util.Locale;

public class LanguageUtil {

    /**
     * 获取本地化语言
     */
    public static String fetchLanguage(Context context) {
        // 保存一份在sp中
        String language = SPManager.get("_data_setting").getString("language", "");
        // This runs only when nothing is saved yet. The device locale's language is used, any
        // language other than "zh" or "en" becomes "zh", and the choice is saved. A French device
        // yields "zh", and later calls keep returning that even if the locale changes.
        if ("".equals(language)) {
            language = Locale.getDefault().getLanguage();
            if (!"zh".equals(language) && !"en".equals(language)) {
                language = "zh";//其它语言汉语
            }
            SPManager.get("_data_setting").putValue("language", language);
        }
        return language;
    }
}
