/*
 * One key/value pair, both strings, parsed from the saveData message.
 */
package com.fenrevel.app.h5Correspond.dao.exam;

import com.fenrevel.app.h5Correspond.IBean;

public class SaveDataBean implements IBean {
    public String key;
    public String value;

    @Override
    public boolean isInitFail() {
        return false;
    }
}
