/*
 * Holds one show flag, which stays false until setShow is called.
 */
package com.fenrevel.app.mode.busEvent;

public class ResourceCheckboxRefresh {
    private boolean isShow;

    public void setShow(boolean isShow){
        this.isShow = isShow;
    }

    public boolean getShow(){
        return isShow;
    }
}
