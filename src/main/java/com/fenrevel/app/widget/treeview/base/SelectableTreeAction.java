/*
 * Extends the basic tree operations with selection: selecting or clearing every node, and listing
 * the selected ones.
 */
package com.fenrevel.app.widget.treeview.base;

import com.fenrevel.app.widget.treeview.TreeNode;

import java.util.List;

public interface SelectableTreeAction extends BaseTreeAction{
    /**
     * 选中所有节点
     */
    void selectAll();

    /**
     * 清除所有节点选中
     */
    void deselectAll();

    /**
     * 获取所有被选中节点
     * @return
     */
    List<TreeNode> getSelectedNodes();
}
