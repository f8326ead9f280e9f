/*
 * Holds an organization's settings: whether teachers may apply for course roles, a set of custom
 * names, a list of exam type entries and a software name, each set and read through plain
 * accessors.
 */
package com.fenrevel.app.protocol.mode.responseChildMode;

import java.util.List;

public class OrgConfig {

    /**
     * allowTeacherRoleApplication	是否支持老师选课申请
     * customizedNames	自定义列表名称
     * examTypeList	试卷列表
     * (考试类型标识id，考试类型描述，排序)
     */

    private boolean allowTeacherRoleApplication;
    private CustomizedNames customizedNames;
    /**
     * Null until setExamTypeList is called, as no default list is created.
     */
    private List<OrgConfigListNode> examTypeList;
    private String softName;

    /**
     * The boolean is exposed as getAllowTeacherRoleApplication rather than an is-prefixed name; it
     * reads false until set.
     */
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

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public String getSoftName() {
        return softName;
    }
}
