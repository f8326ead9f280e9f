/*
 * Holds the user name and course id that Api.markList sends to list bookmarks. build sets both,
 * and there are no setters.
 */
package com.cytebex.protocol.mode.request;

public class RQBookMark {

    public static RQBookMark build(String userName, String courseId) {
        RQBookMark rq = new RQBookMark();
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
