/*
 * Holds one blood-pressure reading taken from a loosely typed map. formatData copies both
 * pressures and the epoch-millisecond time, then calls formatTime, which derives the date string
 * and the "HH:mm" string from rLongtime.
 */
package com.fenrevel.app.mode.bel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * 血压数据
 */

public class BloodInfo {
   public int SBP;
   public int DBP;
   public long rLongtime;
    public String timeFormat;
    public String timeHHMM;

    public void formatData(HashMap data) {
        // Without "bloodStartTime" the reading is stamped with the current time. A present value
        // must be a boxed Long, or the cast throws ClassCastException.
        if (data.containsKey("bloodStartTime")) {
          rLongtime = (long) data.get("bloodStartTime");
        } else {
          rLongtime = new Date().getTime();
        }
      // Both pressure keys must hold Integer values. A missing key unboxes null and throws
      // NullPointerException.
      DBP = (int) data.get("bloodDBP");
      SBP = (int) data.get("bloodSBP");
        formatTime();
    }

    /**
     * Both formatters are pinned to Asia/Shanghai, so the strings ignore the device zone. For
     * example, rLongtime 0 gives "1970-01-01" and "08:00".
     */
    public void formatTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        timeFormat = formatter.format(new Date(rLongtime));

        SimpleDateFormat formatterHH = new SimpleDateFormat("HH:mm");
        formatterHH.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        timeHHMM = formatterHH.format(new Date(rLongtime));
    }

    @Override
    public String toString() {
        return "BloodInfo{" +
                "SBP=" + SBP +
                ", DBP=" + DBP +
                ", rLongtime=" + rLongtime +
                ", timeFormat='" + timeFormat + '\'' +
                ", timeHHMM='" + timeHHMM + '\'' +
                '}';
    }
}
