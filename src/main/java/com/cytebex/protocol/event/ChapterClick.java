/*
 * Event payload carrying resource node ids as one string, together with download and refresh
 * flags; build fills all three and the getters only read them back.
 */
package com.cytebex.protocol.event;

/**
 * 描述 :章节点击事件
 */

public class ChapterClick {
    private String resNodeIds;
    private boolean isDownload;
    private boolean fresh;

    /**
     * Argument order is ids, download flag, refresh flag; the two booleans are easy to swap at
     * call sites.
     */
    public static ChapterClick build(String resNodeIds,boolean isDownload,boolean fresh ){
        ChapterClick chapterClick=new ChapterClick();
        chapterClick.setIsDownload(isDownload);
        chapterClick.setResNodeIds(resNodeIds);
        chapterClick.setFresh(fresh);
        return chapterClick;
    }
    public void setResNodeIds(String resNodeIds){
        this.resNodeIds=resNodeIds;
    }

    public String getResNodeIds(){
        return this.resNodeIds;
    }
    public void setIsDownload(boolean isDownload){
        this.isDownload=isDownload;
    }
    public boolean getIsDownload(){
        return this.isDownload;
    }
    public void setFresh(boolean fresh){
        this.fresh=fresh;
    }
    /**
     * The getter is spelt getfresh, so callers must use that exact name.
     */
    public boolean getfresh(){
        return this.fresh;
    }

}
