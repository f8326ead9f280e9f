package com.fenrevel.app.protocol.mode.responseChildMode;

/**
 * A teaching class and the course it teaches.
 */
public class TeachingClass {
    private String name;
    private Course course;

    public String getName() {
        return name;
    }

    public Course getCourse() {
        return course;
    }
}
