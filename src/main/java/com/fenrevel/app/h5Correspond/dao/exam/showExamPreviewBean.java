/*
 * Paper id and name from showExamPreview. The package-private fields are filled by Gson reflection
 * and exposed only through getters.
 */
package com.fenrevel.app.h5Correspond.dao.exam;

import com.fenrevel.app.h5Correspond.IBean;

public class showExamPreviewBean implements IBean {

    String paperId;
    String paperName;

    public String getPaperId() {
        return paperId;
    }

    public String getPaperName() {
        return paperName;
    }

    @Override
    public boolean isInitFail() {
        return false;
    }
}
