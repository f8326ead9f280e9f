/*
 * Bean naming one exam by its id and display name, matching the data object of the sample message.
 */
package biz.brivonix.dao.exam;

import com.fenrevel.app.h5Correspond.IBean;

public class H5Exam implements IBean {

    // {"action":"exam","data":{"examId":"1023","name":"demo试卷"}}

    public String examId;

    public String name;

    @Override
    public boolean isInitFail() {
        return false;
    }
}
