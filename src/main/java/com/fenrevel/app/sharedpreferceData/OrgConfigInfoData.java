/*
 * Caches the organisation's configuration in static fields loaded from SPManager. getInstance
 * creates the single instance lazily and reloads all four fields on every call, so the getters
 * return what was stored as of the last getInstance call. storeOrgConfig writes a config to the
 * store and clears three of the cached fields, so getInstance has to be called again before the
 * getters are used. initOrgConfig builds a default config and saves it through the same
 * storeOrgConfig path.
 */
package com.fenrevel.app.sharedpreferceData;

import com.google.gson.Gson;
import com.fenrevel.app.protocol.mode.response.RPOrgConfig;
import com.fenrevel.app.protocol.mode.responseChildMode.CustomizedNames;
import com.fenrevel.app.protocol.mode.responseChildMode.OrgConfig;
import com.fenrevel.app.protocol.mode.responseChildMode.OrgConfigListNode;
import com.fenrevel.library.manager.SPManager;

import java.util.ArrayList;

public class OrgConfigInfoData {

    private static OrgConfigInfoData orgConfigInfoData;

    private static Boolean allowTeacherRoleApplication;
    private static CustomizedNames customizedNames;
    private static String examTypeList;
    private static String softName;

    public static OrgConfigInfoData getInstance() {
        if (orgConfigInfoData == null)
            orgConfigInfoData = new OrgConfigInfoData();

        // 每次获取实例时重新读取已存储的配置
        allowTeacherRoleApplication = SPManager.get().getBoolean("OrgConfig_allowTeacherRoleApplication", true);

        // Names are kept as JSON. An absent key gives an empty CustomizedNames, and so does the
        // stored text null, which is what storeOrgConfig writes for a config without names,
        // because Gson parses it to null.
        String customizedNamesString = SPManager.get().getString("OrgConfig_customizedNames", null);
        if (customizedNamesString == null) {
            customizedNames = new CustomizedNames();
        } else {
            customizedNames = new Gson().fromJson(customizedNamesString, CustomizedNames.class);
            if (customizedNames == null) {
                customizedNames = new CustomizedNames();
            }
        }

        // The exam type list stays a JSON string, and it is null when it has never been stored.
        examTypeList = SPManager.get().getString("OrgConfig_examTypeList", null);

        // softName falls back to a fixed default name when absent, and storeOrgConfig does not
        // clear its cached value.
        softName = SPManager.get().getString("OrgConfig_softName", "学呗课堂");
        return orgConfigInfoData;
    }

    /**
     * 默认配置，用于初始化数据
     */
    public void initOrgConfig() {

        RPOrgConfig rpOrgConfig = new RPOrgConfig();
        OrgConfig orgConfig = new OrgConfig();
        orgConfig.setAllowTeacherRoleApplication(true);

        CustomizedNames customizedNames = new CustomizedNames();
        customizedNames.setAdminClz("班级");
        customizedNames.setStudent("学生");
        customizedNames.setTeacher("老师");
        customizedNames.setTask("作业");
        orgConfig.setCustomizedNames(customizedNames);

        ArrayList<OrgConfigListNode> examTypeList = new ArrayList<>();
        OrgConfigListNode orgConfigListNode = new OrgConfigListNode();
        // The default config holds a single exam type, with code TEST.
        orgConfigListNode.setCode("TEST");
        orgConfigListNode.setName("平时测试");
        examTypeList.add(orgConfigListNode);
        orgConfig.setExamTypeList(examTypeList);

        orgConfig.setSoftName("学呗课堂");

        rpOrgConfig.setOrgConfig(orgConfig);

        storeOrgConfig(rpOrgConfig);
    }

    public void storeOrgConfig(RPOrgConfig rpOrgConfig) {

        // getOrgConfig() must not be null. The names object and the list are serialised with Gson,
        // so a null one is stored as the text null.
        SPManager.get().putValue("OrgConfig_allowTeacherRoleApplication", rpOrgConfig.getOrgConfig().getAllowTeacherRoleApplication())
                .putValue("OrgConfig_customizedNames", new Gson().toJson(rpOrgConfig.getOrgConfig().getCustomizedNames()))
                .putValue("OrgConfig_examTypeList", new Gson().toJson(rpOrgConfig.getOrgConfig().getExamTypeList()))
                .putValue("OrgConfig_softName", rpOrgConfig.getOrgConfig().getSoftName());
        allowTeacherRoleApplication = null;
        customizedNames = null;
        examTypeList = null;
    }

    public boolean getAllowTeacherRoleApplication() {
        return allowTeacherRoleApplication;
    }

    public String getStudent() {
        return customizedNames.getStudent();
    }

    public String getTask() {
        return customizedNames.getTask();
    }

    public String getAdminClz() {
        return customizedNames.getAdminClz();
    }

    public String getTeacher() {
        return customizedNames.getTeacher();
    }

    public String getExamTypeList() {
        return examTypeList;
    }

    public String getSoftName() {
        return softName;
    }

}
