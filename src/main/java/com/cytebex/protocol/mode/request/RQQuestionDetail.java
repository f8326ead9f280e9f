/*
 * Request for one question's details, keyed by the inqueryId that build stores and its getter
 * returns.
 */
package com.cytebex.protocol.mode.request;

public class RQQuestionDetail {

    public static RQQuestionDetail build(String inqueryId) {
        RQQuestionDetail rq = new RQQuestionDetail();
        rq.inqueryId = inqueryId;
        return rq;
    }

    private String inqueryId;

    public String getInqueryId() {
        return inqueryId;
    }
}
