/*
 * Answers a web page's request for a value by key. Some keys map to special sources: the parsed
 * user roles, settings in OrgConfigInfoData, fields of the course share data in
 * CourseShareInfoData, and the web base URL. Any other key is read as-is from DataStorage. The
 * value is logged and returned to the page; an empty value is also logged as an error but still
 * returned. Beans that are not GetData get null.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.content.Context;

import com.google.gson.Gson;
import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.common.GetData;
import com.fenrevel.app.mode.CourseShareInfoData;
import com.fenrevel.app.sharedpreferceData.DataStorage;
import com.fenrevel.app.sharedpreferceData.OrgConfigInfoData;
import com.fenrevel.library.api.Constant;
import com.fenrevel.library.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  获取数据
 */

public class GetDataBiz implements IBiz{

    @Override
    public String handleBiz( Context context, IBean bean) {
        if (bean instanceof GetData) {
            String key = ((GetData)bean).getKey();
            String value = "";
            // The key must not be null, since a switch on a null String throws
            // NullPointerException.
            switch (key){
                case "userRoles":
                    // The entry stored under "userRoles" is itself a JSON object, and the field of
                    // the same name is taken from it. A stored {"userRoles":"teacher"} gives the
                    // page "teacher". If the entry is empty or cannot be parsed, value stays "".
                    String userData = DataStorage.readStrByKey(key);
                    if (!"".equals(userData)) {
                        try {
                            JSONObject jsonObject = new JSONObject(userData);
                            value = jsonObject.getString("userRoles");
                        } catch (JSONException e) {
                            LogUtil.error(e);
                        }
                    }
                    break;
                case "nickName":
                    // This key always yields an empty string, which also triggers the error log
                    // below.
                    value = "";
                    break;
                case "student":
                    value = OrgConfigInfoData.getInstance().getStudent();
                    break;
                case "adminClz":
                    value = OrgConfigInfoData.getInstance().getAdminClz();
                    break;
                case "teacher":
                    value = OrgConfigInfoData.getInstance().getTeacher();
                    break;
                case "task":
                    value = OrgConfigInfoData.getInstance().getTask();
                    break;
                case "examTypeList":
                    value = OrgConfigInfoData.getInstance().getExamTypeList();
                    break;
                case "allowTeacherRoleApplication":
                    // Converted with String.valueOf, so whatever type the getter returns reaches
                    // the page as text.
                    value = String.valueOf(OrgConfigInfoData.getInstance().getAllowTeacherRoleApplication());
                    break;
                case "ShareUrl":
                    // The share keys read the current course share data. The longer chains need
                    // the course, its chief teacher and its top organisation to be present;
                    // otherwise a NullPointerException escapes handleBiz.
                    value = CourseShareInfoData.getCourseShareInfoData().getUrl();
                    break;
                case "ShareImageUrl":
                    value = CourseShareInfoData.getCourseShareInfoData().getCourse().getCoverImgUrl();
                    break;
                case "ShareIntroductionTxt":
                    value = CourseShareInfoData.getCourseShareInfoData().getCourse().getIntroductionTxt();
                    break;
                case "ShareCourseName":
                    value = CourseShareInfoData.getCourseShareInfoData().getCourse().getCourseName();
                    break;
                case "ShareCourseId":
                    value = CourseShareInfoData.getCourseShareInfoData().getCourse().getCourseId();
                    break;
                case "ShareChiefTeacher":
                    value = CourseShareInfoData.getCourseShareInfoData().getCourse().getChiefTeacher().getUserName();
                    break;
                case "ShareCourseOrgName":
                    value = CourseShareInfoData.getCourseShareInfoData().getCourse().getTopOrg().getOrgName();
                    break;
                case "ShareCourseOrgId":
                    value = CourseShareInfoData.getCourseShareInfoData().getCourse().getTopOrg().getOrgId();
                    break;

                case "webUrl":
                    value = Constant.getWebUrl();
                    break;
                case "ShareResNodeList":
                    // The node list is turned into JSON text with Gson, because the bridge can
                    // only return strings.
                    value = new Gson().toJson(CourseShareInfoData.getCourseShareInfoData().getCourse().getNodeList());
                    break;
                default:
                    // Unknown keys fall through to DataStorage, so a newly stored value can be
                    // read by its key without adding a case.
                    value = DataStorage.readStrByKey(key);
                    break;
            }
            LogUtil.logInfo("~ Read " + key + ", value:" + value);
            // An empty result is still returned; the error log only marks that the key had no
            // value.
            if ("".equals(value)) {
                LogUtil.error("~ Read " + key + ", value:" + value);
            }
            return value;
        }
        return null;
    }
}
