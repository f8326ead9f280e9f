/*
 * Names an exam and a user, the same pair that Api.examDetail and Api.heartService both send.
 * build sets both.
 */
package com.cytebex.protocol.mode.request;

public class RQExamDetail {

    public static RQExamDetail build(String examId, String userName) {
        RQExamDetail rq = new RQExamDetail();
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
