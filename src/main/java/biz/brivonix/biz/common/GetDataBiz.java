/*
 * Answers a page's request for one stored value by its key and returns it as a string. The value
 * comes from the organisation config, the web URL constant, the shared course info or the user
 * info. Any key that does not match, or a bean that is not a GetData, yields null.
 */
package biz.brivonix.biz.common;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import biz.brivonix.dao.common.GetData;

import com.google.gson.Gson;
import com.fenrevel.library.api.Constant;
import com.fenrevel.app.mode.CourseShareInfoData;
import com.fenrevel.app.sharedpreferceData.OrgConfigInfoData;
import com.fenrevel.app.sharedpreferceData.UserInfoData;

public class GetDataBiz  implements IBiz {
    @Override
    public String handleBiz(Context ctx, IBean data) {

        // Only GetData beans are answered; anything else falls through to the null return at the
        // end.
        if (data != null &&data instanceof GetData) {
            GetData getData = (GetData) data;
            // Keys are compared case-sensitively with equals, and each branch returns at once, so
            // the first matching key wins.
            if(getData.getKey().equals("allowTeacherRoleApplication")){
                // String.valueOf turns this getter's result into text, so it fits the String reply
                // whatever its type.
                return String.valueOf(OrgConfigInfoData.getInstance().getAllowTeacherRoleApplication())  ;
            }
            else  if(getData.getKey().equals("student")){
                return OrgConfigInfoData.getInstance().getStudent()  ;
            }
            else  if(getData.getKey().equals("task")){
                return OrgConfigInfoData.getInstance().getTask()  ;
            }
            else  if(getData.getKey().equals("adminClz")){
                return OrgConfigInfoData.getInstance().getAdminClz()  ;
            }
            else  if(getData.getKey().equals("teacher")){
                return OrgConfigInfoData.getInstance().getTeacher()  ;
            }
            else  if(getData.getKey().equals("examTypeList")){
                return OrgConfigInfoData.getInstance().getExamTypeList()  ;
            }
            else  if(getData.getKey().equals("webUrl")){
                // Returns the web URL stored through Constant.setWebUrl, which SaveOrgInfoBiz
                // calls when it handles an OrgInfo bean.
                return Constant.getWebUrl()  ;
            }
            else  if(getData.getKey().equals("ShareCourseId")){
                // Every Share* key reads the course held in the CourseShareInfoData singleton, so
                // that course and its nested objects must be filled in before the page asks.
                return CourseShareInfoData.getCourseShareInfoData().getCourse().getCourseId()  ;
            }
            else  if(getData.getKey().equals("ShareCourseName")){
                return CourseShareInfoData.getCourseShareInfoData().getCourse().getCourseName()  ;
            }
            else  if(getData.getKey().equals("ShareCourseOrgId")){
                return  CourseShareInfoData.getCourseShareInfoData().getCourse().getTopOrg().getOrgId()  ;
            }
            else  if(getData.getKey().equals("ShareCourseOrgName")){
                return  CourseShareInfoData.getCourseShareInfoData().getCourse().getTopOrg().getOrgName()  ;
            }
            else  if(getData.getKey().equals("ShareImageUrl")){
                return  CourseShareInfoData.getCourseShareInfoData().getCourse().getCoverImgUrl()  ;
            }
            else  if(getData.getKey().equals("ShareIntroductionTxt")){
                return  CourseShareInfoData.getCourseShareInfoData().getCourse().getIntroductionTxt()  ;
            }
            else  if(getData.getKey().equals("ShareResNodeList")){
                // The node list is not a single string, so it is serialised to JSON for the page
                // to parse; a two-node list comes back as a JSON array of two objects.
                Gson gson = new Gson();
                return gson.toJson(CourseShareInfoData.getCourseShareInfoData().getCourse().getNodeList())  ;
            }
            else  if(getData.getKey().equals("ShareChiefTeacher")){
                return CourseShareInfoData.getCourseShareInfoData().getCourse().getChiefTeacher().getUserName()  ;
            }
            else  if(getData.getKey().equals("ShareUrl")){
                return CourseShareInfoData.getCourseShareInfoData().getUrl()  ;
            }
            else  if(getData.getKey().equals("topOrgCode")){
                return UserInfoData.getInstance().getTopOrgCode()  ;
            }else{
                // An unrecognised key gets null instead of an error.
                return null;
            }

        }


        return null;


    }
}
