package com.fenrevel.app.protocol.mode.response;

import com.fenrevel.app.protocol.mode.responseChildMode.TeachingClass;
import com.fenrevel.library.bean.Protocol;

/**
 * One attendance (sign-in) as a student sees it, with the server's current time.
 */
public class AttendanceInfo extends Protocol {
    public Attendance attendance;
    /**
     * The server's clock in milliseconds.
     */
    public long currentLongTime;

    public static class Attendance {
        public TeachingClass teachingClz;
        public String address;
        /**
         * End of the sign-in window, in seconds.
         */
        public long expiryTsStamp;
        public double lat;
        public double lng;
        /**
         * Radius around lat/lng, in metres, inside which a sign-in counts.
         */
        public double effectiveRadius;
    }
}
