/*
 * Implements the resource tree presenter contract, but both methods have empty bodies, so calling
 * them does nothing.
 */
package common.module.resource.presenter;

import com.fenrevel.app.protocol.mode.response.RPChapterTree;

public class ResourceTreeFragmentPresenter implements IResourceTreeFragmentPresenter {
    @Override
    public void getResouceByType(String type) {

    }

    @Override
    public void getLessonDetail(RPChapterTree rpChapterTree) {

    }
}
