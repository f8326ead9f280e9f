/*
 * Writes key-value settings through one static SharedPreferences.Editor. load opens the named
 * file, or the default "hoolay" file, and replaces the editor. The put and remove calls queue
 * changes on that editor and return the instance so calls can be chained; nothing reaches storage
 * until commit. load must come before any put or remove, since those use mEditor directly.
 */
package com.fenrevel.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class XBSharedPreferencesUtil {
    private final static String DATA = "hoolay";
    public static SharedPreferences.Editor mEditor;
    private static XBSharedPreferencesUtil mSharedPreferencesUtil;

    public static void load(Context context, String data) {
        // Calling load again drops the previous editor, and any changes on it that were not
        // committed are lost.
        mSharedPreferencesUtil = new XBSharedPreferencesUtil();
        mEditor = context.getSharedPreferences(data, Context.MODE_PRIVATE).edit();
    }

    public static SharedPreferences getSharedPreferences(Context context, String data) {
        return context.getSharedPreferences(data, Context.MODE_PRIVATE);
    }

    public static void load(Context context) {
        mSharedPreferencesUtil = new XBSharedPreferencesUtil();
        mEditor = context.getSharedPreferences(DATA, Context.MODE_PRIVATE).edit();
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(DATA, Context.MODE_PRIVATE);
    }

    public static XBSharedPreferencesUtil putString(String key, String value) {
        mEditor.putString(key, value);
        return mSharedPreferencesUtil;
    }

    public static XBSharedPreferencesUtil putBoolean(String key, boolean value) {
        mEditor.putBoolean(key, value);
        return mSharedPreferencesUtil;
    }

    public static XBSharedPreferencesUtil putInt(String key, int value) {
        mEditor.putInt(key, value);
        return mSharedPreferencesUtil;
    }

    /**
     * putStringSet expects a Set of String; the raw type lets other element types compile.
     */
    public static XBSharedPreferencesUtil putSet(String key, Set value) {
        mEditor.putStringSet(key, value);
        return mSharedPreferencesUtil;
    }

    public static XBSharedPreferencesUtil remove(String key) {
        mEditor.remove(key);
        return mSharedPreferencesUtil;
    }
    public static void commit() {
        if (mEditor != null) {
            // commit writes synchronously on the calling thread. The editor is kept afterwards, so
            // later puts continue on it.
            mEditor.commit();
        }
    }

}
