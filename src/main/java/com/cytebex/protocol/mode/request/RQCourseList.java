/*
 * Wraps the user name alone. Api.getCourseList also takes rows and page, which this object does
 * not carry.
 */
package com.cytebex.protocol.mode.request;

public class RQCourseList {

    public static RQCourseList build(String userName) {
        RQCourseList rq = new RQCourseList();
        rq.userName = userName;
        return rq;
    }

    private String userName;

    public String getUserName() {
        return userName;
    }
}
