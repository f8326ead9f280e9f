/*
 * Field-less bean marking a request to open the teacher main page.
 */
package biz.brivonix.dao.teacher.main;

import com.fenrevel.app.h5Correspond.IBean;

public class H5TeacherMain implements IBean {

    @Override
    public boolean isInitFail() {
        return false;
    }
}
