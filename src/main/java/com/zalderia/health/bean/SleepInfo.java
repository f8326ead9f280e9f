package com.zalderia.health.bean;

import com.zalderia.health.util.TransUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One night's sleep record of the band. The frame starts at the marker AF FA (the parsers pass a
 * whole packet or a frame cut from a batch) and is little-endian: length (2 bytes, whole frame),
 * start and end time (4 each, seconds since 2000-01-01 00:00 UTC+8, as in HeartInfo), deep and
 * light sleep counts (2 each), deep and light sleep totals (2 each), then 8 bytes per sleep
 * stage: type (0xF1 deep, 0xF2 light), start time (4), length in seconds (3).
 */
public class SleepInfo {
    public long beginLongTime;
    public long endLongTime;
    public int deepSleepTotal;
    public int lightSleepTotal;
    public List<SleepItem> sleepData = new ArrayList<SleepItem>();

    public static class SleepItem {
        public int sleepType;
        public long startLongTime;
        public int sleepLong;
    }

    public void initWithData(byte[] mData) {
        int s = 0;
        while (s + 1 < mData.length && !(mData[s] == (byte) 0xAF && mData[s + 1] == (byte) 0xFA)) {
            s++;
        }
        if (s + 20 > mData.length) {
            return;
        }
        int end = Math.min(mData.length, s + TransUtils.Bytes2Dec(new byte[]{0, 0, mData[s + 3], mData[s + 2]}));
        beginLongTime = (TransUtils.Bytes2Dec(new byte[]{mData[s + 7], mData[s + 6], mData[s + 5], mData[s + 4]}) + 946656000) * 1000L;
        endLongTime = (TransUtils.Bytes2Dec(new byte[]{mData[s + 11], mData[s + 10], mData[s + 9], mData[s + 8]}) + 946656000) * 1000L;
        deepSleepTotal = TransUtils.Bytes2Dec(new byte[]{0, 0, mData[s + 17], mData[s + 16]});
        lightSleepTotal = TransUtils.Bytes2Dec(new byte[]{0, 0, mData[s + 19], mData[s + 18]});
        for (int i = s + 20; i + 8 <= end; i += 8) {
            SleepItem item = new SleepItem();
            item.sleepType = mData[i] & 0xFF;
            item.startLongTime = (TransUtils.Bytes2Dec(new byte[]{mData[i + 4], mData[i + 3], mData[i + 2], mData[i + 1]}) + 946656000) * 1000L;
            item.sleepLong = TransUtils.Bytes2Dec(new byte[]{0, mData[i + 7], mData[i + 6], mData[i + 5]});
            sleepData.add(item);
        }
    }
}
