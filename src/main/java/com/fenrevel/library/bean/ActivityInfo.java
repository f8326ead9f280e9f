/*
 * Collects extras in a Bundle and starts an activity that will host a given fragment class. Both
 * constructors store that class under FRAGMENT_CLASS_KEY. The first targets a local activity
 * class, and the second targets an activity named by package and class name. Each put overload
 * adds one value and returns this so calls can chain, and start builds its Intent from whatever
 * was put before it.
 */
package com.fenrevel.library.bean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.Serializable;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

public class ActivityInfo {
    private Context context;
    private Bundle bundle;
    private Class<? extends SupportActivity> actClz;
    private Class<? extends SupportFragment> clz;

    // 远程ActivityId
    private String pkg;
    private String act;

    public ActivityInfo(Context context, Class<? extends SupportActivity> actClz, Class<? extends SupportFragment> clz) {
        // pkg and act stay null here, so start uses actClz.
        this.context = context;
        this.clz = clz;
        this.actClz = actClz;
        bundle = new Bundle();
        bundle.putSerializable("FRAGMENT_CLASS_KEY", this.clz);
    }

    //本地fragment跳转远程Activity
    public ActivityInfo(Context context, String pkg, String act, Class<? extends SupportFragment> clz) {
        // actClz stays null here, so start takes the remote branch, which runs only when act is
        // non-empty.
        this.context = context;
        this.clz = clz;
        this.pkg=pkg;
        this.act=act;
        bundle = new Bundle();
        bundle.putSerializable("FRAGMENT_CLASS_KEY", this.clz);
    }

    /**
     * A key put twice keeps the last value, and putting FRAGMENT_CLASS_KEY replaces the fragment
     * class.
     */
    public ActivityInfo put(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    public ActivityInfo put(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public ActivityInfo put(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public ActivityInfo put(String key, float value) {
        bundle.putFloat(key, value);
        return this;
    }

    public ActivityInfo put(String key, double value) {
        bundle.putDouble(key, value);
        return this;
    }

    /**
     * A null bundle is ignored. Keys in a non-null one overwrite values already put,
     * FRAGMENT_CLASS_KEY included.
     */
    public ActivityInfo putAll(Bundle bundle) {
        if (bundle != null) {
            this.bundle.putAll(bundle);
        }
        return this;
    }

    public ActivityInfo put(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    /**
     * A local activity class always wins. The remote branch runs only when actClz is null and act
     * is non-empty, and its Intent carries the bundle extras too. When neither is set, nothing
     * starts.
     */
    public void start() {
        if (actClz != null) {
            Intent intent = new Intent(context, actClz);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (!TextUtils.isEmpty(act)) {
            Intent intent = new Intent();
            intent.setClassName(pkg,act);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
}
