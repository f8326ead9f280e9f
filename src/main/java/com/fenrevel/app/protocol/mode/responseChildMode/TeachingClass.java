package com.fenrevel.app.protocol.mode.responseChildMode;

/**
 * A teaching class and the course it teaches.
 */
public class TeachingClass {
    private String tclzId;
    private String name;
    private Course course;

    public String getTclzId() {
        return tclzId;
    }

    public String getName() {
        return name;
    }

    public Course getCourse() {
        return course;
    }
}
