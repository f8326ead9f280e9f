package biz.brivonix.biz;

import android.content.Context;

import biz.brivonix.IBean;
import biz.brivonix.IBiz;
import biz.brivonix.dao.exam.H5Exam;

public class ExamBiz implements IBiz {
    @Override
    public String handleBiz(Context context, IBean iBean) {
        // Returns null for every input, whatever the bean type.
        if (iBean != null && iBean instanceof H5Exam) {
            H5Exam h5Exam = (H5Exam) iBean;
        }
        return null;
    }
}
