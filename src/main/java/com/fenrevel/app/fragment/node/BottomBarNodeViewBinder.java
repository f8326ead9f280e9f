/*
 * Binds a footer row of the resource tree. The row shows one message, the upload_instruction
 * string filled in with the web URL from Constant, and it ignores both node data and taps.
 */
package com.fenrevel.app.fragment.node;

import android.view.View;
import android.widget.TextView;

import com.fenrevel.app.R;
import com.fenrevel.app.widget.treeview.TreeNode;
import com.fenrevel.app.widget.treeview.base.CheckableNodeViewBinder;
import com.fenrevel.library.api.Constant;

public class BottomBarNodeViewBinder extends CheckableNodeViewBinder {

    TextView tv_message;

    public BottomBarNodeViewBinder(View itemView) {
        super(itemView);

        tv_message = itemView.findViewById(R.id.tv_message);
    }

    @Override
    public int getCheckableViewId() {
        // Returns 0 instead of an R view id, because this row has no checkbox to check.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.xb_bottom_bar_resource;
    }

    @Override
    public void bindView(TreeNode treeNode) {
        // The text is rebuilt on each bind from the current Constant.getWebUrl() value, and the
        // TreeNode passed in is not read.
        tv_message.setText(tv_message.getContext().getString(R.string.upload_instruction, Constant.getWebUrl()));
    }

    @Override
    public void onNodeToggled(View view, TreeNode node, boolean expand) {

    }
}
