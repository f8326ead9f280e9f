/*
 * Groups a video's id and conversion status with its list of VideoItem streams.
 */
package com.fenrevel.app.protocol.mode.responseChildMode;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoOutlineDesign implements Serializable {

    /**
     * videoId : 93507328
     * covertStatus : C
     */

    private int videoId;
    private String covertStatus;
    /**
     * Starts as an empty list, so a new instance returns an empty list rather than null.
     */
    private ArrayList<VideoItem> videoDtls = new ArrayList<>();

    public int getVideoId() {
        return videoId;
    }

    public String getCovertStatus() {
        return covertStatus;
    }

    public ArrayList<VideoItem> getVideoDtls() {
        return videoDtls;
    }
}
