package com.fenrevel.app.mode;

import com.fenrevel.app.protocol.mode.responseChildMode.Course;

/**
 * The shared course last opened from a share link, kept for the page to read through getData.
 */
public class CourseShareInfoData {
    private static CourseShareInfoData courseShareInfoData;
    private String url;
    private Course course;

    public static CourseShareInfoData getCourseShareInfoData() {
        return courseShareInfoData;
    }

    public String getUrl() {
        return url;
    }

    public Course getCourse() {
        return course;
    }
}
