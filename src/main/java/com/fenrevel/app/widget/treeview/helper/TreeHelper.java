package com.fenrevel.app.widget.treeview.helper;

import com.fenrevel.app.widget.treeview.TreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Tree walks for the adapter. Each returns the nodes whose rows are affected, in row order.
 */
public class TreeHelper {

    /**
     * Expands the node and returns the rows that now show below it: its children and, for each
     * expanded child (every child with includeChild), that child's rows.
     */
    public static List<TreeNode> expandNode(TreeNode treeNode, boolean includeChild) {
        List<TreeNode> shown = new ArrayList<>();
        if (treeNode == null) {
            return shown;
        }
        treeNode.setExpanded(true);
        for (TreeNode child : treeNode.getChildren()) {
            shown.add(child);
            if (includeChild || child.isExpanded()) {
                shown.addAll(expandNode(child, includeChild));
            }
        }
        return shown;
    }

    /**
     * Collapses the node and returns the rows that no longer show below it; with includeChild its
     * descendants are collapsed as well.
     */
    public static List<TreeNode> collapseNode(TreeNode treeNode, boolean includeChild) {
        List<TreeNode> hidden = new ArrayList<>();
        if (treeNode == null) {
            return hidden;
        }
        for (TreeNode child : treeNode.getChildren()) {
            hidden.add(child);
            if (child.isExpanded()) {
                hidden.addAll(collapseNode(child, includeChild));
                child.setExpanded(!includeChild);
            }
        }
        treeNode.setExpanded(false);
        return hidden;
    }

    /**
     * The node and all its descendants, depth first.
     */
    public static List<TreeNode> getAllNodes(TreeNode root) {
        List<TreeNode> all = new ArrayList<>();
        if (root == null) {
            return all;
        }
        all.add(root);
        for (TreeNode child : root.getChildren()) {
            all.addAll(getAllNodes(child));
        }
        return all;
    }

    /**
     * Gives every descendant the node's selection and returns those whose rows show.
     */
    public static List<TreeNode> selectNodeAndChild(TreeNode treeNode, boolean select) {
        List<TreeNode> changed = new ArrayList<>();
        if (treeNode == null) {
            return changed;
        }
        for (TreeNode child : treeNode.getChildren()) {
            child.setSelected(select);
            List<TreeNode> below = selectNodeAndChild(child, select);
            if (treeNode.isExpanded()) {
                changed.add(child);
                changed.addAll(below);
            }
        }
        return changed;
    }

    /**
     * A parent is selected when all its children are, and deselected with any of them; returns
     * the ancestors that changed.
     */
    public static List<TreeNode> selectParentIfNeedWhenNodeSelected(TreeNode treeNode, boolean select) {
        List<TreeNode> changed = new ArrayList<>();
        TreeNode parent = treeNode == null ? null : treeNode.getParent();
        if (parent == null || parent.getParent() == null) {
            return changed;
        }
        boolean parentSelected = select;
        if (select) {
            for (TreeNode sibling : parent.getChildren()) {
                parentSelected &= sibling.isSelected();
            }
        }
        if (parent.isSelected() != parentSelected) {
            parent.setSelected(parentSelected);
            changed.add(parent);
            changed.addAll(selectParentIfNeedWhenNodeSelected(parent, parentSelected));
        }
        return changed;
    }
}
