package common.module.resource.mode;

import com.cytebex.protocol.mode.common.TagConfig;
import com.cytebex.protocol.mode.response.RPChapterTree;

import java.util.ArrayList;

/**
 * Supplies the tree type, the chapter tree response and the tag configs.
 */
public interface IResourceTreeFragmentMode {

    String getType();

    RPChapterTree getRPChapterTree();

    ArrayList<TagConfig> getTagConfigs();
}
