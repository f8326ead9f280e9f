package com.cytebex.protocol.mode.response;

import com.fenrevel.library.bean.Protocol;
import com.fenrevel.app.protocol.mode.responseChildMode.VideoItem;

import java.util.List;

public class RPPlayVideo extends Protocol {

    /**
     * Has only a getter here, so getItems stays null unless filled from outside this class.
     */
    private List<VideoItem> items;

	public List<VideoItem> getItems() {
		return items;
	}
}
