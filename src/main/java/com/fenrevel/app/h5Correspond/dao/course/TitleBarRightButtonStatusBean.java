/*
 * Holds read-only state for a title-bar right button, parsed under titleBarRightButtonStatus. Gson
 * sets the private fields directly, since there are no setters.
 */
package com.fenrevel.app.h5Correspond.dao.course;

import com.fenrevel.app.h5Correspond.IBean;

public class TitleBarRightButtonStatusBean implements IBean {
    private boolean clickAble;
    private String page;

    public boolean isClickAble() {
        return clickAble;
    }

    public String getPage() {
        return page;
    }

    @Override
    public boolean isInitFail() {
        return false;
    }
}
