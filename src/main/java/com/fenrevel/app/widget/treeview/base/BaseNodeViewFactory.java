package com.fenrevel.app.widget.treeview.base;

import android.view.View;

/**
 * Maps a layout id to the binder that fills a tree row's view.
 */
public abstract class BaseNodeViewFactory {
    /**
     * 根据布局名获取树布局
     * 自定义布局中如果有checkBox，需要获取checkBox布局id，将checkBox复写出来 此部分重写的checkBox将覆盖自带的checkBox
     *
     * @param view
     * @param layoutId
     * @return
     */
    public abstract BaseNodeViewBinder getNodeViewBinder(View view, int layoutId);
}
