package com.fenrevel.app.h5Correspond.dao.common;

/**
 * The trade part of an Alipay result. No caller reads it.
 */
public class AlipayResultResultResponse {
}
