package com.fenrevel.app.widget.treeview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrevel.app.widget.treeview.base.BaseNodeViewFactory;
import com.fenrevel.app.widget.treeview.helper.TreeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of the tree's rows (the root's descendants, down through the expanded folders), each
 * bound by the binder the factory gives for the node's type.
 */
public class TreeView {

    private final TreeViewAdapter adapter;
    private final RecyclerView recyclerView;

    public TreeView(TreeNode root, Context context, BaseNodeViewFactory baseNodeViewFactory) {
        adapter = new TreeViewAdapter(context, root, baseNodeViewFactory);
        adapter.setTreeView(this);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    public View getView() {
        return recyclerView;
    }

    public List<TreeNode> getSelectedNodes() {
        return adapter.getSelecteNodes();
    }

    /**
     * Clears the selection and shows the tree as it now stands (the caller may have rebuilt it).
     */
    public void resetSelecteNodes() {
        for (TreeNode node : new ArrayList<>(adapter.getSelecteNodes())) {
            node.setSelected(false);
            TreeHelper.selectNodeAndChild(node, false);
        }
        adapter.resetSelecteNodes();
        adapter.refreshView();
    }
}
