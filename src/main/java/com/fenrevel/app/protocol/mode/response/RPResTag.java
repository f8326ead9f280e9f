/*
 * Parsed list of a course's knowledge-point tags, each a numeric id with its display name. items
 * is null when the reply has no items field, so readers must check before iterating.
 */
package com.fenrevel.app.protocol.mode.response;

import com.fenrevel.library.bean.Protocol;

import java.util.List;

/**
 * The knowledge-point tags of a course.
 */
public class RPResTag extends Protocol {
    private List<ResTag> items;

    public List<ResTag> getItems() {
        return items;
    }

    public static class ResTag {
        /**
         * Stays 0 when the id is missing from the reply.
         */
        private int tagId;
        private String tagName;

        public int getTagId() {
            return tagId;
        }

        public String getTagName() {
            return tagName;
        }
    }
}
