package common.module.resource.mode;

import com.cytebex.protocol.mode.common.Resource;

/**
 * Getters and setters for a resource, its path and its resource id string.
 */
public interface IResourceNodeMode  {

    Resource getResource();

    void setResource(Resource resource);

    String getPath();

    void setPath(String path);

    String getResourceIds();

    void setResourceIds(String resourceIds);

}
