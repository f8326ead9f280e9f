/*
 * Serializable pair of a video id and a status string, held by Resource and having no setters.
 */
package com.cytebex.protocol.mode.common;

import java.io.Serializable;

public class VideoOutlineDesign implements Serializable {
    private int videoId;
    private String covertStatus;
    public int getVideoId(){
        return  this.videoId;

    }
    public String getCovertStatus(){
        return this.covertStatus;
    }
}
