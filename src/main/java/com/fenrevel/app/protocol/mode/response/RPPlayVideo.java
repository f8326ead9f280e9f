/*
 * Response holding a list of VideoItem entries with a getter only; the list starts null, unlike
 * the empty list in RPOrgList.
 */
package com.fenrevel.app.protocol.mode.response;

import com.fenrevel.app.protocol.mode.responseChildMode.VideoItem;
import com.fenrevel.library.bean.Protocol;

import java.util.List;

public class RPPlayVideo extends Protocol {
    private List<VideoItem> items;

    public List<VideoItem> getItems() {
        return items;
    }
}
