/*
 * Carries whether all items are selected, from SettingReleaseResourceButton; a missing key reads
 * as false.
 */
package com.fenrevel.app.h5Correspond.dao.release;

import com.fenrevel.app.h5Correspond.IBean;

public class SettingReleaseResourceButtonBean implements IBean {
    private boolean allItemSelected;

    public boolean isAllItemSelected() {
        return allItemSelected;
    }

    @Override
    public boolean isInitFail() {
        return false;
    }
}
