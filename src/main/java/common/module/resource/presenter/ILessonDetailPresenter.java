package common.module.resource.presenter;

import com.cytebex.protocol.mode.common.TagConfig;

import java.util.ArrayList;

public interface ILessonDetailPresenter {
    void shareResoures();
    void jumpToFilter(ArrayList<TagConfig> tagConfigs);
    void clearResources();
}
