/*
 * Bundles a question id, the answering user and the answer text, matching the parameters of
 * Api.answerAnswer. build sets all three, and no setters follow.
 */
package com.cytebex.protocol.mode.request;

public class RQAnswerQuestion {

    public static RQAnswerQuestion build(String inqueryId, String userName, String content) {
        RQAnswerQuestion rq = new RQAnswerQuestion();
        rq.inqueryId = inqueryId;
        rq.userName = userName;
        rq.content = content;
        return rq;
    }

    private String inqueryId;
    private String userName;
    private String content;

    public String getInqueryId() {
        return inqueryId;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }
}
