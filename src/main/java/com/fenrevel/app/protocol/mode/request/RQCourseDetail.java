/*
 * Request carrying the filters for a course detail query as plain strings. build fills all eight
 * fields in one call, in the order of its parameters. The class checks nothing itself, so it does
 * not enforce which filter combination the caller uses, and it does not require any field to be
 * set.
 */
package com.fenrevel.app.protocol.mode.request;

/**
 * 包含两种过滤条件，一种是 查询“全部，已标注资源，有关联笔记，重难点”资源内容。isAll,isMarked,hasNote,keyword。
 * 另外一种是关联知识点，kpTagId，此处"全部"指本课程下的所有资源。
 */
public class RQCourseDetail {
    private String courseId;
    private String userName;
    private String tagId;

    /**
     * The flags are strings, not booleans, so whatever text the caller passes is stored unchanged;
     * passing null leaves the field null.
     */
    private String isAll;
    private String isMarked;
    private String hasNote;
    private String keyword;

    private String kpTagId;

    public String getKpTagId() {
        return kpTagId;
    }

    public void setKpTagId(String kpTagId) {
        this.kpTagId = kpTagId;
    }

    /**
     * All eight parameters are Strings, so swapping two arguments still compiles and silently sets
     * the wrong filter; keep the order courseId, userName, tagId, isAll, isMarked, hasNote,
     * keyword, kpTagId.
     */
    public static RQCourseDetail build(String courseId, String userName, String tagId, String isAll, String isMarked, String hasNote, String keyword, String kpTagId) {
        RQCourseDetail rqCourseDetail = new RQCourseDetail();
        rqCourseDetail.setCourseId(courseId);
        rqCourseDetail.setUserName(userName);
        rqCourseDetail.setTagId(tagId);

        rqCourseDetail.setIsAll(isAll);
        rqCourseDetail.setIsMarked(isMarked);
        rqCourseDetail.setHasNote(hasNote);
        rqCourseDetail.setKeyword(keyword);
        rqCourseDetail.setKpTagId(kpTagId);

        return rqCourseDetail;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getHasNote() {
        return hasNote;
    }

    public void setHasNote(String hasNote) {
        this.hasNote = hasNote;
    }

    public String getIsAll() {
        return isAll;
    }

    public void setIsAll(String isAll) {
        this.isAll = isAll;
    }

    public String getIsMarked() {
        return isMarked;
    }

    public void setIsMarked(String isMarked) {
        this.isMarked = isMarked;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
