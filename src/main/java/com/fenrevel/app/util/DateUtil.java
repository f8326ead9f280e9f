/*
 * Formats a Date by a caller-given pattern under Locale.CHINA, building a new SimpleDateFormat on
 * every call.
 */
package com.fenrevel.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String dateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
