/*
 * Lesson-invite result of a scan, which BeanFactoryImpl tries first for the scan tag.
 */
package com.fenrevel.app.h5Correspond.dao.scan;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenrevel.app.h5Correspond.IBean;

public class H5AddLessonScan implements IBean {


    /**
     * name : 市局考试三
     */

    public String inviteQr;
    public String name;
    public String topOrgName;
    public String type;

    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public boolean isInitFail() {
        // True only when inviteQr, name and topOrgName are all null or empty; type plays no part
        // in this check.
        return TextUtils.isEmpty(inviteQr) && TextUtils.isEmpty(name) && TextUtils.isEmpty(topOrgName);
    }
}
