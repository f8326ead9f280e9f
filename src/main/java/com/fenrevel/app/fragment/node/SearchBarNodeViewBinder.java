/*
 * Binds a search row of the resource tree. Tapping it posts a RouterInfo with SEARCH_RESOURCE on
 * the event bus, and its label shows the node's name or a default search string.
 */
package com.fenrevel.app.fragment.node;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenrevel.app.R;
import com.fenrevel.app.mode.busEvent.RouterInfo;
import com.fenrevel.app.widget.treeview.TreeNode;
import com.fenrevel.app.widget.treeview.base.CheckableNodeViewBinder;
import com.fenrevel.library.manager.BusProvider;

public class SearchBarNodeViewBinder extends CheckableNodeViewBinder {
    View to_search_rl;
    TextView rt_search_text;

    public SearchBarNodeViewBinder(View itemView) {
        super(itemView);

        to_search_rl = itemView.findViewById(R.id.to_search_rl);
        rt_search_text = itemView.findViewById(R.id.rt_search_text);
    }

    @Override
    public int getCheckableViewId() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.xb_searchbar;
    }

    @Override
    public void bindView(TreeNode treeNode) {
        // A new listener is set on every bind, replacing the previous one, and it does not read
        // the node.
        to_search_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.getInstance().post(new RouterInfo("SEARCH_RESOURCE"));
            }
        });
        // TextUtils.isEmpty is true for both a null and an empty name, so a node named "" shows
        // R.string.search.
        if (TextUtils.isEmpty(treeNode.getName())) {
            rt_search_text.setText(rt_search_text.getContext().getString(R.string.search));
        } else {
            rt_search_text.setText(treeNode.getName());
        }
    }

    @Override
    public void onNodeToggled(View view, TreeNode node, boolean expand) {

    }
}
