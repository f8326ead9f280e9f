/*
 * Bridge action that, on the UI thread, asks for calendar read and write permission and, once it
 * is granted, adds the page's event through AddToCalendarHelp and toasts the outcome.
 */
package com.fenrevel.app.h5Correspond.biz.student;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.student.AddCalendarEvent;
import com.fenrevel.library.util.XBToastUtil;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.util.List;

import common.module.help.AddToCalendarHelp;

/**
 * Adds the page's event to the phone's calendar once calendar access is allowed, and toasts how it
 * went.
 */
public class AddCalendarEventBiz implements IBiz {
    @Override
    public String handleBiz(final Context context, final IBean bean) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Acp.getInstance(context).request(new AcpOptions.Builder().setPermissions(
                        Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR).build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                // The cast runs only after permission is granted; a bean of
                                // another type throws ClassCastException here, and a null bean
                                // throws NullPointerException on the first field read.
                                AddCalendarEvent para = (AddCalendarEvent) bean;
                                // Title, description, start time and end time pass straight
                                // through; nothing here checks that the start comes before the
                                // end.
                                switch (AddToCalendarHelp.getInstance().addCalendarEvent(context, para.title,
                                        para.description, para.startTime, para.endTime)) {
                                    // The three cases are no calendar account, event not added,
                                    // and added; any other return value shows no toast, since the
                                    // switch has no default.
                                    case AddToCalendarHelp.NO_ACCOUNT:
                                        XBToastUtil.showToast(context, "添加失败，无法获取日历账号");
                                        break;
                                    case AddToCalendarHelp.NOT_ADDED:
                                        XBToastUtil.showToast(context, "添加失败，无法添加日历时间");
                                        break;
                                    case AddToCalendarHelp.ADDED:
                                        XBToastUtil.showToast(context, "添加成功，可在系统日历中查看");
                                        break;
                                }
                            }

                            // A denial is silent: nothing is added and no toast is shown.
                            @Override
                            public void onDenied(List<String> permissions) {
                            }
                        });
            }
        });
        // Returns null immediately; the user learns the outcome from the toast, not from this
        // return value.
        return null;
    }
}
