/*
 * Event payload pairing a resource id with a downloaded flag; build sets both in one call, and the
 * getters return them unchanged.
 */
package com.cytebex.protocol.event;

/**
 * 描述 :批量下载监听事件
 */

public class BatchDownload {
    private String ResourceId;
    private boolean hasDownloaded;
    /**
     * nodeId becomes the resource id and is stored as given, null included.
     */
    public static BatchDownload build(String nodeId,boolean isDownload)
    {
        BatchDownload batchDownload=new BatchDownload();
        batchDownload.setResourceId(nodeId);
        batchDownload.setHasDownloaded(isDownload);
        return batchDownload;
    }
    public String getResourceId() {
        return ResourceId;
    }

    public boolean getHasDownloaded() {
        return hasDownloaded;
    }

    public void setResourceId(String resourceId){
        this.ResourceId=resourceId;
    }
    public void setHasDownloaded(boolean hasDownloaded){
        this.hasDownloaded=hasDownloaded;
    }

}
