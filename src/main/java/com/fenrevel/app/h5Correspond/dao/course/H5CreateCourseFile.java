/*
 * Carries one raw JSON string, parsed under the createCourseFile tag.
 */
package com.fenrevel.app.h5Correspond.dao.course;

import com.fenrevel.app.h5Correspond.IBean;

public class H5CreateCourseFile implements IBean {

    public String json;

    @Override
    public boolean isInitFail() {
        return false;
    }
}
