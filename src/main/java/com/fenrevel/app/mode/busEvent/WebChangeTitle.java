/*
 * Implements IBean with isInitFail always false. The class never assigns titleContent itself, so
 * it starts null.
 */
package com.fenrevel.app.mode.busEvent;

import com.fenrevel.app.h5Correspond.IBean;

/**
 * 更改标题
 */

public class WebChangeTitle implements IBean{
    private String titleContent;//新标题的内容

    public String getTitleContent(){
        return titleContent;
    }
    @Override
    public boolean isInitFail(){
        return false;
    }
}
