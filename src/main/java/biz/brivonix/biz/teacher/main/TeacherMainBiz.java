/*
 * Opens TeacherMainActivity and then finishes the calling screen; the bean is ignored.
 */
package biz.brivonix.biz.teacher.main;

import android.app.Activity;
import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;

import teacher.module.main.TeacherMainActivity;

/**
 * 跳转主页面
 */
public class TeacherMainBiz implements IBiz {

    @Override
    public String handleBiz(Context context, IBean bean) {
        // context must be an Activity, because after the launch it is cast to one so that it can
        // be finished.
        TeacherMainActivity.launch(context);
        ((Activity)context).finish();
        return null;
    }
}
