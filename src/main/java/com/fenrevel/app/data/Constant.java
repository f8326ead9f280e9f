/*
 * Keeps the app's server addresses in mutable static fields: HOST for the main server, WEB_URL for
 * web pages, a bundled asset page for testing and an upgrade host. The two setters also save their
 * value in shared preferences under "HOST" and "WEB_URL". getWebUrl returns HOST whenever WEB_URL
 * is null or empty.
 */
package com.fenrevel.app.data;

import android.text.TextUtils;

import com.fenrevel.app.XBApplication;
import com.fenrevel.util.XBSharedPreferencesUtil;

import retrofit.RestAdapter;

public class Constant {

    public static final RestAdapter.LogLevel LOG = RestAdapter.LogLevel.FULL;

    static public String HOST = "";
    static public String TEST_HOST = "file:///android_asset/index.html";

    static public String UPGRADE_HOST = "https://cloud.upgrade.example";

    static public String WEB_URL = "";

    public static String getHOST() {
        return HOST;
    }
    public static void setHOST(String HOST) {
        Constant.HOST = HOST;
        XBSharedPreferencesUtil.load(XBApplication.mXBApplication);
        XBSharedPreferencesUtil.putString("HOST", HOST);
        XBSharedPreferencesUtil.commit();
    }

    public static String getWebUrl() {
        return TextUtils.isEmpty(WEB_URL) ? HOST : WEB_URL;
    }

    public static void setWebUrl(String webUrl) {
        WEB_URL = webUrl;
        XBSharedPreferencesUtil.load(XBApplication.mXBApplication);
        XBSharedPreferencesUtil.putString("WEB_URL", WEB_URL);
        XBSharedPreferencesUtil.commit();
    }
}
