/*
 * Holds one activity record from a map: step, distance and calorie counts plus a begin and an end
 * time. formatData copies the values and then calls formatTime. formatTime takes the date and hour
 * from the begin time and an "HH:mm" string from each end of the span, all in Asia/Shanghai.
 */
package com.fenrevel.app.mode.bel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * 运动数据
 */

public class SportInfo {
    public long beginLongTime;
    public long endLongtime;
    public int steps;
    public int distance;
    public int calorie;
    public int hour;
    public String timeFormat;
    public String beginHHMM;
    public String endHHMM;

    public void formatData(HashMap data) {
        steps = (int) data.get("sportStep");
        distance = (int) data.get("sportDistance");
        calorie = (int) data.get("sportCalorie");
        // Only the presence of "sportStartTime" is tested. Once it is present, "sportEndTime" must
        // be present too, or unboxing its null throws NullPointerException.
        if (data.containsKey("sportStartTime")) {
          beginLongTime = (long) data.get("sportStartTime");
          endLongtime = (long) data.get("sportEndTime");
        } else {
          // The fallback builds a one-second span starting now. Begin and end therefore format to
          // the same minute unless that second crosses a minute boundary.
          beginLongTime = new Date().getTime();
          endLongtime = new Date().getTime() + 1000;
        }
        formatTime();
    }

    public void formatTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        timeFormat = formatter.format(new Date(beginLongTime));

        SimpleDateFormat formatterHH = new SimpleDateFormat("HH:mm");
        formatterHH.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        beginHHMM = formatterHH.format(new Date(beginLongTime));
        endHHMM = formatterHH.format(new Date(endLongtime));

        // timeFormat and hour come only from the begin time. A span that crosses midnight is filed
        // under its starting day and hour; for example, begin 0 gives hour 8.
        SimpleDateFormat formatterH = new SimpleDateFormat("HH");
        formatterH.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        hour = Integer.parseInt(formatterH.format(new Date(beginLongTime)));
    }

    @Override
    public String toString() {
        return "SportInfo{" +
                "beginLongTime=" + beginLongTime +
                ", endLongtime=" + endLongtime +
                ", steps=" + steps +
                ", distance=" + distance +
                ", calorie=" + calorie +
                ", hour=" + hour +
                ", timeFormat='" + timeFormat + '\'' +
                ", beginHHMM='" + beginHHMM + '\'' +
                ", endHHMM='" + endHHMM + '\'' +
                '}';
    }
}
