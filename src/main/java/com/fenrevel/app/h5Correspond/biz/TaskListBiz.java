/*
 * Stores the course id and the teach class name from a task list bean in user info data, then
 * returns null.
 */
package com.fenrevel.app.h5Correspond.biz;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.task.H5TaskList;
import com.fenrevel.app.sharedpreferceData.UserInfoData;

/**
 * 保存点击的tClz信息
 */
public class TaskListBiz implements IBiz {

    @Override
    public String handleBiz(Context context, IBean bean) {
        // Null and other bean types leave the stored values untouched.
        if (bean instanceof H5TaskList) {
            H5TaskList model = (H5TaskList) bean;
            UserInfoData.getInstance().storeCurrentCourseId(model.id);
            UserInfoData.getInstance().storeTeachClassName(model.tClzName);
        }
        return null;
    }

}
