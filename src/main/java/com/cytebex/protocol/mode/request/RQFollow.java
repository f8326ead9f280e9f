/*
 * Holds a resource id and user name, the pair that both Api.addResBookMark and
 * Api.removeResBookMark send.
 */
package com.cytebex.protocol.mode.request;

public class RQFollow {

    public static RQFollow build(String resId, String userName) {
        RQFollow rq = new RQFollow();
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
