/*
 * Request for one page of tasks, filtered by user, tClzName, tClzId and course; build stores all
 * six strings unchanged and the getters return them.
 */
package com.cytebex.protocol.mode.request;

public class RQTaskList {

    /**
     * Parameters follow the field order; pageNo and pageSize are kept as strings with no numeric
     * check, and nulls are stored as null.
     */
    public static RQTaskList build(String userName, String tClzName, String tClzId, String courseId, String pageNo, String pageSize) {
        RQTaskList rq = new RQTaskList();
        rq.userName = userName;
        rq.tClzName = tClzName;
        rq.tClzId = tClzId;
        rq.courseId = courseId;
        rq.pageNo = pageNo;
        rq.pageSize = pageSize;
        return rq;
    }

    private String userName;
    private String tClzName;
    private String tClzId;
    private String courseId;
    private String pageNo;
    private String pageSize;

    public String getUserName() {
        return userName;
    }

    public String gettClzName() {
        return tClzName;
    }

    public String gettClzId() {
        return tClzId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }
}
