/*
 * Opens a lesson detail screen for an H5CourseDetail bean: the bean is first stored in
 * UserInfoData, then the stored user type picks which screen is launched.
 */
package biz.brivonix.biz;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.course.H5CourseDetail;

import com.fenrevel.app.sharedpreferceData.UserInfoData;

import student.module.lesson.StudentLessonDetailActivity;

import teacher.module.lesson.TeacherLessonDetailActivity;

public class CourseDetailBiz implements IBiz {

    @Override
    public String handleBiz(Context context, IBean iBean) {
        // Beans of other types, and null, store and launch nothing; the reply is null in every
        // case.
        if (iBean != null && iBean instanceof H5CourseDetail) {
            H5CourseDetail h5CourseDetail = (H5CourseDetail) iBean;
            UserInfoData.getInstance().storeH5Course(h5CourseDetail);

            // Only the exact string STUDENT opens the student screen; any other user type opens
            // the teacher screen.
            if (UserInfoData.getInstance().getUserType().equals("STUDENT")){
                StudentLessonDetailActivity.launch(context);
            } else {
                TeacherLessonDetailActivity.launch(context);
            }
        }
        return null;
    }
}
