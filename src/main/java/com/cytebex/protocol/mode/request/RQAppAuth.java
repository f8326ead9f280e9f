/*
 * Holds the app id, app key and expired token that Api.auth exchanges for a new token. build takes
 * them in the same order as that call.
 */
package com.cytebex.protocol.mode.request;

public class RQAppAuth {

    public static RQAppAuth build(String appId, String appKey, String expireToken) {
        RQAppAuth rq = new RQAppAuth();
        rq.appId = appId;
        rq.appKey = appKey;
        rq.expireToken = expireToken;
        return rq;
    }

    private String appId;
    private String appKey;
    private String expireToken;

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getExpireToken() {
        return expireToken;
    }
}
