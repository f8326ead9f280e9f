package com.cytebex.protocol.mode.common;

public class VideoOutlineDesign {
    private int videoId;
    private String covertStatus;
    public int getVideoId(){
        return  this.videoId;

    }
    public String getCovertStatus(){
        return this.covertStatus;
    }
}
