/*
 * Bean naming a course and the lesson it belongs to: a lesson id, a course id and a course name,
 * all plain public strings.
 */
package biz.brivonix.dao.course;

import com.fenrevel.app.h5Correspond.IBean;

public class H5CourseDetail implements IBean {

    public String tclzId;// 讲课id

    public String courseId;// 课程id

    public String courseName;// 课程名

    @Override
    public boolean isInitFail() {
        return false;
    }
}
