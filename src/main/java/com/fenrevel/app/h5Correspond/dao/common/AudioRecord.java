/*
 * Describes one audio recording by path, url, duration and status, all strings. Only build assigns
 * them, through private setters, so outside the class they are read-only.
 */
package com.fenrevel.app.h5Correspond.dao.common;

import com.fenrevel.app.h5Correspond.IBean;

public class AudioRecord implements IBean {
    private String duration;
    private String path;
    private String url;

    /**
     * The parameter order differs from the field order, with duration third and status last, so
     * callers must pass arguments in exactly this positional order.
     */
    public static AudioRecord build(String path, String url, String duration, String status) {
        AudioRecord instance = new AudioRecord();
        instance.setPath(path);
        instance.setUrl(url);
        instance.setDuration(duration);
        instance.setStatus(status);
        return instance;
    }

    private void setDuration(String duration) {
        this.duration = duration;
    }

    private void setPath(String path) {
        this.path = path;
    }

    private void setUrl(String url) {
        this.url = url;
    }

    private void setStatus(String status) {
        this.status = status;
    }

    public String getDuration() {
        return duration;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public String getStatus() {
        return status;
    }

    private String status;

    @Override
    public boolean isInitFail() {
        return false;
    }
}
