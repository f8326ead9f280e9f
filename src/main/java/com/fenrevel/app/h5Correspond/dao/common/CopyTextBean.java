/*
 * Bean holding text to copy in the package-private field textContent, returned by getCopyText.
 */
package com.fenrevel.app.h5Correspond.dao.common;

import com.fenrevel.app.h5Correspond.IBean;

public class CopyTextBean implements IBean {
    String textContent;

    public String getCopyText () {
        return this.textContent;
    }

    @Override
    public boolean isInitFail() {
        return false;
    }
}
