package com.zalderia.health.bean;

import com.zalderia.health.util.TransUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * One stored blood-pressure record of the band, 8 bytes: the time as in HeartInfo (bytes 0-3),
 * a mode byte that is not read, then systolic, diastolic and heart rate, one byte each.
 */
public class BloodInfo {
    public long rLongTime;
    public int SBP;
    public int DBP;
    public String timeFormat;
    public String timeHHMM;

    public void initWithData(byte[] mData) {
        rLongTime = (TransUtils.Bytes2Dec(new byte[]{mData[3], mData[2], mData[1], mData[0]}) + 946656000) * 1000L;
        SBP = mData[5] & 0xFF;
        DBP = mData[6] & 0xFF;

        SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd");
        sim.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        timeFormat = sim.format(new Date(rLongTime));
        SimpleDateFormat sim1 = new SimpleDateFormat("HH:mm");
        sim1.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        timeHHMM = sim1.format(new Date(rLongTime));
    }
}
