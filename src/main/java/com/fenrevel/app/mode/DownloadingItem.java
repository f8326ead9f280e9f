/*
 * Mutable record for one running download. It pairs the FileDownloader task handle with the
 * resource's identity, target path, progress counters and a state label. Every field is a plain
 * getter/setter pair, with no checks and no derived values.
 */
package com.fenrevel.app.mode;

import com.liulishuo.filedownloader.BaseDownloadTask;

public class DownloadingItem {
    /**
     * 正在下载
     */
    private BaseDownloadTask baseDownloadTask;
    private String resId;
    private String resUrl;
    private String resName;
    private String courseName;
    private String path;
    /**
     * Progress values are stored exactly as given; no ratio is computed here, so readers must
     * handle a total of zero.
     */
    private int sofarProgress;
    private int totalProgress;
    private String state;//用于区分任务的最新状态
    /**
     * Held as a long, unlike the int progress counters.
     */
    private long resSize;
    public BaseDownloadTask getBaseDownloadTask() {
        return baseDownloadTask;
    }
    public void setBaseDownloadTask(BaseDownloadTask baseDownloadTask) {
        this.baseDownloadTask = baseDownloadTask;
    }
    public String getResId() {
        return resId;
    }
    public void setResId(String resId) {
        this.resId = resId;
    }
    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public int getSofarProgress() {
        return sofarProgress;
    }

    public void setSofarProgress(int sofarProgress) {
        this.sofarProgress = sofarProgress;
    }

    public int getTotalProgress() {
        return totalProgress;
    }

    public void setTotalProgress(int totalProgress) {
        this.totalProgress = totalProgress;
    }
    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getResName() {
        return resName;
    }
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public long getResSize() {
        return resSize;
    }

    public void setResSize(long resSize) {
        this.resSize = resSize;
    }
}
