/*
 * Carries one learning-time report. The static build factory fills all four fields at once, and
 * the class has only getters, so a record is not changed after it is built.
 */
package com.fenrevel.library.bean.request;

/**
 * One learning-time record for /md/learnHis/timeRecord.json; a timeSpent of 0 marks the start.
 */
public class RQLearnRecord {

    private String actionType;
    private String courseId;
    private String resId;
    /**
     * A long, so a large duration fits; the class itself sets no unit.
     */
    private long timeSpent;

    public static RQLearnRecord build(String actionType, String courseId, String resId, long timeSpent) {
        RQLearnRecord record = new RQLearnRecord();
        record.actionType = actionType;
        record.courseId = courseId;
        record.resId = resId;
        record.timeSpent = timeSpent;
        return record;
    }

    public String getActionType() {
        return actionType;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getResId() {
        return resId;
    }

    public long getTimeSpent() {
        return timeSpent;
    }
}
