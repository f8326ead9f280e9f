package com.fenrevel.library.bean;

import java.io.Serializable;

/**
 * A resource tag (type, user or knowledge tag). Serializable because tag lists travel in a Bundle.
 */
public class TagConfig implements Serializable {

    private int tagId;
    private String tagName;

    public static TagConfig build(int tagId, String tagName) {
        TagConfig tagConfig = new TagConfig();
        tagConfig.tagId = tagId;
        tagConfig.tagName = tagName;
        return tagConfig;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
