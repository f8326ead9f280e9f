/*
 * Stores lesson details edited by the teacher by passing the bean, as an H5TeacherLessonDetail, to
 * UserInfoData, and returns null.
 */
package com.fenrevel.app.h5Correspond.biz.teacher.lesson;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.course.H5TeacherLessonDetail;
import com.fenrevel.app.sharedpreferceData.UserInfoData;

/**
 * 保存教师修改的课程信息
 */
public class TeacherModifyLessonBiz implements IBiz {
    @Override
    public String handleBiz(Context context, IBean bean) {
        // A null bean is skipped without storing anything; a bean of another type would fail the
        // cast.
        if (bean != null) {
            H5TeacherLessonDetail h5TeacherLessonDetail = (H5TeacherLessonDetail) bean;
            UserInfoData.getInstance().storeTeacherLessonInfo(h5TeacherLessonDetail);
        }
        return null;
    }
}
