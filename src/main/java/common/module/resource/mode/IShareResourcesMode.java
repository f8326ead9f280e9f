/*
 * Get and set access to a list of resource strings.
 */
package common.module.resource.mode;

import java.util.List;

public interface IShareResourcesMode {

    List<String> getResources();

    void setResources(List<String> resources);
}
