/*
 * Mutable holder for an organisation's own terms for students, teachers, tasks and administrative
 * classes. Each value is read and set on its own and is null until it is set or parsed, so a
 * display that falls back to a default term must check for null.
 */
package com.fenrevel.app.protocol.mode.responseChildMode;

/**
 * The names an organisation uses for students, teachers, tasks and administrative classes.
 */
public class CustomizedNames {
    private String student;
    private String teacher;
    private String task;
    private String adminClz;

    public String getStudent() {
        return student;
    }

    public void setStudent(String student) {
        this.student = student;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public String getAdminClz() {
        return adminClz;
    }

    public void setAdminClz(String adminClz) {
        this.adminClz = adminClz;
    }
}
