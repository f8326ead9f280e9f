package com.fenrevel.app.widget.treeview.base;

import com.fenrevel.app.widget.treeview.TreeNode;

import java.util.List;

/**
 * Node operations a tree view offers; getAllNodes includes the root, and deleteNode also removes
 * every descendant of the node.
 */
public interface BaseTreeAction {
    /**
     * 向所选节点添加子节点
     *
     * @param parent
     * @param children
     */
    void addNode(TreeNode parent, TreeNode children);

    /**
     * 删除节点包括其子节点
     *
     * @param node
     */
    void deleteNode(TreeNode node);

    /**
     * 展开节点
     *
     * @param node
     */
    void expandNode(TreeNode node);

    /**
     * 收缩节点
     *
     * @param node
     */
    void collapseNode(TreeNode node);

    /**
     * 展开/收缩节点
     *
     * @param node
     */
    void toggleNode(TreeNode node);

    /**
     * 展开所有节点
     */
    void expandAll();

    /**
     * 收缩所有节点
     */
    void collapseAll();

    /**
     * 获取所有节点，包括根节点
     *
     * @return
     */
    List<TreeNode> getAllNodes();

    /**
     * 展开指定等级的节点
     *
     * @param level
     */
    void expandLevel(int level);

    /**
     * 收缩指定等级的节点
     *
     * @param level
     */
    void collapseLevel(int level);
}
