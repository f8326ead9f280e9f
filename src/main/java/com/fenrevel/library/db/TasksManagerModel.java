package com.fenrevel.library.db;

/**
 * One download task of the resource downloads: its FileDownloader id (from url and path), where
 * it is saved, and the resource it belongs to. status is the FileDownloader status the screens
 * last saw; it is not stored.
 */
public class TasksManagerModel {

    private int id;
    private String url;
    private String path;
    private String name;
    private String size;
    private String resid;
    private String linkUrl;
    private int status;

    TasksManagerModel(int id, String url, String path, String name, String size, String resid, String linkUrl) {
        this.id = id;
        this.url = url;
        this.path = path;
        this.name = name;
        this.size = size;
        this.resid = resid;
        this.linkUrl = linkUrl;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public String getResid() {
        return resid;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
