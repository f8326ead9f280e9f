/*
 * View callback that redraws the resource tree from a chapter-tree response.
 */
package common.module.resource.view;

import com.fenrevel.app.protocol.mode.response.RPChapterTree;

public interface IResourceTreeFragmentView {
    void refreshView(RPChapterTree treeNodeList);
}
