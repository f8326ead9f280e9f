/*
 * Presenter contract for a lesson detail page: share resources, filter by tag configs, clear
 * resources.
 */
package common.module.resource.presenter;

import com.fenrevel.library.bean.TagConfig;

import java.util.ArrayList;

public interface ILessonDetailPresenter {
    void shareResoures();
    void jumpToFilter(ArrayList<TagConfig> tagConfigs);
    void clearResources();
}
