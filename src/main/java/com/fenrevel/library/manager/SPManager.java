/*
 * Wraps Android SharedPreferences files behind cached per-file instances that get() chooses by
 * name. Each instance holds only a file name and reopens that file through the application context
 * on every read or write. The typed putValue overloads write synchronously with commit and return
 * the instance for chaining, while clear and remove write asynchronously with apply. Lists are
 * flattened to one comma-joined string, and the user file's name is derived from the userid stored
 * in the app file.
 */
package com.fenrevel.library.manager;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenrevel.library.base.ContextUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * desc : 本地信息存储工具类
 */

public class SPManager {
    /**
     * Name of the preferences file this instance reads and writes; it is set once, by the
     * constructor.
     */
    private String DATA = "hoolay";

    public static final String DATA_APP = "hoolay";
    public static final String DATA_SETTING = "_data_setting";
    public static final String DATA_COOKIES = "_data_cookies";
    public static final String DATA_USER = "hoolay_user";

    /**
     * client keeps only the latest uncached name; the other four fields cache the fixed names.
     */
    private static SPManager client;
    private static SPManager appClient;
    private static SPManager cookiesClient;
    private static SPManager settingClient;
    private static SPManager userClient;

    private SPManager(String data) {
        this.DATA = data;
    }

    /**
     * Clears the static caches, not the stored data, so the next get() builds fresh instances,
     * including a user file chosen by the current userid.
     */
    public void destroy() {
        appClient = null;
        cookiesClient = null;
        userClient = null;
        settingClient = null;
        client = null;
    }

    public static SPManager get() {
        return get(DATA_APP);
    }

    public static SPManager get(String name) {
        switch (name) {
            case DATA_SETTING:
                if (settingClient == null)
                    settingClient = new SPManager(DATA_SETTING);
                return settingClient;
            // DATA_COOKIES and DATA_APP each keep their own cached instance and file.
            case DATA_COOKIES:
                if (cookiesClient == null) {
                    cookiesClient = new SPManager(DATA_COOKIES);
                }
                return cookiesClient;
            case DATA_APP:
                if (appClient == null) {
                    appClient = new SPManager(DATA_APP);
                }
                return appClient;
            case DATA_USER:
                if (userClient == null) {
                    // The user file name is fixed when the instance is first built: with userid
                    // "42" in the app file it is "hoolay_user42", and with no userid it is
                    // "hoolay_user".
                    String userId = get().getString("userid", "");
                    userClient = new SPManager(DATA_USER + userId);
                }
                return userClient;
            default:
                // Any name outside the four constants gets a new instance on every call; only the
                // latest one is kept in client.
                client = new SPManager(name);
                return client;
        }

    }


    public void clear() {
        // Deletes every key in this file; apply returns before the write reaches disk.
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.clear();
        editor.apply();

    }

    public void remove(String key) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.remove(key);
        editor.apply();
    }

    public SPManager putValue(String key, int value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt(key, value);
        editor.commit();
        return this;
    }


    public SPManager putValue(String key, List value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // Joins each element's string form with commas, so [1, 2, 3] is stored as "1,2,3" and an
        // empty list as "".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < value.size(); i++) {
            if (i == 0) {
                sb.append(value.get(0));
            } else {
                sb.append("," + value.get(i));
            }
        }
        editor.putString(key, sb.toString());
        editor.commit();
        return this;
    }


    public SPManager putValue(String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(key, value);
        editor.commit();
        return this;
    }

    public SPManager putValue(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(key, value);
        editor.commit();
        return this;
    }

    public SPManager putValue(String key, HashSet value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putStringSet(key, value);
        editor.commit();
        return this;
    }


    public SPManager putValue(String key, long value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putLong(key, value);
        editor.commit();
        return this;
    }

    public HashSet getStringSet(String key) {
        // A missing key yields a new empty set.
        return (HashSet) getSharedPreferences().getStringSet(key, new HashSet<>());
    }

    public List getList(String key) {
        List strList = new ArrayList<>();
        String str = getSharedPreferences().getString(key, "");
        // An empty or missing value gives an empty list rather than a list holding one empty
        // string.
        if (TextUtils.isEmpty(str)) {
            return strList;
        }
        // Elements come back as Strings, so "1,2,3" gives ["1", "2", "3"]; an element that itself
        // contained a comma comes back split in two.
        String[] strArray = str.split(",");
        for (int i = 0; i < strArray.length; i++) {
            strList.add(strArray[i]);
        }
        return strList;
    }

    public String getString(String key, String defValue) {

        return getSharedPreferences().getString(key, defValue);
    }

    public boolean getBoolean(String key, Boolean defValue) {
        // defValue is unboxed, so it must not be null.
        return getSharedPreferences().getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return getSharedPreferences().getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return getSharedPreferences().getLong(key, defValue);
    }


    private SharedPreferences getSharedPreferences() {
        // Looked up on every call, so ContextUtil's application must be available before any read
        // or write.
        return ContextUtil.getApplication().getSharedPreferences(DATA, Activity.MODE_PRIVATE);
    }


}
