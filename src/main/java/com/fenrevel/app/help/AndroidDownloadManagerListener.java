/*
 * Three callbacks a download reports through: preparation, success with the local file path, and
 * failure with its Throwable.
 */
package com.fenrevel.app.help;

public interface AndroidDownloadManagerListener {
    void onPrepare();
    void onSuccess(String localPath);
    void onFailed(Throwable e);
}
