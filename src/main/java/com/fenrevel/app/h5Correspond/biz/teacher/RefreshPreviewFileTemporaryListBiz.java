package com.fenrevel.app.h5Correspond.biz.teacher;

import com.fenrevel.app.h5Correspond.biz.PostBeanBiz;

/**
 * The temporary preview list changed: the bean is posted on the bus.
 */
public class RefreshPreviewFileTemporaryListBiz extends PostBeanBiz {
}
