/*
 * Plain holder of five public String fields with no logic; callers read and write them directly.
 */
package com.cytebex.protocol.communication.course;

public class H5Course {
    public String courseId;
    public String name;
    public String userName;
    public String token;
    public String inviteNum;
}
