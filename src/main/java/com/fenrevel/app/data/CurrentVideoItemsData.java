package com.fenrevel.app.data;

import com.fenrevel.app.protocol.mode.responseChildMode.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The qualities (video items) of the video that VideoActivity is about to play; empty when only
 * the original file is played.
 */
public class CurrentVideoItemsData {

    private static CurrentVideoItemsData currentVideoItemsData;

    private List<VideoItem> list = new ArrayList<>();

    public static CurrentVideoItemsData getInstance() {
        if (currentVideoItemsData == null) {
            currentVideoItemsData = new CurrentVideoItemsData();
        }
        return currentVideoItemsData;
    }

    public List<VideoItem> getList() {
        return list;
    }

    public void setList(List<VideoItem> list) {
        this.list = list;
    }
}
