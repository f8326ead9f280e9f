/*
 * Describes one transcoded stream of a video: resolution label, URL, transcoding id, file suffix,
 * bit rate and video id, kept Serializable.
 */
package com.fenrevel.app.protocol.mode.responseChildMode;

import java.io.Serializable;

public class VideoItem implements Serializable {

    /**
     * resolution : 流畅
     * videoUrl : 视频地址
     * transCodingId : 93514748
     * fileSuffix : ts（文件格式）
     * bitRate : 0
     * videoId : 93507328
     */

    String resolution;
    /**
     * Fields are package-private with getters; only videoUrl and resolution have setters, so the
     * other four keep whatever value deserialization or same-package code gives them.
     */
    String videoUrl;
    long transCodingId;
    String fileSuffix;
    int bitRate;
    long videoId;

    public long getTransCodingId() {
        return transCodingId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public int getBitRate() {
        return bitRate;
    }

    public long getVideoId() {
        return videoId;
    }

    public String getResolution() {
        return resolution;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
