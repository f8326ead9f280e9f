/*
 * Carries a key point id, user name and question text in the order Api.AddQuestion takes them.
 * build assigns all three at once, and there are no setters.
 */
package com.cytebex.protocol.mode.request;

public class RQAddQuestion {

    public static RQAddQuestion build(String keyPointId, String userName, String content) {
        RQAddQuestion rq = new RQAddQuestion();
        rq.keyPointId = keyPointId;
        rq.userName = userName;
        rq.content = content;
        return rq;
    }

    private String keyPointId;
    private String userName;
    private String content;

    public String getKeyPointId() {
        return keyPointId;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }
}
