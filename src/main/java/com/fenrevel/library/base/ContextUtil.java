/*
 * Keeps one Application in a static field; getApplication returns null until set runs.
 */
package com.fenrevel.library.base;

import android.app.Application;

/**
 * description:上下文工具类 方便获取application进行后续操作
 *
 */
public class ContextUtil {
    private static Application instance;

    /**
     * 初始化 获取上下文
     */
    public static void set(Application application){
        instance = application;
    }

    public static Application getApplication() {
        return instance;
    }
}
