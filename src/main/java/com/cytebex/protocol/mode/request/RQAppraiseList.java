/*
 * Holds the query of Api.getClassAppraises: user, course and teaching class name, then page number
 * and page size, all as Strings.
 */
package com.cytebex.protocol.mode.request;

public class RQAppraiseList {

    /**
     * Arguments follow the Api method's order. Because every one is a String, swapping pageNo and
     * pageSize still compiles. build(user, course, clz, "2", "10") asks for pageNo 2 with pageSize
     * 10.
     */
    public static RQAppraiseList build(String userName, String courseId, String tClzName, String pageNo, String pageSize) {
        RQAppraiseList rq = new RQAppraiseList();
        rq.userName = userName;
        rq.courseId = courseId;
        rq.tClzName = tClzName;
        rq.pageNo = pageNo;
        rq.pageSize = pageSize;
        return rq;
    }

    private String userName;
    private String courseId;
    private String tClzName;
    private String pageNo;
    private String pageSize;

    public String getUserName() {
        return userName;
    }

    public String getCourseId() {
        return courseId;
    }

    public String gettClzName() {
        return tClzName;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }
}
