package com.fenrevel.app.protocol.mode.request;

/**
 * Query for the teaching classes of one user.
 */
public class RQTeachingClassList {
    private String userName;

    public static RQTeachingClassList build(String userName) {
        RQTeachingClassList rq = new RQTeachingClassList();
        rq.userName = userName;
        return rq;
    }

    public String getUserName() {
        return userName;
    }
}
