package com.cytebex.protocol.mode.response;

import com.fenrevel.library.bean.Protocol;

/**
 * Carries the URL that a converter request was answered from.
 */
public class RPConverter extends Protocol {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
