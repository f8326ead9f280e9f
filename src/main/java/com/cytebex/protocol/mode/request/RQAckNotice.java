/*
 * Holds the notice id and user name that Api.ackNotice sends. build sets both in one call, and
 * there are no setters.
 */
package com.cytebex.protocol.mode.request;

public class RQAckNotice {

    public static RQAckNotice build(String noticeId, String userName) {
        RQAckNotice rq = new RQAckNotice();
        rq.noticeId = noticeId;
        rq.userName = userName;
        return rq;
    }

    private String noticeId;
    private String userName;

    public String getNoticeId() {
        return noticeId;
    }

    public String getUserName() {
        return userName;
    }
}
