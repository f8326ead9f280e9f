/*
 * Single count from refreshPreviewFileCount. Gson fills the package-private field, and an absent
 * key gives 0.
 */
package com.fenrevel.app.h5Correspond.dao.release;

import com.fenrevel.app.h5Correspond.IBean;

public class RefreshPreviewFileCountBean implements IBean {
    int count;

    public int getCount() {
        return count;
    }

    @Override
    public boolean isInitFail() {
        return false;
    }
}
