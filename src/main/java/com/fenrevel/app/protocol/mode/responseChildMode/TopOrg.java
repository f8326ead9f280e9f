package com.fenrevel.app.protocol.mode.responseChildMode;

public class TopOrg {
    /**
     * createTs : 填写时间
     * orgId : 学校id
     * orgName : 学校名称
     * orgStatus : 状态
     */

    private String createTs;
    private String orgId;
    private String orgName;
    private String orgStatus;

    /**
     * Only orgId and orgName have getters; createTs and orgStatus cannot be read.
     */
    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

}
