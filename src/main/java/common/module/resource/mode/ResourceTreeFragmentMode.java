/*
 * Implements IResourceTreeFragmentMode with every accessor returning null. Callers get no type,
 * chapter tree or tag list and must handle null.
 */
package common.module.resource.mode;

import com.fenrevel.library.bean.TagConfig;
import com.fenrevel.app.protocol.mode.response.RPChapterTree;

import java.util.ArrayList;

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
