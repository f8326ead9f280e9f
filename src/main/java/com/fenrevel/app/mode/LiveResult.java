package com.fenrevel.app.mode;

/**
 * The errorCode and url read from a live-meeting XML reply.
 */
public class LiveResult {
    private String errorCode;
    private String url;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
