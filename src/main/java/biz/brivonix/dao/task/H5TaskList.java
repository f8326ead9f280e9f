/*
 * Bean naming a course for a task list by its id and tClzName; isInitFail always returns false.
 */
package biz.brivonix.dao.task;

import com.fenrevel.app.h5Correspond.IBean;

public class H5TaskList implements IBean {

    public String id; // 课程id

    public String tClzName; // 课程名

    @Override
    public boolean isInitFail() {
        return false;
    }
}
