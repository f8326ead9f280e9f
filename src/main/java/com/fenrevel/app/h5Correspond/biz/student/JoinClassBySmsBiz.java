package com.fenrevel.app.h5Correspond.biz.student;

import com.fenrevel.app.h5Correspond.biz.PostBeanBiz;

/**
 * Result of joining a class by SMS token, shown by JoinClassBySmsActivity: the bean is posted on the bus.
 */
public class JoinClassBySmsBiz extends PostBeanBiz {
}
