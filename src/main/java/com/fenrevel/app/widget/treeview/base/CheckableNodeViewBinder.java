/*
 * Adds check-box support to a node view binder: a subclass reports the id of its check view, a
 * TreeViewAdapter.CheckBoxStyle is stored through setStyle, and onNodeSelectedChanged is an empty
 * hook for subclasses to override.
 */
package com.fenrevel.app.widget.treeview.base;

import android.view.View;

import com.fenrevel.app.widget.treeview.TreeNode;
import com.fenrevel.app.widget.treeview.TreeViewAdapter;

public abstract class CheckableNodeViewBinder extends BaseNodeViewBinder{

    protected TreeViewAdapter.CheckBoxStyle mStyle;

    /**
     * Final, so subclasses cannot change how the style is stored.
     */
    public final void setStyle(TreeViewAdapter.CheckBoxStyle style){
        mStyle=style;
    }

    public CheckableNodeViewBinder(View itemView){
        super(itemView);
    }

    /**
     * 布局中有checkView时获取checkBox的id，如果自定义布局中没有checkBox，返回-1
     * @return
     */
    public abstract int getCheckableViewId();

    /**
     * 当布局中有checkView，并且checkbox状态改变的时候调用
     * @param treeNode
     * @param selected
     */
    public void onNodeSelectedChanged(TreeNode treeNode, boolean selected){

    }
}
