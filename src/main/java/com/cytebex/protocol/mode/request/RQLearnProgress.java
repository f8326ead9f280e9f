/*
 * Wraps only the user name, the single value Api.learnProgress sends.
 */
package com.cytebex.protocol.mode.request;

public class RQLearnProgress {

    public static RQLearnProgress build(String userName) {
        RQLearnProgress rq = new RQLearnProgress();
        rq.userName = userName;
        return rq;
    }

    private String userName;

    public String getUserName() {
        return userName;
    }
}
