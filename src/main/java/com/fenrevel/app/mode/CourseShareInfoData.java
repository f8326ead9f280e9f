package com.fenrevel.app.mode;

import com.fenrevel.app.protocol.mode.responseChildMode.Course;

/**
 * The shared course last opened from a scanned share code, with the link it came from, kept for
 * the pages that show it (and for getData).
 */
public class CourseShareInfoData {
    private static CourseShareInfoData courseShareInfoData;
    private String url;
    private Boolean courseShareEnabled;
    private Course course;

    public static CourseShareInfoData getCourseShareInfoData() {
        return courseShareInfoData;
    }

    public static void setCourseShareInfoData(CourseShareInfoData data) {
        courseShareInfoData = data;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Boolean getCourseShareEnabled() {
        return courseShareEnabled;
    }

    public Course getCourse() {
        return course;
    }
}
