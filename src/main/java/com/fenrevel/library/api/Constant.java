/*
 * Holds the server addresses as mutable statics; setHOST and setWebUrl also save the value through
 * SPManager under HOST and WEB_URL. getWebUrl falls back to HOST when WEB_URL is empty or null,
 * and UPGRADE_HOST stays null until assigned.
 */
package com.fenrevel.library.api;

import android.text.TextUtils;

import com.fenrevel.library.manager.SPManager;

public class Constant {
    public static final String HOST_PREVIEW = "http://ow365.cn/?i=YOUR_OW365_ID&ssl=1&furl=";


    public static final String userTypeS = "STUDENT";
    public static final String userTypeT = "TEACHER";
    public static String HOST = "";
    public static String WEB_URL = "";
    //请求版本维护域名
    public static String UPGRADE_HOST;

    //内置H5索引
    public static String LOCAL_H5_INDEX = "file:///android_asset/dist/index.html";

    public static String getHOST() {
        return HOST;
    }

    /**
     * Changing HOST does not register a Retrofit; ApiManager.init must run again for the new host.
     */
    public static void setHOST(String HOST) {
        Constant.HOST = HOST;
        SPManager.get().putValue("HOST", HOST);

    }

    public static String getWebUrl() {
        if (TextUtils.isEmpty(WEB_URL)) {
            return HOST;
        }
        return WEB_URL;
    }

    public static void setWebUrl(String WEB_URL) {
        Constant.WEB_URL = WEB_URL;
        SPManager.get().putValue("WEB_URL", WEB_URL);
    }

}
