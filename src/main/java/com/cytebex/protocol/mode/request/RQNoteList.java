/*
 * Holds the paging and filters of Api.noteList, starting with pageSize then pageNum in the same
 * order that call uses.
 */
package com.cytebex.protocol.mode.request;

public class RQNoteList {

    /**
     * To get the second page of 20 notes, a caller passes "20" then "2". Reversing the first two
     * still compiles, since every argument is a String.
     */
    public static RQNoteList build(String pageSize, String pageNum, String userName, String courseId, String keyPointId) {
        RQNoteList rq = new RQNoteList();
        rq.pageSize = pageSize;
        rq.pageNum = pageNum;
        rq.userName = userName;
        rq.courseId = courseId;
        rq.keyPointId = keyPointId;
        return rq;
    }

    private String pageSize;
    private String pageNum;
    private String userName;
    private String courseId;
    private String keyPointId;

    public String getPageSize() {
        return pageSize;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getUserName() {
        return userName;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getKeyPointId() {
        return keyPointId;
    }
}
