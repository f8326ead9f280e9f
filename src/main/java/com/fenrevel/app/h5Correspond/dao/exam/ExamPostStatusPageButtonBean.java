/*
 * Holds a visibility flag and a label for a button, parsed under the case-sensitive
 * ExamPostStatusPageButton tag. A missing show key reads as false.
 */
package com.fenrevel.app.h5Correspond.dao.exam;

import com.fenrevel.app.h5Correspond.IBean;

public class ExamPostStatusPageButtonBean implements IBean {
    private boolean show;
    private String buttonTxt;

    public boolean isShow() {
        return show;
    }

    public String getButtonTxt() {
        return buttonTxt;
    }

    @Override
    public boolean isInitFail() {
        return false;
    }
}
