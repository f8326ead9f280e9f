/*
 * Selects appraisal items by user, course and teaching class name, the values Api.getAppraiseItem
 * sends. The getter for tClzName is spelled gettClzName, and callers must use that spelling.
 */
package com.cytebex.protocol.mode.request;

public class RQAppraiseItem {

    public static RQAppraiseItem build(String userName, String courseId, String tClzName) {
        RQAppraiseItem rq = new RQAppraiseItem();
        rq.userName = userName;
        rq.courseId = courseId;
        rq.tClzName = tClzName;
        return rq;
    }

    private String userName;
    private String courseId;
    private String tClzName;

    public String getUserName() {
        return userName;
    }

    public String getCourseId() {
        return courseId;
    }

    public String gettClzName() {
        return tClzName;
    }
}
