package com.fenrevel.app.h5Correspond.dao.common;

import com.fenrevel.app.h5Correspond.IBean;

/**
 * The key of a stored value that the page asks for.
 */
public class GetData implements IBean {
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public boolean isInitFail() {
        return false;
    }
}
