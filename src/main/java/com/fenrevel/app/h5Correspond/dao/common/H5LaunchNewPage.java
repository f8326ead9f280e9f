/*
 * Public-field bean describing a request to open a new native page. It holds identifiers, titles,
 * the next page's component name and a parameter string for it. isInitFail always returns false,
 * so the bean never reports an initialization failure.
 */
package com.fenrevel.app.h5Correspond.dao.common;

import com.fenrevel.app.h5Correspond.IBean;

/**
 * H5打开原生新的页面
 */
public class H5LaunchNewPage implements IBean {
    /**
     * 因为h5模块的各种页面无法转换为原生id,所以用menuTitle。
     * 后期需要按钮图标之类的需求可以用menutitle,从h5传过来的menu转换为原生需要的id
     */
    public String id;

    /**
     * 因为h5模块的各种页面无法转换为原生id,所以用menuTitle。
     * 后期需要按钮图标之类的需求可以用menutitle,从h5传过来的menu转换为原生需要的id
     * example: 公共模块⚠的POPMenu
     */
    public String menuTitle;
    /**
     * 原生当前页面的title
     */
    public String title;
    /**
     * 打开新页面的title
     */
    public String nextPageTitle;
    /**
     * 下一个页面的名称(原生activity的名字)
     */
    public String nextPageComponent;
    /**
     * 下一个页面的参数
     */
    public String nextPageParameter;
    public String page;
    
    @Override
    public boolean isInitFail() {
        return false;
    }
}
