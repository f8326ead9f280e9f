package com.fenrevel.app.protocol.mode.responseChildMode;

/**
 * One exam type of an organisation: its code and its name.
 */
public class OrgConfigListNode {
    private String code;
    private String name;

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
