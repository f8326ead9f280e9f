/*
 * Request to stop following one resource; build takes the resource id first and the user name
 * second, and stores both as given.
 */
package com.cytebex.protocol.mode.request;

public class RQUnFollow {

    public static RQUnFollow build(String resId, String userName) {
        RQUnFollow rq = new RQUnFollow();
        rq.resId = resId;
        rq.userName = userName;
        return rq;
    }

    private String resId;
    private String userName;

    public String getResId() {
        return resId;
    }

    public String getUserName() {
        return userName;
    }
}
