/*
 * Presenter contract that loads resources by a type string and loads lesson detail from a chapter
 * tree.
 */
package common.module.resource.presenter;

import com.fenrevel.app.protocol.mode.response.RPChapterTree;

public interface IResourceTreeFragmentPresenter {
    void getResouceByType(String type);
    /**
     * 获取资源文件树列表
     */
    void getLessonDetail(RPChapterTree rpChapterTree);
}
