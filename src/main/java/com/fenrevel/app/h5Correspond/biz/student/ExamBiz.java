/*
 * Accepts an exam bean from the web page and returns null. An H5Exam bean is cast, and any other
 * bean type passes through without error.
 */
package com.fenrevel.app.h5Correspond.biz.student;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.exam.H5Exam;

public class ExamBiz implements IBiz {
    @Override
    public String handleBiz(Context context, IBean bean) {
        if (bean instanceof H5Exam){
            H5Exam bean2 = (H5Exam) bean;
        }
        return null;
    }
}
