/*
 * Request for practice on one key point by one user; build takes the key point id first and the
 * user name second, and stores both unchecked.
 */
package com.cytebex.protocol.mode.request;

public class RQPractice {

    public static RQPractice build(String keyPointId, String userName) {
        RQPractice rq = new RQPractice();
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
