/*
 * Serializable material record that combines server fields (id, key point, type, size, download
 * and PDF URLs, name, version, download permission, tags, video outline) with client-side fields
 * for progress, position, marking, visibility, selection, download id and local path. Most members
 * are plain accessors, while getLongResId converts the string id through XBStringUtil. resPdfUrl,
 * videoOutlineDesign and allowDownloadInd have getters but no setters, so only code that writes
 * the fields directly can fill them.
 */
package com.cytebex.protocol.mode.common;

import com.fenrevel.util.XBStringUtil;

import java.io.Serializable;
import java.util.List;

public class Resource implements Serializable{
    private String resId;
    private String keyPoint;
    private String keyPointName;
    private String resType;
    private long resSize;
    private String downloadUrl;
    private String resPdfUrl;
    private String resName;
    /**
     * Boxed Boolean, so it may be null as well as true or false; unboxing the getter's result into
     * a boolean throws when it is null.
     */
    private Boolean allowDownloadInd;
    private int version;

    private int progress;//下载进度
    private int index;
    private int row;
    private boolean isMarked;//是否标记位置，设置自定义标签用
    private boolean isShow;//是否显示，目前用于设置自定义标签，默认为false
    private int downloadId;//下载的资源id
    private String localPath;//下载到本地的地址
    private boolean isSelect;//是否选择
    private List<TagConfig> tagList;  //标签列表
    private VideoOutlineDesign videoOutlineDesign;

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    /**
     * Parsing of the string id is left to XBStringUtil.toLong, which decides the result for null
     * or non-numeric ids.
     */
    public long getLongResId() {
        return XBStringUtil.toLong(resId);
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
    public String getResType(){return this.resType;}
    public void setResType(String resType){this.resType=resType;}
    public long getResSize(){return this.resSize;}
    public void setResSize(long resSize){this.resSize=resSize;}

    public int getVersion(){
        return this.version;
    }
    public void setVersion(int version){
        this.version=version;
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
    public boolean isMarked(){return isMarked;}

    public void setIsMarked(boolean mark){
        this.isMarked=mark;
    }
    public boolean isShow(){return isShow;}
    public void setIsShow(boolean isShow){this.isShow=isShow;}
    public List<TagConfig> getTagList() {return tagList;}
    public void setTagList(List<TagConfig> tagList){this.tagList=tagList;}

    public boolean isSelect(){return isSelect;}
    public void setIsSelect(boolean isSelect){this.isSelect=isSelect;}

    public int getDownloadId() {
        return downloadId;
    }
    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }
    public void setLocalPath(String localPath){this.localPath=localPath;}
    public String getLocalPath(){return localPath;}
    public String getResPdfUrl(){return resPdfUrl;}
    public VideoOutlineDesign getVideoOutlineDesign(){return this.videoOutlineDesign;}
    public Boolean getAllowDownloadInd(){return allowDownloadInd;}

}
