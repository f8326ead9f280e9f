/*
 * Carries one exam id. build creates the instance and sets the id in one step, and setExamId can
 * still change it later.
 */
package com.fenrevel.app.mode.busEvent;

public class ExamRemoveEvent {
    private String examId;

    public static ExamRemoveEvent build(String examId){
        ExamRemoveEvent event = new ExamRemoveEvent();
        event.setExamId(examId);
        return event;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }
}
