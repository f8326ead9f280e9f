package com.fenrevel.app.protocol.mode.responseChildMode;

/**
 * An organisation (school) as the server and the page describe it.
 */
public class Org {
    private String orgId;
    private String orgCode;
    private String orgName;

    public String getOrgCode() {
        return orgCode;
    }

    public String getOrgName() {
        return orgName;
    }
}
