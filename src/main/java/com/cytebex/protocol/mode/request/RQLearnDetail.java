/*
 * Holds the user name and course id in the order Api.learnDetail takes them. build sets both, and
 * they are read through getters.
 */
package com.cytebex.protocol.mode.request;

public class RQLearnDetail {

    public static RQLearnDetail build(String userName, String courseId) {
        RQLearnDetail rq = new RQLearnDetail();
        rq.userName = userName;
        rq.courseId = courseId;
        return rq;
    }

    private String userName;
    private String courseId;

    public String getUserName() {
        return userName;
    }

    public String getCourseId() {
        return courseId;
    }
}
