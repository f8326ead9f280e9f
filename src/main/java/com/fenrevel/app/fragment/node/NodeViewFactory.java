/*
 * Maps a tree row type to its view binder: type 1 gives a folder row, 2 the search bar, 3 the
 * bottom bar.
 */
package com.fenrevel.app.fragment.node;

import android.view.View;

import com.fenrevel.app.widget.treeview.base.BaseNodeViewBinder;
import com.fenrevel.app.widget.treeview.base.BaseNodeViewFactory;

/**
 * The binder for each row type of the resource tree (TreeNode.getType()).
 */
public class NodeViewFactory extends BaseNodeViewFactory {

    @Override
    public BaseNodeViewBinder getNodeViewBinder(View view, int type) {
        switch (type) {
            case 1:
                return new FolderNodeViewBinder(view);
            case 2:
                return new SearchBarNodeViewBinder(view);
            case 3:
                return new BottomBarNodeViewBinder(view);
            // Any other type, including 0 or a negative value, falls back to the resource row
            // binder, so this method never returns null.
            default:
                return new ResourceNodeViewBinder(view);
        }
    }
}
