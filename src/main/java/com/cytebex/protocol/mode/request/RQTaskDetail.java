/*
 * Request naming the user whose task detail is wanted; build sets the user name and the getter
 * reads it.
 */
package com.cytebex.protocol.mode.request;

public class RQTaskDetail {

    public static RQTaskDetail build(String userName) {
        RQTaskDetail rq = new RQTaskDetail();
        rq.userName = userName;
        return rq;
    }

    private String userName;

    public String getUserName() {
        return userName;
    }
}
