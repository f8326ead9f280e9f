/*
 * Request holding one path string; build creates an instance and sets the path in a single call.
 */
package com.fenrevel.app.protocol.mode.request;

public class RQConverter {
    private String path;

    /**
     * No check is made, so a null path is stored as is.
     */
    public static RQConverter build(String path) {
        RQConverter rq = new RQConverter();
        rq.setPath(path);
        return rq;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
