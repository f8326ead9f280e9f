/*
 * Holds the notice id and user name in the order Api.deleteNotice takes them. build sets both, and
 * there are no setters.
 */
package com.cytebex.protocol.mode.request;

public class RQDeleteNotice {

    public static RQDeleteNotice build(String noticeId, String userName) {
        RQDeleteNotice rq = new RQDeleteNotice();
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
