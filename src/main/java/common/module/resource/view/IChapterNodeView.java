/*
 * View callbacks for a chapter node: node actions by id, opening a test URL, and test and resource
 * status messages.
 */
package common.module.resource.view;

public interface IChapterNodeView {
    void expandNode(long nodeId);
    void jumpToTest(String url);
    void testHasPassed();
    void noResources();
    void unableTest();
    void testPass();
    void resourcesIsUpdate();
    void batchDelete(long nodeId);
    void startDownload(long nodeId);
}
