package com.fenrevel.app.h5Correspond.biz.common;

import com.fenrevel.app.h5Correspond.biz.PostBeanBiz;

/**
 * Title bar right button state (clickAble, page) for the native title bar: the bean is posted on the bus.
 */
public class TitleBarRightButtonStatusBiz extends PostBeanBiz {
}
