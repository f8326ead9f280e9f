/*
 * Bean carrying a language string, read-only through getLanguage; isInitFail always returns false.
 */
package com.fenrevel.app.h5Correspond.dao.common;

import com.fenrevel.app.h5Correspond.IBean;

public class LocalBean implements IBean {

    private String language;

    public String getLanguage() {
        return language;
    }

    @Override
    public boolean isInitFail() {
        return false;
    }
}
