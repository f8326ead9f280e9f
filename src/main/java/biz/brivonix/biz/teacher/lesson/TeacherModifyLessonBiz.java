/*
 * Stores lesson details sent from an H5 page by handing the H5TeacherLessonDetail bean to the
 * UserInfoData singleton; nothing is opened and the result is null.
 */
package biz.brivonix.biz.teacher.lesson;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.course.H5TeacherLessonDetail;

import com.fenrevel.app.sharedpreferceData.UserInfoData;

/**
 * 保存讲课详情，修改讲课
 */
public class TeacherModifyLessonBiz implements IBiz {

    @Override
    public String handleBiz(Context context, IBean bean) {
        // A null bean is skipped; a bean of any other type fails the cast.
        if(bean != null) {
            H5TeacherLessonDetail teacherLessonDetail = (H5TeacherLessonDetail) bean;
            UserInfoData.getInstance().storeTeacherLessonInfo(teacherLessonDetail);
        }
        return null;
    }
}
