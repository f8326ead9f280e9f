/*
 * Event carrying one flag that says whether resource checkboxes are shown; the flag is false until
 * set.
 */
package com.cytebex.protocol.event;

/**
 * 描述 :点击编辑刷新显示或者隐藏复选
 */

public class ResourceCheckboxRefresh {
    private boolean isShow;
    public void setShow(boolean isShow){
        this.isShow=isShow;
    }
    public boolean getShow(){
        return this.isShow;
    }
}
