package com.fenrevel.app.h5Correspond.biz.teacher;

import com.fenrevel.app.h5Correspond.biz.PostBeanBiz;

/**
 * Whether every item of the release list is selected: the bean is posted on the bus.
 */
public class SettingReleaseResourceButtonBiz extends PostBeanBiz {
}
