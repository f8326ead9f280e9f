/*
 * Holds one heart-rate sample, filled either from a raw device record or from a database cursor;
 * both paths set the millisecond timestamp and the rate, then call fameDate to derive the date
 * text, the HH:mm text and the hour in Asia/Shanghai time.
 */
package com.zalderia.health.bean;

import android.database.Cursor;

import com.zalderia.health.util.TransUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class HeartInfo {
    public long rLongTime;
    public int heartTimes;//心率
    public int hour;
    public String timeFormat;
    public String timeHHMM;

    public void sqlinster() {

    }

    /**
     * 格式化日期
     */
    public void fameDate() {
        SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd");
        sim.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        timeFormat = sim.format(new Date(rLongTime));

        SimpleDateFormat sim1 = new SimpleDateFormat("HH:mm");
        sim1.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        timeHHMM = sim1.format(new Date(rLongTime));
        System.out.print(timeHHMM);

        SimpleDateFormat sim2 = new SimpleDateFormat("HH");
        sim2.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        // Parsing the two-digit "HH" text yields an hour from 0 to 23.
        hour = Integer.parseInt(sim2.format(new Date(rLongTime)));
    }

    public void initWithData(byte[] mData) {
        // Bytes 3 down to 0 are passed in that order, a fixed 946656000 seconds is added, and the
        // next line scales seconds to milliseconds; mData needs at least six bytes.
        rLongTime = TransUtils.Bytes2Dec(new byte[]{mData[3], mData[2], mData[1], mData[0]}) + 946656000;
        rLongTime = rLongTime * 1000;

        // Only byte 5 becomes the rate, padded with zero high bytes; byte 4 is not read.
        heartTimes = TransUtils.Bytes2Dec(new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0x00, mData[5]});

        fameDate();
    }

    @Override
    public String toString() {
        return "HeartInfo{" +
                "rLongTime=" + rLongTime +
                ", heartTimes=" + heartTimes +
                ", hour=" + hour +
                ", timeFormat='" + timeFormat + '\'' +
                ", timeHHMM='" + timeHHMM + '\'' +
                '}';
    }

    public void setCursor(Cursor cursor) {

        // The stored timeFormat is recomputed by fameDate, which also rebuilds timeHHMM and hour.
        rLongTime = cursor.getLong(cursor.getColumnIndex("rLongTime"));
        timeFormat = cursor.getString(cursor.getColumnIndex("timeFormat"));
        heartTimes = cursor.getInt(cursor.getColumnIndex("heartTimes"));
        fameDate();
    }
}
