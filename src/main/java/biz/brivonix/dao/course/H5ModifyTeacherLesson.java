/*
 * Bean with the course id, name, introduction text and cover URL that LaunchModifyLessonBiz
 * passes, in that order, to ModifyLessonActivity.launch.
 */
package biz.brivonix.dao.course;

import com.fenrevel.app.h5Correspond.IBean;

public class H5ModifyTeacherLesson implements IBean {

    public String courseId;// 课程id

    public String courseName;// 课程名

    public String introductionTxt;// 课程简介

    public String coverImgUrl;// 课程封面url

    @Override
    public boolean isInitFail() {
        return false;
    }
}
