/*
 * Saves the page's language choice under the language key of the _data_setting preferences.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.common.LocalBean;
import com.fenrevel.library.manager.SPManager;

public class SetLocalBiz implements IBiz {

    @Override
    public String handleBiz(Context context, IBean iBean) {
        LocalBean  localBean = (LocalBean) iBean;
        // A null or empty language leaves the stored value unchanged: "en" is saved, "" is
        // skipped.
        if (localBean.getLanguage() != null && localBean.getLanguage().equals("") == false) {
            SPManager.get("_data_setting").putValue("language", localBean.getLanguage());
        }
        return null;
    }
}
