package com.fenrevel.app.widget.treeview.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrevel.app.widget.treeview.TreeNode;
import com.fenrevel.app.widget.treeview.TreeView;

/**
 * Holds and fills the view of one tree row; the adapter inflates getLayoutId() and calls
 * bindView for the row's node, and onNodeToggled when the row is tapped.
 */
public abstract class BaseNodeViewBinder extends RecyclerView.ViewHolder {

    protected TreeView treeView;

    public BaseNodeViewBinder(View itemView) {
        super(itemView);
    }

    public void setTreeView(TreeView treeView) {
        this.treeView = treeView;
    }

    public abstract int getLayoutId();

    public abstract void bindView(TreeNode treeNode);

    /**
     * @param expand whether the node is expanded after the tap
     */
    public void onNodeToggled(View view, TreeNode treeNode, boolean expand) {
    }
}
