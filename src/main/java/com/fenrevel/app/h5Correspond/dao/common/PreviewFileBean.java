/*
 * Describes a file to preview: its url, name, type, task id and resource id, plus an office365View
 * flag with its own url. Only the flag and its url have setters. The other five fields are
 * read-only here and null on a new instance.
 */
package com.fenrevel.app.h5Correspond.dao.common;

import com.fenrevel.app.h5Correspond.IBean;

public class PreviewFileBean implements IBean {
    private boolean office365View;
    private String office365ViewUrl;

    /**
     * False on a new instance, since the primitive boolean defaults to false.
     */
    public boolean isOffice365View() {
        return office365View;
    }

    public void setOffice365View(boolean office365View) {
        this.office365View = office365View;
    }

    public String getOffice365ViewUrl() {
        return office365ViewUrl;
    }

    public void setOffice365ViewUrl(String office365ViewUrl) {
        this.office365ViewUrl = office365ViewUrl;
    }

    private String url;
    private String resName;
    private String fileType;

    private String taskId;
    private String resId;

    public String getUrl() {
        return url;
    }

    public String getResName() {
        return resName;
    }

    public String getFileType() {
        return fileType;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getResId() {
        return resId;
    }

    @Override
    public boolean isInitFail() {
        return false;
    }
}
