/*
 * Keeps one app-wide static list of strings, shared by every caller.
 */
package com.fenrevel.app.constant;

import java.util.ArrayList;

public class TempData {
    //临时零时的删除文件
    public static ArrayList<String> audioDeleteFile =new ArrayList<>();
}
