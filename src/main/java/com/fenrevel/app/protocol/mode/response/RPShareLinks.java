/*
 * Response carrying a single share link string, a nested ResShareLinks object and a description.
 */
package com.fenrevel.app.protocol.mode.response;

import com.fenrevel.library.bean.Protocol;

public class RPShareLinks extends Protocol {
    /**
     * Only resShareLink has a setter; resShareLinks and description are read-only here and stay
     * null unless filled from outside these methods.
     */
    String resShareLink ;
    ResShareLinks resShareLinks ;
    String description ;

    public String getResShareLink() {
        return resShareLink;
    }

    public void setResShareLink(String resShareLink) {
        this.resShareLink = resShareLink;
    }

    public ResShareLinks getResShareLinks() {
        return resShareLinks;
    }

    public String getDescription() {
        return description;
    }
}
