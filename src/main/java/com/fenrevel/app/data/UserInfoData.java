/*
 * Singleton over shared preferences for the logged-in user's profile and for the currently
 * selected course, class, knowledge point and scan result. Each store method follows the load,
 * put, commit sequence of XBSharedPreferencesUtil. Getters read straight from SharedPreferences
 * and give an empty string, or false, when a key is absent. Several methods write the same keys,
 * so the last writer wins: "courseId" is written by four methods and "userType" by four.
 */
package com.fenrevel.app.data;

import android.text.TextUtils;

import com.fenrevel.app.h5Correspond.dao.common.H5Login;
import com.fenrevel.app.h5Correspond.dao.course.H5CourseDetail;
import com.fenrevel.app.h5Correspond.dao.course.H5TeacherLessonDetail;

import com.fenrevel.app.XBApplication;
import com.fenrevel.util.XBSharedPreferencesUtil;
import com.fenrevel.app.protocol.mode.responseChildMode.TeachingClass;
import com.fenrevel.app.protocol.mode.response.RPLogin;

public class UserInfoData {

    private static UserInfoData mUserInfoData = null;

    /**
     * The instance has no fields; all data lives in shared preferences, so every getter reflects
     * the latest commit.
     */
    private UserInfoData() {

    }

    /**
     * Lazily creates the single instance; since it holds no state, callers get the same results
     * whichever instance they hold.
     */
    public static UserInfoData getInstance() {
        if (mUserInfoData == null) {
            mUserInfoData = new UserInfoData();
        }
        return mUserInfoData;
    }

    /**
     * Saves the profile from a login response. getTopOrg() must not be null, since both the org
     * code and org name are taken from it.
     */
    public void storeUserInfo(RPLogin rpLogin) {
        XBSharedPreferencesUtil.load(XBApplication.mXBApplication);
        XBSharedPreferencesUtil.putString("realName", rpLogin.getRealName());
        XBSharedPreferencesUtil.putString("userName", rpLogin.getUserName());
        XBSharedPreferencesUtil.putString("gender", rpLogin.getGender());
        XBSharedPreferencesUtil.putString("token", rpLogin.getAccessToken());
        XBSharedPreferencesUtil.putString("avatarImgUrl", rpLogin.getAvatarImgUrl());
        XBSharedPreferencesUtil.putString("employeeId", rpLogin.getEmployeeId());
        XBSharedPreferencesUtil.putBoolean("isInner", rpLogin.isInner());
        XBSharedPreferencesUtil.putString("tel", rpLogin.getTel());
        XBSharedPreferencesUtil.putString("email", rpLogin.getEmail());
        XBSharedPreferencesUtil.putString("topOrgCode",rpLogin.getTopOrg().getOrgCode());
        XBSharedPreferencesUtil.putString("orgName",rpLogin.getTopOrg().getOrgName());

        // userType is only overwritten when the response carries one, so a type saved earlier
        // survives a login response without it.
        if (rpLogin.getUserType() != null) {
            XBSharedPreferencesUtil.putString("userType", rpLogin.getUserType());
        }
        XBSharedPreferencesUtil.commit();
    }

    /**
     * Same keys as the RPLogin variant, except that "orgName" comes from getOrg() instead of the
     * top org, so both getTopOrg() and getOrg() must be non-null here.
     */
    public void storeUserInfo(H5Login rpLogin) {
        XBSharedPreferencesUtil.load(XBApplication.mXBApplication);
        XBSharedPreferencesUtil.putString("realName", rpLogin.getRealName());
        XBSharedPreferencesUtil.putString("userName", rpLogin.getUserName());
        XBSharedPreferencesUtil.putString("gender", rpLogin.getGender());
        XBSharedPreferencesUtil.putString("token", rpLogin.getAccessToken());
        XBSharedPreferencesUtil.putString("avatarImgUrl", rpLogin.getAvatarImgUrl());
        XBSharedPreferencesUtil.putString("employeeId", rpLogin.getEmployeeId());
        XBSharedPreferencesUtil.putBoolean("isInner", rpLogin.isInner());
        XBSharedPreferencesUtil.putString("tel", rpLogin.getTel());
        XBSharedPreferencesUtil.putString("email", rpLogin.getEmail());
        XBSharedPreferencesUtil.putString("topOrgCode",rpLogin.getTopOrg().getOrgCode());
        XBSharedPreferencesUtil.putString("orgName",rpLogin.getOrg().getOrgName());

        if (rpLogin.getUserType() != null) {
            XBSharedPreferencesUtil.putString("userType", rpLogin.getUserType());
        }
        XBSharedPreferencesUtil.commit();
    }

    /**
     * Writes a teacher's lesson details; "courseId", "courseName" and "coverImgUrl" are shared
     * with storeCurrentCourse and storeH5Course, so this replaces whatever course was current.
     */
    public void storeTeacherLessonInfo(H5TeacherLessonDetail h5TeacherLessonDetail) {
        XBSharedPreferencesUtil.load(XBApplication.mXBApplication);
        XBSharedPreferencesUtil.putString("courseId",h5TeacherLessonDetail.courseId);
        XBSharedPreferencesUtil.putString("introductionTxt", h5TeacherLessonDetail.introductionTxt);
        XBSharedPreferencesUtil.putString("courseName", h5TeacherLessonDetail.courseName);
        XBSharedPreferencesUtil.putString("coverImgUrl", h5TeacherLessonDetail.coverImgUrl);
        XBSharedPreferencesUtil.commit();
    }

    /**
     * Rebuilds a login object from preferences holding only the token and user name; every other
     * field keeps RPLogin's default.
     */
    public RPLogin getUserInfo(){
        XBSharedPreferencesUtil.load(XBApplication.mXBApplication);
        RPLogin rpLogin = new RPLogin();
        rpLogin.setAccessToken(this.getAccessToken());
        rpLogin.setUserName(this.getUserName());
        return rpLogin;
    }

    public void storeCurrentCourseId(String courseId) {
        XBSharedPreferencesUtil.load(XBApplication.mXBApplication);
        XBSharedPreferencesUtil.putString("courseId", courseId);
        XBSharedPreferencesUtil.commit();
    }

    /**
     * teachingClass.getCourse() must not be null; it supplies the course ID, name and cover image,
     * while the class name comes from the teaching class itself.
     */
    public void storeCurrentCourse(TeachingClass teachingClass) {
        XBSharedPreferencesUtil.load(XBApplication.mXBApplication);
        XBSharedPreferencesUtil.putString("teachClassName", teachingClass.getName());
        XBSharedPreferencesUtil.putString("courseId", teachingClass.getCourse().getCourseId());
        XBSharedPreferencesUtil.putString("courseName", teachingClass.getCourse().getCourseName());
        XBSharedPreferencesUtil.putString("coverImgUrl", teachingClass.getCourse().getCoverImgUrl());
        XBSharedPreferencesUtil.commit();
    }

    /**
     * Each put is committed on its own, so after the first commit "courseId" is already saved even
     * if a later step fails. "tclzId" is read back by getTclzId.
     */
    public void storeH5Course(H5CourseDetail h5CourseDetail) {
        XBSharedPreferencesUtil.load(XBApplication.mXBApplication);
        XBSharedPreferencesUtil.putString("courseId", h5CourseDetail.courseId);
        XBSharedPreferencesUtil.commit();
        XBSharedPreferencesUtil.putString("courseName", h5CourseDetail.courseName);
        XBSharedPreferencesUtil.commit();
        XBSharedPreferencesUtil.putString("tclzId",h5CourseDetail.tclzId);
        XBSharedPreferencesUtil.commit();
    }

    /**
     * The value is read back by getCurrentKnowLedge under the same "keyPoint" key.
     */
    public void storeCurrentKnowLedge(String keyPoint) {
        XBSharedPreferencesUtil.load(XBApplication.mXBApplication);
        XBSharedPreferencesUtil.putString("keyPoint", keyPoint);
        XBSharedPreferencesUtil.commit();
    }

    /**
     * Replaces only the token, which isLogin checks; the rest of the profile is left as it was.
     */
    public void storeAccessToken(String accessToken) {
        XBSharedPreferencesUtil.load(XBApplication.mXBApplication);
        XBSharedPreferencesUtil.putString("token", accessToken);
        XBSharedPreferencesUtil.commit();
    }

    public void storeRealName(String realName) {
        XBSharedPreferencesUtil.load(XBApplication.mXBApplication);
        XBSharedPreferencesUtil.putString("realName", realName);
        XBSharedPreferencesUtil.commit();
    }

    public void storeUserName(String userName) {
        XBSharedPreferencesUtil.load(XBApplication.mXBApplication);
        XBSharedPreferencesUtil.putString("userName", userName);
        XBSharedPreferencesUtil.commit();
    }

    public void storeGender(String gender) {
        XBSharedPreferencesUtil.load(XBApplication.mXBApplication);
        XBSharedPreferencesUtil.putString("gender", gender);
        XBSharedPreferencesUtil.commit();
    }

    public void storeUserType(String userType) {
        XBSharedPreferencesUtil.load(XBApplication.mXBApplication);
        XBSharedPreferencesUtil.putString("userType", userType);
        XBSharedPreferencesUtil.commit();
    }

    public void storeAvatarImgUrl(String avatarImgUrl) {
        XBSharedPreferencesUtil.load(XBApplication.mXBApplication);
        XBSharedPreferencesUtil.putString("avatarImgUrl", avatarImgUrl);
        XBSharedPreferencesUtil.commit();
    }

    public void storeTeachClassName(String teachClassName){
        XBSharedPreferencesUtil.load(XBApplication.mXBApplication);
        XBSharedPreferencesUtil.putString("teachClassName", teachClassName);
        XBSharedPreferencesUtil.commit();
    }

    public void storeInviteNum(String inviteNum) {
        XBSharedPreferencesUtil.load(XBApplication.mXBApplication);
        XBSharedPreferencesUtil.putString("inviteNum", inviteNum);
        XBSharedPreferencesUtil.commit();
    }

    public void storeClassList(String classList){
        XBSharedPreferencesUtil.load(XBApplication.mXBApplication);
        XBSharedPreferencesUtil.putString("classList", classList);
        XBSharedPreferencesUtil.commit();
    }

    /**
     * Writes the same "userType" key as storeUserType and storeUserInfo; getIndentity and
     * getUserType both read it.
     */
    public void storeIdentity(String userType){
        XBSharedPreferencesUtil.load(XBApplication.mXBApplication);
        XBSharedPreferencesUtil.putString("userType", userType);
        XBSharedPreferencesUtil.commit();
    }

    public String getIndentity(){
        String userType = XBSharedPreferencesUtil.getSharedPreferences(XBApplication.mXBApplication).getString("userType","");
        return userType;
    }

    public String getClassList(){
        String classList = XBSharedPreferencesUtil.getSharedPreferences(XBApplication.mXBApplication).getString("classList", "");
        return classList;
    }

    public String getInviteNum() {
        String inviteNum = XBSharedPreferencesUtil.getSharedPreferences(XBApplication.mXBApplication).getString("inviteNum", "");
        return inviteNum;
    }

    /**
     * Logged in means a nonempty token. For example, after quit() stores "" the check gives false,
     * and a device that never logged in also gives false because the default is "".
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(getAccessToken());
    }

    /**
     * Only the token is blanked; name, user type, course and other keys stay stored until
     * overwritten, so getters keep returning them after logout.
     */
    public void quit() {
        XBSharedPreferencesUtil.load(XBApplication.mXBApplication);
        XBSharedPreferencesUtil.putString("token", "");
        XBSharedPreferencesUtil.commit();
    }

    public String getCurrentKnowLedge() {
        String keyPoint = XBSharedPreferencesUtil.getSharedPreferences(XBApplication.mXBApplication).getString("keyPoint", "");
        return keyPoint;
    }

    public String getCourseName() {
        String courseName = XBSharedPreferencesUtil.getSharedPreferences(XBApplication.mXBApplication).getString("courseName", "");
        return courseName;
    }

    public String getCourseId() {
        String courseId = XBSharedPreferencesUtil.getSharedPreferences(XBApplication.mXBApplication).getString("courseId", "");
        return courseId;
    }

    public String getCoverImgUrl() {
        String coverImgUrl = XBSharedPreferencesUtil.getSharedPreferences(XBApplication.mXBApplication).getString("avatarImgUrl", "");
        return coverImgUrl;
    }

    public String getRealName() {
        String realName = XBSharedPreferencesUtil.getSharedPreferences(XBApplication.mXBApplication).getString("realName", "");
        return realName;
    }

    public String getUserName() {
        String userName = XBSharedPreferencesUtil.getSharedPreferences(XBApplication.mXBApplication).getString("userName", "");
        return userName;
    }

    public String getGender() {
        String gender = XBSharedPreferencesUtil.getSharedPreferences(XBApplication.mXBApplication).getString("gender", "");
        return gender;
    }

    public String getUserType() {
        String userType = XBSharedPreferencesUtil.getSharedPreferences(XBApplication.mXBApplication).getString("userType", "");
        return userType;
    }

    public String getAccessToken() {
        String accessToken = XBSharedPreferencesUtil.getSharedPreferences(XBApplication.mXBApplication).getString("token", "");
        return accessToken;
    }

    public String getTeachingClassName(){
        String teachClassName = XBSharedPreferencesUtil.getSharedPreferences(XBApplication.mXBApplication).getString("teachClassName", "");
        return teachClassName;
    }

    /**
     * Gives false both when the user is not internal and when no login has ever stored the flag.
     */
    public boolean getIsInner(){
        boolean isInner = XBSharedPreferencesUtil.getSharedPreferences(XBApplication.mXBApplication).getBoolean("isInner", false);
        return isInner;
    }
    
    /**
     * Stored under "scanResult" and read back by getScanResult.
     */
    public void saveScanResult(String scanResult){
        XBSharedPreferencesUtil.load(XBApplication.mXBApplication);
        XBSharedPreferencesUtil.putString("scanResult", scanResult);
        XBSharedPreferencesUtil.commit();
    }

    public String getIntroductionTxt() {
        String introductionTxt =XBSharedPreferencesUtil.getSharedPreferences(XBApplication.mXBApplication).getString("introductionTxt","");
        return introductionTxt;
    }

    /**
     * Reads the "coverImgUrl" key written by storeTeacherLessonInfo and storeCurrentCourse.
     */
    public String getLessonCoverImgUrl(){
        String coverImgUrl =XBSharedPreferencesUtil.getSharedPreferences(XBApplication.mXBApplication).getString("coverImgUrl","");
        return coverImgUrl;
    }

    public String getScanResult(){
        String scanResult = XBSharedPreferencesUtil.getSharedPreferences(XBApplication.mXBApplication).getString("scanResult", "");
        return scanResult;
    }

    public String getTclzId(){
        String scanResult = XBSharedPreferencesUtil.getSharedPreferences(XBApplication.mXBApplication).getString("tclzId", "");
        return scanResult;
    }

    public String getTopOrgId(){
        String orgId = XBSharedPreferencesUtil.getSharedPreferences(XBApplication.mXBApplication).getString("topOrgId","");
        return orgId;
    }

    public String getTel(){
        return XBSharedPreferencesUtil.getSharedPreferences(XBApplication.mXBApplication).getString("tel", "");
    }

    public String getEmail(){
        return XBSharedPreferencesUtil.getSharedPreferences(XBApplication.mXBApplication).getString("email", "");
    }

    /**
     * Filled from the top organization by either storeUserInfo variant.
     */
    public String getTopOrgCode(){
        return XBSharedPreferencesUtil.getSharedPreferences(XBApplication.mXBApplication).getString("topOrgCode", "");
    }

    /**
     * The RPLogin login stores the top organization's name here and the H5 login stores the user's
     * own organization's name, so the value depends on which login ran last.
     */
    public String getorgName(){
        return XBSharedPreferencesUtil.getSharedPreferences(XBApplication.mXBApplication).getString("orgName", "");
    }
}
