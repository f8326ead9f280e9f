package common.module.resource.view;

import com.cytebex.protocol.mode.response.RPChapterTree;

public interface IResourceTreeFragmentView {
    void refreshView(RPChapterTree treeNodeList);
}
