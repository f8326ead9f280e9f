/*
 * Contract for bridge beans, which report whether their initialization failed.
 */
package com.fenrevel.app.h5Correspond;

/**
 * H5协议的bean基类
 */
public interface IBean {

    boolean isInitFail();

}
