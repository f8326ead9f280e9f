/*
 * Remembers which course and class the user entered the task list from, by saving the H5TaskList
 * bean's id and tClzName in UserInfoData.
 */
package biz.brivonix.biz;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.task.H5TaskList;

import com.fenrevel.app.sharedpreferceData.UserInfoData;

public class TaskListBiz implements IBiz {

    @Override
    public String handleBiz(Context context, IBean iBean) {
        //保存进入作业的状态
        if (iBean != null && iBean instanceof H5TaskList) {
            // Null and other bean types store nothing; the reply is always null.
            H5TaskList h5TaskList = (H5TaskList) iBean;
            UserInfoData.getInstance().storeCurrentCourseId(h5TaskList.id);//存储当前课程ID
            UserInfoData.getInstance().storeTeachClassName(h5TaskList.tClzName);//存储班级名
        }
        return null;
    }

}
