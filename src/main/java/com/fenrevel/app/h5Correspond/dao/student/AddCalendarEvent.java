package com.fenrevel.app.h5Correspond.dao.student;

import com.fenrevel.app.h5Correspond.IBean;

/**
 * A calendar event the page asks to add; times are in milliseconds and stay 0 when missing.
 */
public class AddCalendarEvent implements IBean {
    public long startTime;
    public long endTime;
    public String title;
    public String description;

    @Override
    public boolean isInitFail() {
        return false;
    }
}
