package com.fenrevel.app.h5Correspond.dao.common;

import com.fenrevel.app.h5Correspond.IBean;

/**
 * A picture request from the page: the crop aspect ratio and the id the picture is returned with.
 */
public class GetPictureBean implements IBean {
    private int aspectX = 1;
    private int aspectY = 1;
    private String callbackID;

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public String getCallbackID() {
        return callbackID;
    }

    @Override
    public boolean isInitFail() {
        return false;
    }
}
