/*
 * Read-only bean with a visible flag and a page string. Nothing in the class assigns them, so a
 * plain new instance reports false and null.
 */
package com.fenrevel.app.h5Correspond.dao.classes;

import com.fenrevel.app.h5Correspond.IBean;

public class StudentListChooseMoveBean implements IBean {

    /**
     * visible 可选模式
     * page mild页面
     */
    private boolean visible;
    private String page;

    public boolean isVisible() {
        return visible;
    }

    public String getPage() {
        return page;
    }

    @Override
    public boolean isInitFail() {
        return false;
    }
}
