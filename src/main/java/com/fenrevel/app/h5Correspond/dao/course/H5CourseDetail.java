/*
 * Holds the course-detail payload from the web page, filled by Gson under the courseDetail tag.
 * Each JSON key maps to the field with the same name, and isInitFail always returns false.
 */
package com.fenrevel.app.h5Correspond.dao.course;

import com.fenrevel.app.h5Correspond.IBean;

public class H5CourseDetail implements IBean {

    /**
     * courseId : 2215eabd43114ede9d1450d73da211df
     * courseName : 市局考试考试1
     * tclzId : 3e3fe62d197d424f94a980172d4d93a7
     * roleType : chiefTeacher
     * isAssistant : false
     */

    public String courseId;
    public String courseName;
    public String tclzId;
    public String roleType;
    /**
     * Absent keys leave this and closePage false, because Gson keeps Java defaults.
     */
    public boolean isAssistant;
    public String chiefTeacherId;
    public boolean closePage;

    public String getRoleType() {
        return roleType;
    }

    @Override
    public boolean isInitFail() {
        return false;
    }
}
