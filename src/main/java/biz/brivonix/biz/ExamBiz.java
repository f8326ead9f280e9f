/*
 * Accepts an exam request bean; nothing is stored or launched, and the reply is null for any
 * input.
 */
package biz.brivonix.biz;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.exam.H5Exam;

public class ExamBiz implements IBiz {
    @Override
    public String handleBiz(Context context, IBean iBean) {
        if (iBean != null && iBean instanceof H5Exam) {
            H5Exam h5Exam = (H5Exam) iBean;
        }
        return null;
    }
}
