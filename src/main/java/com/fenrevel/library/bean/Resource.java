/*
 * Serializable record of one learning resource: its ids, name and type, download and viewing
 * links, local download state, read and mark flags, and tags. Because it is Serializable, it can
 * be passed as a single value through the put(String, Serializable) methods of ActivityInfo and
 * FragmentInfo. Writing one out also writes its tag list, play URLs and outline object. resPdfUrl,
 * allowDownloadInd, transCodingStatus, playUrlMap, viewCnt and videoOutlineDesign have getters
 * only, so no method here assigns them.
 */
package com.fenrevel.library.bean;

import com.fenrevel.app.protocol.mode.responseChildMode.VideoOutlineDesign;

import java.io.Serializable;
import java.util.List;

public class Resource implements Serializable {

    private String linkUrl;
    private String resId;
    private String resName;
    private String resType;
    private long resSize;
    private String downloadUrl;
    private String resPdfUrl;
    private int version;
    private String keyPoint;
    private String keyPointName;
    /**
     * row and index are ints that default to 0, so an unset value cannot be told apart from
     * position 0.
     */
    private int row;
    private int index;
    //已读未读
    private boolean unreadInd;
    /**
     * isMarked, isShow and isSelect are written through setIsMarked, setIsShow and setIsSelect,
     * while their getters drop the Is.
     */
    private boolean isMarked;
    private boolean isShow;
    private boolean isSelect;
    private List<TagConfig> tagList;
    private int progress;
    //DownLoad
    private int downloadId;
    private String localPath;
    /**
     * office365View and office365ViewUrl are stored side by side, and nothing here ties the flag
     * to the URL being set.
     */
    private boolean office365View;
    private String office365ViewUrl;
    /**
     * A boxed Boolean, so it can be null as well as true or false. Unboxing a null result from its
     * getter throws NullPointerException.
     */
    private Boolean allowDownloadInd;
    private String transCodingStatus;
    private PlayUrlMap playUrlMap;
    private int viewCnt;
    private VideoOutlineDesign videoOutlineDesign;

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

    public boolean isUnreadInd() {
        return unreadInd;
    }

    public void setUnreadInd(boolean unreadInd) {
        this.unreadInd = unreadInd;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getKeyPoint() {
        return keyPoint;
    }

    public void setKeyPoint(String keyPoint) {
        this.keyPoint = keyPoint;
    }

    public String getKeyPointName() {
        return keyPointName;
    }

    public void setKeyPointName(String keyPointName) {
        this.keyPointName = keyPointName;
    }


    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public long getResSize() {
        return resSize;
    }

    public void setResSize(long resSize) {
        this.resSize = resSize;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public boolean isMarked() {
        return isMarked;
    }

    public void setIsMarked(boolean marked) {
        isMarked = marked;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setIsShow(boolean show) {
        isShow = show;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through it change this resource.
     */
    public List<TagConfig> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagConfig> tagList) {
        this.tagList = tagList;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean select) {
        isSelect = select;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getResPdfUrl() {
        return resPdfUrl;
    }

    /**
     * Can return null when the field was never filled; see the field.
     */
    public Boolean getAllowDownloadInd() {
        return allowDownloadInd;
    }

    public String getTransCodingStatus() {
        return transCodingStatus;
    }

    /**
     * Null when the field was never filled.
     */
    public PlayUrlMap getPlayUrlMap() {
        return playUrlMap;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getViewCnt() {
        return viewCnt;
    }

    /**
     * The transcoded copies of a video (older server replies); null for other resources.
     */
    public VideoOutlineDesign getVideoOutlineDesign() {
        return videoOutlineDesign;
    }
}
