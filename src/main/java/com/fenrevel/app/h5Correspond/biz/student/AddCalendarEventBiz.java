package com.fenrevel.app.h5Correspond.biz.student;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.student.AddCalendarEvent;
import com.fenrevel.library.util.XBToastUtil;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.util.List;
import java.util.TimeZone;

/**
 * Adds the page's event to the first calendar on the device once calendar access is allowed, and
 * toasts how it went.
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
                                XBToastUtil.showToast(context, addEvent(context, (AddCalendarEvent) bean));
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                            }
                        });
            }
        });
        return null;
    }

    private String addEvent(Context context, AddCalendarEvent event) {
        ContentResolver resolver = context.getContentResolver();
        long calendarId = -1;
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                calendarId = cursor.getLong(0);
            }
            cursor.close();
        }
        if (calendarId < 0) {
            return "添加失败，无法获取日历账号";
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, event.title);
        values.put(CalendarContract.Events.DESCRIPTION, event.description);
        values.put(CalendarContract.Events.DTSTART, event.startTime);
        values.put(CalendarContract.Events.DTEND, event.endTime);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        if (resolver.insert(CalendarContract.Events.CONTENT_URI, values) == null) {
            return "添加失败，无法添加日历时间";
        }
        return "添加成功，可在系统日历中查看";
    }
}
