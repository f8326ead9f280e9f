package com.fenrevel.app.h5Correspond.biz.common;

import com.fenrevel.app.h5Correspond.biz.PostBeanBiz;

/**
 * New window title (WebChangeTitle) for the native title bar: the bean is posted on the bus.
 */
public class ChangeWindowTitleBiz extends PostBeanBiz {
}
