/*
 * Holds one sleep segment read from a map: a type code, an epoch-millisecond start and a length.
 * It does no time formatting.
 */
package com.fenrevel.app.mode.bel;

import java.util.HashMap;

/**
 * 睡眠数据
 */

public class SleepMegInfo {
    public int sleepType;
    public long startLongTime;
    public int sleepLong;

    public void formatData(HashMap data) {
        int status = (int) data.get("sleepType");
        // Input 241 becomes 1 and 242 becomes 2. Any other code leaves sleepType unchanged, which
        // is 0 on a new object.
        if (status == 241) {
          sleepType = 1;
        } else if (status == 242) {
          sleepType = 2;
        }
      startLongTime = (long) data.get("sleepStartTime");
      sleepLong = (int) data.get("sleepLen");
    }

    @Override
    public String toString() {
        return "SleepMegInfo{" +
                "sleepType=" + sleepType +
                ", startLongTime=" + startLongTime +
                ", sleepLong=" + sleepLong +
                '}';
    }
}
