package com.fenrevel.app.h5Correspond.biz.teacher;

import com.fenrevel.app.h5Correspond.biz.PostBeanBiz;

/**
 * An attendance search selection was made: the bean is posted on the bus.
 */
public class SignSearchSelectBiz extends PostBeanBiz {
}
