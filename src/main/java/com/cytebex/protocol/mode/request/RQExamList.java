/*
 * Wraps only the user name, the single value Api.examList sends.
 */
package com.cytebex.protocol.mode.request;

public class RQExamList {

    public static RQExamList build(String userName) {
        RQExamList rq = new RQExamList();
        rq.userName = userName;
        return rq;
    }

    private String userName;

    public String getUserName() {
        return userName;
    }
}
