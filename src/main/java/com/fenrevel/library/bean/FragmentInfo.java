/*
 * Creates a fragment from its class and fills an arguments Bundle before handing the fragment out.
 * The constructor instantiates the class through its no-argument constructor. The put overloads
 * add values and return this, and build attaches the Bundle as the fragment's arguments.
 */
package com.fenrevel.library.bean;

import android.os.Bundle;

import java.io.Serializable;

import me.yokeyword.fragmentation.SupportFragment;

public class FragmentInfo {
    private SupportFragment fragment;
    private Bundle bundle;

    public FragmentInfo(Class clazz) {
        try {
            // Class.newInstance needs an accessible no-argument constructor, and the class must be
            // a SupportFragment for the cast to succeed.
            fragment = (SupportFragment) clazz.newInstance();
            bundle = new Bundle();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public FragmentInfo put(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public FragmentInfo put(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    public FragmentInfo put(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public FragmentInfo put(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public FragmentInfo put(String key, float value) {
        bundle.putFloat(key, value);
        return this;
    }

    public FragmentInfo put(String key, double value) {
        bundle.putDouble(key, value);
        return this;
    }

    /**
     * A null bundle is ignored. Keys in a non-null one overwrite values already put.
     */
    public FragmentInfo putAll(Bundle bundle) {
        if (bundle != null) {
            this.bundle.putAll(bundle);
        }
        return this;
    }

    /**
     * Each call returns the same fragment instance with the same Bundle.
     */
    public SupportFragment build() {
        fragment.setArguments(bundle);
        return fragment;
    }
}
