/*
 * Presenter contract for a chapter node: expand it, open its test, record a passed test, and batch
 * download or delete its resources.
 */
package common.module.resource.presenter;

import com.fenrevel.app.mode.RefreshResouceNode;
import com.cytebex.protocol.mode.common.TestPassed;

public interface IChapterNodePresenter {
    void expandNode();
    void jumpToTest();
    void testPass(TestPassed testPassed);
    void batchDownloadConplete(RefreshResouceNode refreshResouceNode);
    void batchDelete();
    void BatchDownloadJudge();
}
