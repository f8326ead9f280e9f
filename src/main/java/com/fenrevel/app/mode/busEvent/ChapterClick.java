/*
 * Carries a string of resource node ids and two flags. Each field has its own getter and setter,
 * and getfresh reads fresh.
 */
package com.fenrevel.app.mode.busEvent;

public class ChapterClick {

  private String resNodeIds;
  private boolean isDownload;
  private boolean fresh;

  /**
   * build sets all three fields at once. An instance made with new instead starts with a null id
   * string and both flags false.
   */
  public static ChapterClick build(String resNodeIds, boolean isDownload, boolean fresh) {
    ChapterClick chapterClick = new ChapterClick();
    chapterClick.setIsDownload(isDownload);
    chapterClick.setResNodeIds(resNodeIds);
    chapterClick.setFresh(fresh);
    return chapterClick;
  }

  public void setResNodeIds(String resNodeIds) {
    this.resNodeIds = resNodeIds;
  }

  public String getResNodeIds() {
    return resNodeIds;
  }

  public void setIsDownload(boolean isDownload) {
    this.isDownload = isDownload;
  }

  public boolean getIsDownload() {
    return isDownload;
  }


  public void setFresh(boolean fresh) {
    this.fresh = fresh;
  }

  public boolean getfresh() {
    return fresh;
  }


}
