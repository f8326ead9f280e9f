/*
 * Carries one resource id. The setter is private, so the id can only be set through build() and
 * cannot be changed afterwards from outside.
 */
package com.fenrevel.app.mode;

public class BatchDownload {
    private String resourceId;

    public static BatchDownload build(String resourceId) {
        BatchDownload batchDownload = new BatchDownload();
        batchDownload.setResourceId(resourceId);
        return batchDownload;
    }

    public String getResourceId() {
        return resourceId;
    }

    private void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }
}
