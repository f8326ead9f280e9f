/*
 * Bean that keeps a course file import payload as one raw json string, left unparsed.
 */
package biz.brivonix.dao.course;

import com.fenrevel.app.h5Correspond.IBean;

/**
 * 上传导入课程文件
 */
public class H5CreateCourseFile implements IBean {

    public String json;

    @Override
    public boolean isInitFail() {
        return false;
    }
}
