package common.module.help;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Writes an event into the phone's calendar.
 */
public class AddToCalendarHelp {

    /**
     * Results of addCalendarEvent.
     */
    public static final int NO_ACCOUNT = 1;
    public static final int NOT_ADDED = 2;
    public static final int ADDED = 3;

    private static AddToCalendarHelp addToCalendarHelp;

    public static AddToCalendarHelp getInstance() {
        if (addToCalendarHelp == null) {
            addToCalendarHelp = new AddToCalendarHelp();
        }
        return addToCalendarHelp;
    }

    /**
     * Adds the event (times in milliseconds) to the first calendar of the phone: NO_ACCOUNT when
     * the phone has no calendar, NOT_ADDED when the calendar refuses it, ADDED otherwise.
     */
    public int addCalendarEvent(Context context, String title, String description, long startTime, long endTime) {
        long calendarId;
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return NO_ACCOUNT;
            }
            calendarId = cursor.getLong(0);
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, startTime);
        event.put(CalendarContract.Events.DTEND, endTime);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        return uri == null ? NOT_ADDED : ADDED;
    }
}
