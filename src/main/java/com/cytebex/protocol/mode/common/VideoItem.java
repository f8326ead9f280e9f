/*
 * Read-only description of one video rendition: transcoding id, URL, file suffix, bit rate, video
 * id and resolution. The fields are package-private with no setters, so only code in this package
 * or code that writes fields directly can fill them.
 */
package com.cytebex.protocol.mode.common;

public class VideoItem {
    long transCodingId;
    String videoUrl;
    String fileSuffix;
    int bitRate;
    long videoId;
    String resolution;

    public long getTransCodingId(){
        return  this.transCodingId;
    }

    public String getVideoUrl(){
        return this.videoUrl;
    }
    public String getFileSuffix (){
        return this.fileSuffix;
    }
    public int getBitRate(){
        return this.bitRate;
    }
    public long getVideoId(){
        return this.videoId;
    }
    public String getResolution(){
        return this.resolution;
    }
}
