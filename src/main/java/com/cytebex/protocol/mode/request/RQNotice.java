/*
 * Request holding a single notice id, set by the static build factory and read back by its getter.
 */
package com.cytebex.protocol.mode.request;

public class RQNotice {

    public static RQNotice build(String noticeId) {
        RQNotice rq = new RQNotice();
        rq.noticeId = noticeId;
        return rq;
    }

    private String noticeId;

    public String getNoticeId() {
        return noticeId;
    }
}
