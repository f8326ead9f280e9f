/*
 * Holds one heart-rate reading from a map. formatData reads heartValue and the start time, then
 * calls formatTime. formatTime derives the date, the "HH:mm" string and the hour of day from
 * rLongTime in Asia/Shanghai.
 */
package com.fenrevel.app.mode.bel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * 心率数据
 */

public class HeartInfo {
   public int heartTimes;
    public long rLongTime;
    public int hour;
    public String timeFormat;
    public String timeHHMM;

    public void formatData(HashMap data) {
      heartTimes = (int) data.get("heartValue");
        // Without "heartStartTime" the reading falls back to the current time. A present value
        // must be a boxed Long.
        if (data.containsKey("heartStartTime")) {
          rLongTime = (long) data.get("heartStartTime");
        } else {
          rLongTime = new Date().getTime();
        }
        formatTime();
    }

    public void formatTime() {
      SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
      formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
      timeFormat = formatter.format(new Date(rLongTime));

      SimpleDateFormat formatterHH = new SimpleDateFormat("HH:mm");
      formatterHH.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
      timeHHMM = formatterHH.format(new Date(rLongTime));
      System.out.print(timeHHMM);

      // hour is parsed from a two-digit "HH" string, so it stays within 0 to 23. For example,
      // rLongTime 0 yields 8.
      SimpleDateFormat formatterH = new SimpleDateFormat("HH");
      formatterH.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
      hour = Integer.parseInt(formatterH.format(new Date(rLongTime)));
    }
}
