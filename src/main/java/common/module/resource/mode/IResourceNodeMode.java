/*
 * Getters and setters for a resource row's model: the Resource, its local path and a resource id
 * string.
 */
package common.module.resource.mode;

import com.fenrevel.library.bean.Resource;

public interface IResourceNodeMode  {

    Resource getResource();

    void setResource(Resource resource);

    String getPath();

    void setPath(String path);

    String getResourceIds();

    void setResourceIds(String resourceIds);

}
