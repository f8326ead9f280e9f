/*
 * Pairs a key point id with a user name, the two values Api.addBookMark sends. build sets both,
 * and only getters follow.
 */
package com.cytebex.protocol.mode.request;

public class RQAddBookMark {

    public static RQAddBookMark build(String keyPointId, String userName) {
        RQAddBookMark rq = new RQAddBookMark();
        rq.keyPointId = keyPointId;
        rq.userName = userName;
        return rq;
    }

    private String keyPointId;
    private String userName;

    public String getKeyPointId() {
        return keyPointId;
    }

    public String getUserName() {
        return userName;
    }
}
