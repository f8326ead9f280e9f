/*
 * Request for one page of problems filtered by course and key point; build stores the four strings
 * in the order course id, key point id, page number, page size.
 */
package com.cytebex.protocol.mode.request;

public class RQProblemList {

    public static RQProblemList build(String courseId, String keyPointId, String pageNo, String pageSize) {
        RQProblemList rq = new RQProblemList();
        rq.courseId = courseId;
        rq.keyPointId = keyPointId;
        rq.pageNo = pageNo;
        rq.pageSize = pageSize;
        return rq;
    }

    private String courseId;
    private String keyPointId;
    /**
     * Page number and size stay strings; nothing here checks that they are numeric or positive.
     */
    private String pageNo;
    private String pageSize;

    public String getCourseId() {
        return courseId;
    }

    public String getKeyPointId() {
        return keyPointId;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }
}
