/*
 * Maps one URL string to another in shared preferences, using the first URL itself as the key.
 * getResourceUrl returns an empty string when nothing is stored, and removeResourceUrl deletes the
 * entry.
 */
package com.fenrevel.app.data;

import com.fenrevel.app.XBApplication;
import com.fenrevel.util.XBSharedPreferencesUtil;

public class ResourceInfoData {

    public static void setResourceUrl(String url, String allUrl) {
        XBSharedPreferencesUtil.load(XBApplication.mXBApplication);
        XBSharedPreferencesUtil.putString(url, allUrl);
        XBSharedPreferencesUtil.commit();
    }

    public static String getResourceUrl(String url) {
        return XBSharedPreferencesUtil.getSharedPreferences(XBApplication.mXBApplication).getString(url, "");
    }

    public static void removeResourceUrl(String url) {
        XBSharedPreferencesUtil.load(XBApplication.mXBApplication);
        XBSharedPreferencesUtil.remove(url);
        XBSharedPreferencesUtil.commit();
    }
}
