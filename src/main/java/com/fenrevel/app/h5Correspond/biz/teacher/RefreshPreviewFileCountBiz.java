package com.fenrevel.app.h5Correspond.biz.teacher;

import com.fenrevel.app.h5Correspond.biz.PostBeanBiz;

/**
 * Count of files in the release preview area: the bean is posted on the bus.
 */
public class RefreshPreviewFileCountBiz extends PostBeanBiz {
}
