/*
 * Handles an H5 request to edit a lesson by unpacking the bean's course id, name, introduction
 * text and cover image URL and passing them to ModifyLessonActivity.launch.
 */
package biz.brivonix.biz.teacher.lesson;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import biz.brivonix.dao.course.H5ModifyTeacherLesson;

import teacher.module.lesson.ModifyLessonActivity;

/**
 * 跳转修改讲课页面
 *
 */
public class LaunchModifyLessonBiz implements IBiz {

    @Override
    public String handleBiz(Context context, IBean bean) {
        // A null bean does nothing, and any other bean must be an H5ModifyTeacherLesson or the
        // cast throws ClassCastException.
        if(bean != null) {
            H5ModifyTeacherLesson modifyTeacherLesson = (H5ModifyTeacherLesson) bean;
            ModifyLessonActivity.launch(context, modifyTeacherLesson.courseId, modifyTeacherLesson.courseName,
                    modifyTeacherLesson.introductionTxt, modifyTeacherLesson.coverImgUrl);
        }
        return null;
    }
}
