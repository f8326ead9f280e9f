/*
 * Eagerly created singleton that reads the saved course id and user name from SPManager, returning
 * an empty string when a key is absent.
 */
package com.fenrevel.library;

import com.fenrevel.library.manager.SPManager;

/*
 读取保存在本地的用户信息
 */
public class UserInfoData {

    private static UserInfoData instance = new UserInfoData();

    private UserInfoData() {
    }

    public static UserInfoData getInstance() {
        return instance;
    }

    public String getCourseId() {
        return SPManager.get().getString("courseId", "");
    }

    public String getUserName() {
        return SPManager.get().getString("userName", "");
    }
}
