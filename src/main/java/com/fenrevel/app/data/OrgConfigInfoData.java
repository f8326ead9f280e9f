/*
 * Caches organization settings in static fields: the teacher-role flag, customized role names, the
 * exam type list and a software name. storeOrgConfig saves them from an RPOrgConfig response into
 * shared preferences. getInstance reloads all four fields from preferences on every call, so
 * values read through a fresh getInstance() result match what was last stored. Because
 * storeOrgConfig clears three of the fields, the getters should be reached through getInstance
 * again after storing.
 */
package com.fenrevel.app.data;

import com.google.gson.Gson;
import com.fenrevel.app.XBApplication;
import com.fenrevel.util.XBSharedPreferencesUtil;
import com.fenrevel.app.protocol.mode.responseChildMode.CustomizedNames;
import com.fenrevel.app.protocol.mode.response.RPOrgConfig;

public class OrgConfigInfoData {

    private static OrgConfigInfoData orgConfigInfoData = null;
    private static Boolean allowTeacherRoleApplication = null;
    private static CustomizedNames customizedNames = null;
    private static String examTypeList = null;
    private static String softName = null;

    /**
     * The instance is created once, but the static fields are refreshed on each call. Defaults
     * when keys are missing: teacher role allowed, exam type list null, and a built-in software
     * name.
     */
    public static OrgConfigInfoData getInstance() {
        if (orgConfigInfoData == null) {
            orgConfigInfoData = new OrgConfigInfoData();
        }

        allowTeacherRoleApplication = XBSharedPreferencesUtil.getSharedPreferences(XBApplication.mXBApplication).getBoolean("OrgConfig_allowTeacherRoleApplication", true);

        String jsonstr = XBSharedPreferencesUtil.getSharedPreferences(XBApplication.mXBApplication).getString("OrgConfig_customizedNames", null);
        if (jsonstr == null) {
            customizedNames = new CustomizedNames();
        } else {
            customizedNames = new Gson().fromJson(jsonstr, CustomizedNames.class);
            // storeOrgConfig writes Gson's toJson of the names object, which is the text "null"
            // when the response had none; Gson parses that back to null, so an empty
            // CustomizedNames is used instead.
            if (customizedNames == null) {
                customizedNames = new CustomizedNames();
            }
        }

        examTypeList = XBSharedPreferencesUtil.getSharedPreferences(XBApplication.mXBApplication).getString("OrgConfig_examTypeList", null);
        softName = XBSharedPreferencesUtil.getSharedPreferences(XBApplication.mXBApplication).getString("OrgConfig_softName", "学呗课堂");

        return orgConfigInfoData;
    }

    public void storeOrgConfig(RPOrgConfig rpOrgConfig) {
        XBSharedPreferencesUtil.load(XBApplication.mXBApplication);
        XBSharedPreferencesUtil.putBoolean("OrgConfig_allowTeacherRoleApplication", rpOrgConfig.getOrgConfig().getAllowTeacherRoleApplication());
        XBSharedPreferencesUtil.putString("OrgConfig_customizedNames", new Gson().toJson(rpOrgConfig.getOrgConfig().getCustomizedNames()));
        // The exam type list is saved as JSON text, and getExamTypeList hands back that raw string
        // without parsing it.
        XBSharedPreferencesUtil.putString("OrgConfig_examTypeList", new Gson().toJson(rpOrgConfig.getOrgConfig().getExamTypeList()));
        XBSharedPreferencesUtil.putString("OrgConfig_softName", rpOrgConfig.getOrgConfig().getSoftName());
        XBSharedPreferencesUtil.commit();

        allowTeacherRoleApplication = null;
        customizedNames = null;
        examTypeList = null;
    }

    public boolean getAllowTeacherRoleApplication() {
        // Unboxes the cached Boolean that getInstance loads from preferences.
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
