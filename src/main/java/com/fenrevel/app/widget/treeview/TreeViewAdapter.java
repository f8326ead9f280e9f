/*
 * Shows a TreeNode tree as a flat RecyclerView list. expandedNodeList holds the visible nodes in
 * depth-first order, and adapter positions index into it. Folder clicks toggle a node and splice
 * its descendants into or out of that list. Checkbox clicks update node selection and the
 * selecteNodes list, switch the checkbox style, and post the node on the BusProvider bus. Row
 * holders come from a BaseNodeViewFactory, and each one receives the TreeView passed to
 * setTreeView.
 */
package com.fenrevel.app.widget.treeview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrevel.app.widget.treeview.base.BaseNodeViewBinder;
import com.fenrevel.app.widget.treeview.base.BaseNodeViewFactory;
import com.fenrevel.app.widget.treeview.base.CheckableNodeViewBinder;
import com.fenrevel.app.widget.treeview.helper.TreeHelper;
import com.fenrevel.library.manager.BusProvider;

import java.util.ArrayList;
import java.util.List;

public class TreeViewAdapter extends RecyclerView.Adapter {
    /**
     * Given to each new binder in onCreateViewHolder; null until setTreeView is called, so it
     * should be set before rows are created.
     */
    private TreeView treeView;
    /**
     * Visible rows in display order; rebuilt by buildExpandedNodeList and patched by expand,
     * collapse and delete.
     */
    private List<TreeNode> expandedNodeList;
    private BaseNodeViewFactory baseNodeViewFactory;
    /**
     * Throwaway view passed to the factory only to learn a binder's layout id before the real row
     * view exists.
     */
    private View EMPTY_PARAMETER;
    private Context context;
    private TreeNode root;
    /**
     * Applied to every checkable row; small while nothing is selected, big once exactly one node
     * is selected.
     */
    private CheckBoxStyle mStyle = CheckBoxStyle.SMALL_STYLE;
    /**
     * Nodes checked by clicks, kept without duplicates; unchecking a node also drops its
     * descendants.
     */
    private List<TreeNode> selecteNodes = new ArrayList<>();

    public TreeViewAdapter(Context context, TreeNode root, BaseNodeViewFactory baseNodeViewFactory) {
        this.context = context;
        this.root = root;
        this.baseNodeViewFactory = baseNodeViewFactory;
        EMPTY_PARAMETER = new View(context);
        expandedNodeList = new ArrayList<>();
        buildExpandedNodeList();
    }

    private void buildExpandedNodeList() {
        expandedNodeList.clear();
        for (TreeNode node : root.getChildren()) {
            insertNode(expandedNodeList, node);
        }
    }

    /**
     * Pre-order walk adding a node, then its children only if it is expanded; A expanded with
     * children B and C, where B is collapsed with child D, gives [A, B, C].
     */
    private void insertNode(List<TreeNode> list, TreeNode node) {
        list.add(node);
        if (!node.hasChild()) return;
        if (node.isExpanded()) {
            for (TreeNode treeNode : node.getChildren()) {
                insertNode(list, treeNode);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The node's type picks the click behaviour in onBindViewHolder: 0 or 1.
        return expandedNodeList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return expandedNodeList == null ? 0 : expandedNodeList.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(
                baseNodeViewFactory.getNodeViewBinder(EMPTY_PARAMETER, viewType).getLayoutId(),
                parent, false);
        BaseNodeViewBinder baseNodeViewBinder = baseNodeViewFactory.getNodeViewBinder(itemView, viewType);
        baseNodeViewBinder.setTreeView(treeView);
        return baseNodeViewBinder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final View itemView = holder.itemView;
        final BaseNodeViewBinder viewBinder = (BaseNodeViewBinder) holder;
        // Type 0 rows only report the click to the binder; type 1 rows toggle expansion first;
        // other types get no click listener.
        if (getItemViewType(position) == 0) {
            itemView.setOnClickListener(new ResBindClickListener(viewBinder, position));
        } else if (getItemViewType(position) == 1) {
            itemView.setOnClickListener(new FolderBindClickListener(viewBinder, position));
        }
        if (viewBinder instanceof CheckableNodeViewBinder) {
            CheckableNodeViewBinder checkableNodeViewBinder = (CheckableNodeViewBinder) viewBinder;
            View nodeCheckBox = itemView.findViewById(checkableNodeViewBinder.getCheckableViewId());
            if (nodeCheckBox != null && nodeCheckBox instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) nodeCheckBox;
                // The checked state is restored from the node on every bind, because recycled
                // views keep the previous row's state.
                checkBox.setChecked(expandedNodeList.get(position).isSelected());
                checkBox.setOnClickListener(new CheckableBindClickListener(checkableNodeViewBinder, position));
            }
            checkableNodeViewBinder.setStyle(mStyle);
        }
        viewBinder.bindView(expandedNodeList.get(position));
    }

    /**
     * Clears the list and restores the small style, then posts a new empty TreeNode on the bus as
     * the reset signal.
     */
    public void resetSelecteNodes() {
        selecteNodes.clear();
        mStyle = CheckBoxStyle.SMALL_STYLE;
        BusProvider.getInstance().post(new TreeNode());
    }

    public List<TreeNode> getSelecteNodes() {
        return selecteNodes;
    }

    /**
     * Refreshes the node's row plus the nodes.size() rows after it; a node at index 4 with 2
     * changed nodes refreshes rows 4 to 6.
     */
    private void selectChildren(TreeNode treeNode, boolean selected) {
        List<TreeNode> nodes = TreeHelper.selectNodeAndChild(treeNode, selected);
        int index = expandedNodeList.indexOf(treeNode);
        if (index != -1 && nodes.size() > 0) {
            notifyItemRangeChanged(index, nodes.size() + 1);
        }
    }

    /**
     * Refreshes each ancestor that TreeHelper reports as changed, skipping ancestors not currently
     * visible.
     */
    private void selectParentIfNeed(TreeNode treeNode, boolean selected) {
        List<TreeNode> nodes = TreeHelper.selectParentIfNeedWhenNodeSelected(treeNode, selected);
        if (nodes.size() > 0) {
            for (TreeNode node : nodes) {
                int parentIndex = expandedNodeList.indexOf(node);
                if (parentIndex != -1) {
                    notifyItemChanged(parentIndex);
                }
            }
        }
    }

    /**
     * The flag flips first, so the branch acts on the new state.
     */
    private void onNodeToggled(TreeNode treeNode) {
        treeNode.setExpanded(!treeNode.isExpanded());
        if (treeNode.isExpanded()) {
            expandNode(treeNode);
        } else {
            collapseNode(treeNode);
        }
    }

    class ResBindClickListener implements View.OnClickListener {
        BaseNodeViewBinder viewBinder;
        int position;

        public ResBindClickListener(BaseNodeViewBinder viewBinder, int position) {
            this.viewBinder = viewBinder;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Expansion is left unchanged; the binder gets the node's current state.
            viewBinder.onNodeToggled(view, expandedNodeList.get(position), expandedNodeList.get(position).isExpanded());
        }
    }

    class FolderBindClickListener implements View.OnClickListener {
        BaseNodeViewBinder viewBinder;
        int position;

        public FolderBindClickListener(BaseNodeViewBinder viewBinder, int position) {
            this.viewBinder = viewBinder;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Toggled before notifying the binder, so it receives the new expanded state.
            onNodeToggled(expandedNodeList.get(position));
            viewBinder.onNodeToggled(view, expandedNodeList.get(position), expandedNodeList.get(position).isExpanded());
        }
    }

    class CheckableBindClickListener implements View.OnClickListener {
        CheckableNodeViewBinder viewBinder;
        int position;

        public CheckableBindClickListener(CheckableNodeViewBinder viewBinder, int position) {
            this.viewBinder = viewBinder;
            this.position = position;
        }

        /**
         * Selection spreads to the subtree through selectChildren, but only the clicked node
         * itself is added to selecteNodes.
         */
        @Override
        public void onClick(View v) {
            boolean isChecked = ((CheckBox) v).isChecked();
            TreeNode node = expandedNodeList.get(position);
            node.setSelected(isChecked);
            selectChildren(node, isChecked);
            viewBinder.onNodeSelectedChanged(expandedNodeList.get(position), isChecked);
            if (node.isSelected()) {
                if (!selecteNodes.contains(node))
                    selecteNodes.add(node);
            } else {
                if (selecteNodes.contains(node))
                    selecteNodes.remove(node);
                // Descendants are removed as well, since selectChildren has just unselected them.
                selecteNodes.removeAll(TreeHelper.getAllNodes(node));
            }
            // The style changes and all rows rebind only when the count hits 0 or 1; a second
            // selection (count 2) leaves the big style and skips the full refresh.
            if (selecteNodes.size() == 0) {
                mStyle = CheckBoxStyle.SMALL_STYLE;
                notifyDataSetChanged();
            }
            if (selecteNodes.size() == 1) {
                mStyle = CheckBoxStyle.BIG_STYLE;
                notifyDataSetChanged();
            }
            // The node is posted on every checkbox click, whether it was checked or unchecked.
            BusProvider.getInstance().post(node);
        }
    }

    public void refreshView() {
        buildExpandedNodeList();
        notifyDataSetChanged();
    }


    private void insertNodesAtIndex(int index, List<TreeNode> nodes) {
        // The index must be a visible row; the descendants go right after it, and -1 for a hidden
        // node is ignored.
        if (index < 0 || index > expandedNodeList.size() - 1 || nodes == null) {
            return;
        }
        expandedNodeList.addAll(index + 1, nodes);
        notifyDataSetChanged();
    }

    private void removeNodesAtIndex(int index, List<TreeNode> nodes) {
        if (index < 0 || index > expandedNodeList.size() - 1 || nodes == null) {
            return;
        }
        // removeAll removes matching nodes wherever they occur, not a range after index.
        expandedNodeList.removeAll(nodes);
        notifyDataSetChanged();
    }

    /**
     * Expands node.
     *
     * @param treeNode The node to expand.
     */
    public void expandNode(TreeNode treeNode) {
        if (treeNode == null) {
            return;
        }
        List<TreeNode> nodes = TreeHelper.expandNode(treeNode, false);
        int index = expandedNodeList.indexOf(treeNode);
        insertNodesAtIndex(index, nodes);
    }

    /**
     * Collapses node.
     *
     * @param treeNode The node to collapse.
     */
    public void collapseNode(TreeNode treeNode) {
        if (treeNode == null) {
            return;
        }
        List<TreeNode> nodes = TreeHelper.collapseNode(treeNode, false);
        int index = expandedNodeList.indexOf(treeNode);
        removeNodesAtIndex(index, nodes);
    }

    /**
     * Deletes node.
     *
     * @param treeNode The node to delete.
     */
    public void deleteNode(TreeNode treeNode) {
        if (treeNode == null || treeNode.getParent() == null) {
            return;
        }
        List<TreeNode> allNodes = TreeHelper.getAllNodes(root);
        // Detached only if reachable from root.
        if (allNodes.indexOf(treeNode) != -1) {
            treeNode.getParent().removeChild(treeNode);
        }
        // Collapsing runs while the node is still listed, because removeNodesAtIndex needs its
        // index to proceed.
        collapseNode(treeNode); //Update expandedNodeList
        int index = expandedNodeList.indexOf(treeNode);
        if (index != -1) {
            expandedNodeList.remove(treeNode);
            notifyItemRemoved(index);
        }
    }

    /**
     * Checkbox styles.
     */
    public enum CheckBoxStyle {
        BIG_STYLE, SMALL_STYLE
    }

    /**
     * Should be called before the RecyclerView creates rows, because binders copy the value at
     * creation.
     */
    public void setTreeView(TreeView treeView) {
        this.treeView = treeView;
    }
}
