/*
 * Bean for a calendar event with start and end times as long values, which are 0 when unset, plus
 * a title and a description.
 */
package biz.brivonix.dao.student;

import com.fenrevel.app.h5Correspond.IBean;

public class AddCalendarEvent implements IBean {

    public long startTime;            // 开始时间
    public long endTime;            // 结束时间
    public String title;            // 名称
    public String description;        // 描述

    @Override
    public boolean isInitFail() {
        return false;
    }
}
