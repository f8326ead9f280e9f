/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves.
 * Written for this project from its callers: the date the user picked.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
