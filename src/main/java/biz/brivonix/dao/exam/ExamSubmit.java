/*
 * Bean for a saveData message: a key naming the item and its value string, such as answers
 * "1,2,3,4"; the sample's examId has no matching field.
 */
package biz.brivonix.dao.exam;

import com.fenrevel.app.h5Correspond.IBean;

public class ExamSubmit implements IBean {

    // saveData | {"key":"answer","value":"1,2,3,4","examId":"预留字段"}

    public String key;
    public String value;

    @Override
    public boolean isInitFail() {
        return false;
    }
}
