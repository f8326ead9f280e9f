/*
 * Exam id and name parsed under the exam tag; the JSON keys must match the field names exactly.
 */
package com.fenrevel.app.h5Correspond.dao.exam;

import com.fenrevel.app.h5Correspond.IBean;

public class H5Exam implements IBean {
    /**
     * examId : 1f69a1bda972405ca13697ee394c0df0
     * name : 一起来拼吧
     */

    public String examId;
    public String name;

    @Override
    public boolean isInitFail() {
        return false;
    }
}
