package com.fenrevel.app.mode;

import com.fenrevel.app.protocol.mode.responseChildMode.Course;

/**
 * The shared course last opened from a share link (ScanResultActivity), kept for the page to read
 * through getData.
 */
public class CourseShareInfoData {
    private static CourseShareInfoData courseShareInfoData;
    private String url;
    private Course course;
    private Boolean courseShareEnabled;

    public static CourseShareInfoData getCourseShareInfoData() {
        return courseShareInfoData;
    }

    public static void setCourseShareInfoData(CourseShareInfoData courseShareInfoData) {
        CourseShareInfoData.courseShareInfoData = courseShareInfoData;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Course getCourse() {
        return course;
    }

    public Boolean getCourseShareEnabled() {
        return courseShareEnabled;
    }
}
