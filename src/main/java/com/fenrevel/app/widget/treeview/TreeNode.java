package com.fenrevel.app.widget.treeview;

import com.fenrevel.library.bean.ChapterTreeNode;
import com.fenrevel.library.bean.Resource;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the resource tree. The type is the row's view type (0 resource, 1 folder, 2 search
 * bar, 3 footer; see NodeViewFactory); a resource row holds its Resource, a folder row its
 * ChapterTreeNode. The root is level 0 and is not shown.
 */
public class TreeNode {

    private int level;
    private int type;
    private String name;
    private String courseId;
    private Resource value;
    private ChapterTreeNode valueFolder;
    private TreeNode parent;
    private final List<TreeNode> children = new ArrayList<>();
    private boolean expanded;
    private boolean selected;

    public TreeNode() {
    }

    /**
     * A row without a value, such as the search bar (2) or the footer (3).
     */
    public TreeNode(int type) {
        this.type = type;
    }

    public TreeNode(Resource value) {
        this.value = value;
    }

    public TreeNode(ChapterTreeNode valueFolder) {
        this.valueFolder = valueFolder;
    }

    public static TreeNode root() {
        return new TreeNode();
    }

    public void addChild(TreeNode treeNode) {
        if (treeNode == null) {
            return;
        }
        children.add(treeNode);
        treeNode.parent = this;
    }

    public void removeChild(TreeNode treeNode) {
        if (children.remove(treeNode)) {
            treeNode.parent = null;
        }
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public boolean hasChild() {
        return !children.isEmpty();
    }

    public TreeNode getParent() {
        return parent;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public Resource getValue() {
        return value;
    }

    public ChapterTreeNode getValueFolder() {
        return valueFolder;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
