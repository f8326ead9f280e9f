package com.fenrevel.app.h5Correspond.biz.teacher;

import com.fenrevel.app.h5Correspond.biz.PostBeanBiz;

/**
 * Student list move choice (visible, page): the bean is posted on the bus.
 */
public class StudentListChooseMoveBiz extends PostBeanBiz {
}
