/*
 * Accessors for a resource tree screen's data: a type string, the chapter tree response and tag
 * configurations.
 */
package common.module.resource.mode;

import com.fenrevel.library.bean.TagConfig;
import com.fenrevel.app.protocol.mode.response.RPChapterTree;

import java.util.ArrayList;

public interface IResourceTreeFragmentMode {

    String getType();

    RPChapterTree getRPChapterTree();

    ArrayList<TagConfig> getTagConfigs();
}
