package com.fenrevel.app.h5Correspond.biz.teacher;

import com.fenrevel.app.h5Correspond.biz.PostBeanBiz;

/**
 * Exam post status page button (show, buttonTxt): the bean is posted on the bus.
 */
public class ExamPostStatusPageButtonBiz extends PostBeanBiz {
}
