package com.fenrevel.app.protocol.mode.responseChildMode;

/**
 * The main teacher of a course.
 */
public class ChiefTeacher {
    private String userName;

    public String getUserName() {
        return userName;
    }
}
