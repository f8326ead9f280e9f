package common.module.download.interfaces;

import java.io.File;

/**
 * Callbacks for one download; fileLength is an int, so lengths are limited to the int range.
 */
public interface IDListener
{

    /**
     * 开始下载
     * 
     * @param fileName
     * @param realUrl
     * @param fileLength
     */
    void onStart(String fileName, String realUrl, int fileLength);

    /**
     * 准备下载
     */
    void onPrepare();

    /**
     * 下载完成
     * 
     * @param file 下载的文件
     */
    void onFinish(File file);

    /**
     * 下载中
     * 
     * @param progress 进度
     */
    void onProgress(int progress);

    /**
     * 下载已停止
     */
    void onStop(int pos);

    /**
     * 下载发生错误
     * 
     * @param code 错误代码
     */
    void onError(int code, String msg);
}
