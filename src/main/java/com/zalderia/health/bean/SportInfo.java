/*
 * Decodes one 14-byte sport record into epoch milliseconds, counters and display strings in the
 * Asia/Shanghai time zone. Each field is read little-endian by reversing its bytes into the
 * big-endian order that Bytes2Dec expects, so mData must hold at least 14 bytes.
 */
package com.zalderia.health.bean;

import com.zalderia.health.util.TransUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * One stored sport record of the band, 14 bytes, little-endian: start and end time (seconds since
 * 2000-01-01 00:00 UTC+8, as in HeartInfo), then steps, distance and calorie, 2 bytes each.
 */
public class SportInfo {
    public long beginLongTime;
    public long endLongTime;
    public int steps;
    public int distance;
    public int calorie;
    public int hour;
    public String timeFormat;
    public String beginHHMM;
    public String endHHMM;

    public void initWithData(byte[] mData) {
        // Bytes {0x10, 0x27, 0, 0} are reversed to 0x00002710, which is 10000 band seconds. Adding
        // the offset and multiplying by 1000 gives Unix milliseconds.
        beginLongTime = (TransUtils.Bytes2Dec(new byte[]{mData[3], mData[2], mData[1], mData[0]}) + 946656000) * 1000L;
        endLongTime = (TransUtils.Bytes2Dec(new byte[]{mData[7], mData[6], mData[5], mData[4]}) + 946656000) * 1000L;
        // The two leading zero bytes keep these 16-bit counts unsigned, from 0 to 65535.
        steps = TransUtils.Bytes2Dec(new byte[]{0, 0, mData[9], mData[8]});
        distance = TransUtils.Bytes2Dec(new byte[]{0, 0, mData[11], mData[10]});
        calorie = TransUtils.Bytes2Dec(new byte[]{0, 0, mData[13], mData[12]});

        SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd");
        sim.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        timeFormat = sim.format(new Date(beginLongTime));
        SimpleDateFormat sim1 = new SimpleDateFormat("HH:mm");
        sim1.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        beginHHMM = sim1.format(new Date(beginLongTime));
        endHHMM = sim1.format(new Date(endLongTime));
        // hour is cut from the formatted start time, so it is the Shanghai hour of day, from 0 to
        // 23.
        hour = Integer.parseInt(beginHHMM.substring(0, 2));
    }
}
