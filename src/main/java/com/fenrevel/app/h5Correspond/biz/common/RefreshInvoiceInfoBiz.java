package com.fenrevel.app.h5Correspond.biz.common;

import com.fenrevel.app.h5Correspond.biz.PostBeanBiz;

/**
 * Invoice info changed; the order screens listening refresh: the bean is posted on the bus.
 */
public class RefreshInvoiceInfoBiz extends PostBeanBiz {
}
