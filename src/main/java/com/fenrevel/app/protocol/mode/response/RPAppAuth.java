/*
 * Carries only the new access token from a token refresh reply; the field is filled by JSON
 * parsing and has no setter.
 */
package com.fenrevel.app.protocol.mode.response;

import com.fenrevel.library.bean.Protocol;

/**
 * Token refresh reply.
 */
public class RPAppAuth extends Protocol {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
