/*
 * Holds the exam id and user name in the order Api.heartService takes them. build sets both, and
 * there are no setters.
 */
package com.cytebex.protocol.mode.request;

public class RQHeartService {

    public static RQHeartService build(String examId, String userName) {
        RQHeartService rq = new RQHeartService();
        rq.examId = examId;
        rq.userName = userName;
        return rq;
    }

    private String examId;
    private String userName;

    public String getExamId() {
        return examId;
    }

    public String getUserName() {
        return userName;
    }
}
