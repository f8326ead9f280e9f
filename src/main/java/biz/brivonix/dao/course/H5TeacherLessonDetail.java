/*
 * Bean with the same four lesson fields as H5ModifyTeacherLesson: course id, name, introduction
 * text and cover image URL.
 */
package biz.brivonix.dao.course;

import com.fenrevel.app.h5Correspond.IBean;

public class H5TeacherLessonDetail implements IBean {

    public String courseId;// 课程id

    public String courseName;// 课程名

    public String introductionTxt;// 课程简介

    public String coverImgUrl;// 课程封面url

    @Override
    public boolean isInitFail() {
        return false;
    }
}
