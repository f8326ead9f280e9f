/*
 * Id and tClzName from the taskList tag, matched to the JSON keys case-sensitively.
 */
package com.fenrevel.app.h5Correspond.dao.task;

import com.fenrevel.app.h5Correspond.IBean;

public class H5TaskList implements IBean {

    /**
     * id : c23bcb8be7544dee9a6d6653ca99912f
     * tClzName : 你个哈哈哈哈哈班级
     */

    public String id;
    public String tClzName;

    @Override
    public boolean isInitFail() {
        return false;
    }
}
