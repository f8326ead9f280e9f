package com.fenrevel.app.h5Correspond.dao.common;

/**
 * Asks the main web page to open the H5 path url, replacing the current page when replace is set.
 */
public class PushPage {
    private String url;
    private boolean replace;

    public PushPage(String url) {
        this(url, false);
    }

    public PushPage(String url, boolean replace) {
        this.url = url;
        this.replace = replace;
    }

    public String getUrl() {
        return url;
    }

    public boolean isReplace() {
        return replace;
    }
}
