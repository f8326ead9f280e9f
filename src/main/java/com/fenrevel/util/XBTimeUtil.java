/*
 * Converts between millisecond timestamps, durations and date strings. Each formatting method
 * builds a new SimpleDateFormat with the device's default time zone and locale. The getX(period)
 * methods divide a duration by fixed unit lengths and truncate toward zero. DEFAULTFORMAT is
 * public and not final, so changing it changes the output of getCurDateTime() and
 * formatCalendar(Calendar) but not toDate, which has its own pattern.
 */
package com.fenrevel.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具类
 */
public class XBTimeUtil {
    
    /**
     * 默认日期格式为
     * yyyy-MM-dd HH:mm:ss
     */
    public static String DEFAULTFORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Drops hours and does not zero-pad: 3725000 ms is 3725 s, 3725 % 3600 / 60 gives 2 minutes
     * and 3725 % 60 gives 5 seconds, so the result is "2:5".
     */
    public static String toExamTime(long time) {
        long secondValue = time / 1000;
        long minuteValue = secondValue % 3600 / 60;
        long temp = secondValue % 60;
        return String.valueOf(minuteValue + ":" + temp);
    }

    /**
     * 将date转化为long型
     *
     * @param dateStr
     * @return
     */
    public static long toDate(String dateStr) {

        long datelong = 0;
        // This pattern uses HH, the 24-hour field, as DEFAULTFORMAT does. A string that fails to
        // parse yields 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse(dateStr);
            datelong = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return datelong;
    }

    /**
     * 将时间戳转为09月06日格式。
     *
     * @param longtime  字符串形式的时间戳
     * @return
     */
    public static String getDate(String longtime) {
        // The string is first turned into a long by XBStringUtil.toLong; month and day follow the
        // default time zone.
        long time = XBStringUtil.toLong(longtime);
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return formatter.format(calendar.getTime());
    }
    /**
     * 将时间戳转为yyyy年MM月dd日 HH:mm格式。
     *
     * @param time  类型为long的时间戳
     * @return
     */
    public static String getDate(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return formatter.format(calendar.getTime());
    }

    /**
     * 获取当前的系统日期时间
     *
     */
    public static String getCurDateTime() {
        return getCurDateTime(DEFAULTFORMAT);
    }

    /**
     * 获取当前的系统日期时间
     *
     * @param pattern 日期时间格式
     * @return
     */
    public static String getCurDateTime(String pattern) {
        return formatCalendar(Calendar.getInstance(), pattern);
    }

    /**
     * 格式化calendar，转成字符串
     *
     * @param calendar
     * @return
     */
    public static String formatCalendar(Calendar calendar) {
        return formatCalendar(calendar, DEFAULTFORMAT);
    }

    /**
     * 格式化格式化calendar，转成字符串
     *
     * @param calendar
     * @param pattern
     * @return
     */
    public static String formatCalendar(Calendar calendar, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(calendar.getTime());
    }

    /**
     * 获得两个时间的时间差,精确到秒
     *
     */
    public static String getDifferenceMinute(long nowTime, long targetTime) {
        // A target earlier than nowTime gives a negative period: -125500 ms gives -2 minutes and
        // -5 seconds, because division truncates toward zero, so the result is "-2分-5秒".
        long period = targetTime - nowTime;
        return getDifferenceMinute(period);
    }

    /**
     * 将毫秒转换成分和秒
     *
     */
    private static String getDifferenceMinute(long period) {
        // Minutes are not capped at 59: 125500 ms gives 2 minutes, leaving 5500 ms, which is 5
        // seconds, so the result is "2分5秒". The int min times the long constant is computed as a
        // long.
        int min = getMinute(period);
        int second = getSecond(period - min * minuteLevelValue);
        StringBuffer buf = new StringBuffer();
        buf.append(min + "分").append(second + "秒");
        return buf.toString();
    }

    /**
     * 获得毫秒对应的年份
     *
     */
    public static int getYear(long period) {
        // Like the other getters below, this truncates the quotient toward zero and casts it to
        // int.
        return (int) (period / yearLevelValue);
    }


    /**
     * Years are a fixed 365 days and months a fixed 30 days, so getYear and getMonth are
     * approximations. The int factors multiply first (365*24*60*60 = 31,536,000 fits in an int)
     * before the long 1000l widens the product, so nothing overflows.
     */
    private static final long yearLevelValue = 365 * 24 * 60 * 60 * 1000l;
    private static final long secondLevelValue = 1000l;
    private static final long dayLevelValue = 24 * 60 * 60 * 1000l;
    private static final long monthLevelValue = 30 * 24 * 60 * 60 * 1000l;
    private static final long hourLevelValue = 60 * 60 * 1000l;
    private static final long minuteLevelValue = 60 * 1000l;

    /**
     * 获得毫秒对应的月份
     *
     */
    public static int getMonth(long period) {
        return (int) (period / monthLevelValue);
    }

    /**
     * 获得毫秒对应的天
     *
     */
    public static int getDay(long period) {
        return (int) (period / dayLevelValue);
    }

    /**
     * 获得毫秒对应的小时
     *
     */
    public static int getHour(long period) {
        return (int) (period / hourLevelValue);
    }

    /**
     * 获得毫秒对应的分钟
     *
     */
    public static int getMinute(long period) {
        return (int) (period / minuteLevelValue);
    }

    /**
     * 获得毫秒对应的秒
     *
     */
    public static int getSecond(long period) {
        return (int) (period / secondLevelValue);
    }


}
