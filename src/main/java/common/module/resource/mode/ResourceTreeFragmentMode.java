package common.module.resource.mode;

import com.cytebex.protocol.mode.common.TagConfig;
import com.cytebex.protocol.mode.response.RPChapterTree;

import java.util.ArrayList;

/**
 * Every getter returns null, so callers must handle a null type, tree and tag list.
 */
public class ResourceTreeFragmentMode implements IResourceTreeFragmentMode {
    @Override
    public String getType() {
        return null;
    }

    @Override
    public RPChapterTree getRPChapterTree() {
        return null;
    }

    @Override
    public ArrayList<TagConfig> getTagConfigs() {
        return null;
    }
}
