/*
 * Response holding an absolute and a relative file URL as two independent strings with getters and
 * setters; nothing here derives one from the other.
 */
package com.fenrevel.app.protocol.mode.response;

import com.fenrevel.library.bean.Protocol;

public class RPUploadImage extends Protocol {
    private String absFileUrl ;
    private String relFileUrl ;

    public String getAbsFileUrl() {
        return absFileUrl;
    }

    public void setAbsFileUrl(String absFileUrl) {
        this.absFileUrl = absFileUrl;
    }

    public String getRelFileUrl() {
        return relFileUrl;
    }

    public void setRelFileUrl(String relFileUrl) {
        this.relFileUrl = relFileUrl;
    }
}
