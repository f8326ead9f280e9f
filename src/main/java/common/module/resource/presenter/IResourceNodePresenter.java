/*
 * Presenter contract for one resource node: download, pause, click handling, checkbox, icon and
 * dot.
 */
package common.module.resource.presenter;

public interface IResourceNodePresenter {
    void downloadResource();
    void resourceClickHandle();
    void checkboxChange();
    void batchDownloadCheck();
    void showIcon();
    void showDot();
    void downloadPause();
}
