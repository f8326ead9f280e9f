/*
 * Does no work for the exam preview request; the handler ignores its arguments and always returns
 * null.
 */
package com.fenrevel.app.h5Correspond.biz.teacher;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;

/**
 * 显示考试预览
 */
public class ShowExamPreviewBiz implements IBiz {
    @Override
    public String handleBiz(Context context, IBean bean) {
        return null;
    }
}
