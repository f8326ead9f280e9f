/*
 * Request carrying a course's name, description, cover image address and id; build sets all four
 * fields in one call, and the getters and setters read and write them one by one.
 */
package com.fenrevel.app.protocol.mode.request;

public class RQCreateLesson {
    /*
      courseId	String
                课程id
    courseName	String	课程名称
    courseDescribe	String	课程描述
    coverImgUrl	String
        课程封面地址
        */

    private String courseName;
    private String courseDescribe;
    private String coverImgUrl;
    private String courseId;

    /**
     * Argument order is courseName, courseDescribe, coverImgUrl, courseId, which differs from the
     * field comment above that lists courseId first; all four are Strings, so a mix-up compiles
     * without error.
     */
    public static RQCreateLesson build(String courseName, String courseDescribe, String coverImgUrl, String courseId) {
        RQCreateLesson rqCreateLesson = new RQCreateLesson();
        rqCreateLesson.setCourseName(courseName);
        rqCreateLesson.setCourseDescribe(courseDescribe);
        rqCreateLesson.setCoverImgUrl(coverImgUrl);
        rqCreateLesson.setCourseId(courseId);
        return rqCreateLesson;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseDescribe(String courseDescribe) {
        this.courseDescribe = courseDescribe;
    }

    public String getCourseDescribe() {
        return courseDescribe;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseId() {
        return courseId;
    }

}
