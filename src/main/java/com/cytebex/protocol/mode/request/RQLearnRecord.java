/*
 * Holds the five values Api.postLearnRecord sends, in the same order. build fills them, and
 * getters read them back.
 */
package com.cytebex.protocol.mode.request;

/**
 * A learning-time record of the older client: unlike library RQLearnRecord it names the user.
 */
public class RQLearnRecord {

    public static RQLearnRecord build(String userName, String actionType, String courseId, String resId, int timeSpent) {
        RQLearnRecord rq = new RQLearnRecord();
        rq.userName = userName;
        rq.actionType = actionType;
        rq.courseId = courseId;
        rq.resId = resId;
        rq.timeSpent = timeSpent;
        return rq;
    }

    private String userName;
    private String actionType;
    private String courseId;
    private String resId;
    /**
     * A primitive int, so a record never lacks a time. An instance made with the plain constructor
     * reads 0, and one built with 30 reads 30.
     */
    private int timeSpent;

    public String getUserName() {
        return userName;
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

    public int getTimeSpent() {
        return timeSpent;
    }
}
