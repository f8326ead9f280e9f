/*
 * View callbacks for one resource node: download prompts and progress keyed by file URL, plus
 * opening the resource and showing its icon, dot and checkbox.
 */
package common.module.resource.view;

public interface IResourceNodeView {
    //跳转到下载对话框
    void showDownloadToast(String fileUrl, long fileSize);
    //取消下载
    void showCancelDownloadToast();
    void openResource(String fileUrl);
    void setIcon(String type,String path);
    void clickVfd();
    void showDot(boolean isShow);
    void noDownloadUrl();
    void setCheckbox(boolean isShow);
    /**
     * The only query in this contract; every other method pushes state to the view.
     */
    boolean getCheckboxValue();
    void downloadProgress(String fileUrl, int retcode, int progress);
    void downloadSuccess(String fileUrl);
    void downloadError(String fileUrl);
    void downloadPaused(String fileUrl,int progress);
}
