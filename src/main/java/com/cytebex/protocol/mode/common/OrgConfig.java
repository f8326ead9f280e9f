/*
 * Organisation settings: whether users may apply for the teacher role, customised names, a list of
 * exam types and a software name. Each is held in a field with a matching getter and setter and no
 * further logic.
 */
package com.cytebex.protocol.mode.common;

import java.util.List;

/**
 * 描述 : 机构配置信息
 */

public class OrgConfig {
    /**
     * Primitive boolean, so an unset value reads as false, meaning not allowed.
     */
    private boolean allowTeacherRoleApplication;
    private CustomizedNames customizedNames;
    private List<OrgConfigListNode> examTypeList;
    private String softName;

    public boolean getAllowTeacherRoleApplication() {
        return allowTeacherRoleApplication;
    }

    public void setAllowTeacherRoleApplication(boolean allowTeacherRoleApplication) {
        this.allowTeacherRoleApplication = allowTeacherRoleApplication;
    }

    public CustomizedNames getCustomizedNames() {
        return customizedNames;
    }

    public void setCustomizedNames(CustomizedNames customizedNames) {
        this.customizedNames = customizedNames;
    }

    public List<OrgConfigListNode> getExamTypeList() {
        return examTypeList;
    }

    public void setExamTypeList(List<OrgConfigListNode> examTypeList) {
        this.examTypeList = examTypeList;
    }

    public void setSoftName(String softName){
        this.softName=softName;
    }
    public String getSoftName(){
        return this.softName;
    }


}
