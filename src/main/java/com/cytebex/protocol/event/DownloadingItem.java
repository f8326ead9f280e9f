/*
 * Mutable record for one entry in the active download list. It keeps the FileDownloader task
 * alongside the resource's id, name, course, URL, path, size, state text and progress counters.
 * Every member is a plain getter or setter with no checks, so keeping the task and the copied
 * fields consistent is left to whoever updates them.
 */
package com.cytebex.protocol.event;

import com.liulishuo.filedownloader.BaseDownloadTask;

public class DownloadingItem {
    private BaseDownloadTask baseDownloadTask;//正在下载的资源队列的任务项
    private String resId;
    private String courseName;
    private String resUrl;

    /**
     * The share done is sofarProgress divided by totalProgress, for example 512 of 2048 gives 25
     * percent. A reader must handle a zero total, which is the default.
     */
    private int sofarProgress;
    private int totalProgress;
    private String resName;
    private String path;
    /**
     * Free text; no set of allowed values is enforced here.
     */
    private String state;
    /**
     * Held as a long while both progress counters are int.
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

    public void setResId(String id) {
        this.resId = id;
    }
    public void setCourseName(String courseName){this.courseName=courseName;}
    public String getCourseName(){return this.courseName;}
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

    public void setResName(String resName){this.resName=resName;}
    public String getResName(){return this.resName;}
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
    public String getState(){return state;}
    public void setState(String state){this.state=state;}
    public long getResSize(){return  resSize;}
    public void setResSize(long resSize){
        this.resSize=resSize;
    }
}
