/*
 * Keeps the logged-in user's profile, current course and roles as separate keys in SPManager. The
 * singleton holds no fields, so every getter reads the store and every store method writes
 * straight through to it. Several writers share keys: courseId is written by four course methods
 * and courseName and coverImgUrl by some of the same ones, while userType is written by both login
 * paths and two setters, so the last call wins. Logged-in state depends only on a non-empty
 * accessToken, which clearUserInfo and quit both blank.
 */
package com.fenrevel.app.sharedpreferceData;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenrevel.app.h5Correspond.dao.common.H5Login;
import com.fenrevel.app.h5Correspond.dao.common.UserRoles;
import com.fenrevel.app.h5Correspond.dao.course.H5CourseDetail;
import com.fenrevel.app.h5Correspond.dao.course.H5TeacherLessonDetail;
import com.fenrevel.app.protocol.mode.response.RPLogin;
import com.fenrevel.app.protocol.mode.responseChildMode.TeachingClass;
import com.fenrevel.library.manager.SPManager;
import com.fenrevel.library.util.LogUtil;

import java.util.List;

/**
 * 用户信息管理类
 */
public class UserInfoData {

	// 用户信息管理实例
	private static UserInfoData mUserInfoData;

	/**
	 * Private, so the class is only reached through getInstance.
	 */
	private UserInfoData() {

	}

	/**
	 * Created on the first call; because the instance holds no state, every caller reads the same
	 * stored values.
	 */
	public static UserInfoData getInstance() {
		if (mUserInfoData == null) {
			mUserInfoData = new UserInfoData();
		}
		return mUserInfoData;
	}

	/**
	 * 清除用户数据
	 */
	public static void clearUserInfo() {

		// Each key is overwritten with "" (isInner with false) rather than removed; because the getters default
		// to ""/false, these read the same as keys that were never stored.
		SPManager.get().putValue("realName", "") //真实姓名
				.putValue("accessToken", "") //会话token
				.putValue("cloudUserId", "") //云端用户ID
				.putValue("avatarImgUrl", "") //头像URL
				.putValue("customerServiceChannelId", "") //客户服务频道ID
				.putValue("yktUserId", "")
				.putValue("userName", "")
				.putValue("gender", "")
				.putValue("employeeId", "")//员工ID
				.putValue("isInner", false)
				.putValue("tel", "")
				.putValue("email", "")
				.putValue("hasPwd", ""); //是否已经设置密码
	}

	/**
	 * 存储用户信息
	 */
	public static void storeUserInfo(RPLogin rpLogin) {

		// Static, unlike the H5 overload. hasPwd is saved as the text "true" or "false", while
		// isInner is saved as a boolean, so the two must be read with getString and getBoolean
		// respectively.
		SPManager.get().putValue("realName", rpLogin.getRealName())
				.putValue("accessToken", rpLogin.getAccessToken())
				.putValue("cloudUserId", rpLogin.getCloudUserId())
				.putValue("avatarImgUrl", rpLogin.getAvatarImgUrl())
				.putValue("customerServiceChannelId", rpLogin.getCustomerServiceChannelId())
				.putValue("yktUserId", rpLogin.getYktUserId())
				.putValue("userName", rpLogin.getUserName())
				.putValue("gender", rpLogin.getGender())
				.putValue("employeeId", rpLogin.getEmployeeId())
				.putValue("isInner", rpLogin.isInner())
				.putValue("tel", rpLogin.getTel())
				.putValue("email", rpLogin.getEmail())
				.putValue("hasPwd", String.valueOf(rpLogin.isHasPwd()));
		// The older version's user detail also names the user's organisation and type.
		if (rpLogin.getTopOrg() != null) {
			SPManager.get().putValue("topOrgCode", rpLogin.getTopOrg().getOrgCode())
					.putValue("orgName", rpLogin.getTopOrg().getOrgName());
		}
		// A login without a user type keeps whatever userType was stored before.
		if (rpLogin.getUserType() != null) {
			SPManager.get().putValue("userType", rpLogin.getUserType());
		}
	}

	/**
	 * 存储H5公用用户信息
	 *
	 */
	public void storeUserInfo(H5Login h5Login) {

		// Writes a subset of the RPLogin fields: customerServiceChannelId and hasPwd are left
		// untouched, and cloudUserId changes only in the block below.
		SPManager.get().putValue("realName", h5Login.getRealName())
				.putValue("userName", h5Login.getUserName())
				.putValue("gender", h5Login.getGender())
				.putValue("accessToken", h5Login.getAccessToken())
				.putValue("avatarImgUrl", h5Login.getAvatarImgUrl())
				.putValue("employeeId", h5Login.getEmployeeId())
				.putValue("isInner", h5Login.isInner())
				.putValue("tel", h5Login.getTel())
				.putValue("email", h5Login.getEmail());

		// When a yktUserId is present, the userName just written is replaced by that id and the H5
		// user name goes to cloudUserId instead; for example, userName a with yktUserId 7 leaves
		// userName 7 and cloudUserId a.
		if (h5Login.getYktUserId() != null) {
			SPManager.get().putValue("userName", h5Login.getYktUserId());
			SPManager.get().putValue("cloudUserId", h5Login.getUserName());
		}
		if (h5Login.getUserType() != null) {
			SPManager.get().putValue("userType", h5Login.getUserType());
		}
	}

	/**
	 * 存储H5老师当前课程信息信息
	 *
	 */
	public void storeTeacherLessonInfo(H5TeacherLessonDetail lesson) {
		// These keys overlap with storeCurrentCourse and storeH5Course, so whichever course method
		// ran last decides what the course getters return; introductionTxt is written only here.
		SPManager.get().putValue("courseId", lesson.courseId)
				.putValue("introductionTxt", lesson.introductionTxt)
				.putValue("courseName", lesson.courseName)
				.putValue("coverImgUrl", lesson.coverImgUrl);
	}

	/**
	 * 获得用户信息
	 */
	public RPLogin getUserInfo(){
		// Only the token and the two names are copied; every other field keeps RPLogin's defaults.
		RPLogin rpLogin = new RPLogin();
		rpLogin.setAccessToken(getAccessToken());
		rpLogin.setUserName(getUserName());
		rpLogin.setRealName(getRealName());
		return rpLogin;
	}

	/**
	 * 获取角色
	 * 默认为STUDENT
	 */
	public String getRole() {
		// Falls back to STUDENT when lastRole has never been stored.
		return SPManager.get().getString("lastRole", "STUDENT");
	}

	/**
	 * 保存当前课程ID
	 */

	public void storeCurrentCourseId(String courseId) {
		SPManager.get().putValue("courseId", courseId);
	}

	/**
	 * 学生课程相关信息存储
	 */
	public void storeCurrentCourse(TeachingClass teachingClass) {
		// teachingClass.getCourse() must be non-null, since its fields are read for three of the
		// keys.
		SPManager.get().putValue("teachClassName", teachingClass.getName());
		SPManager.get().putValue("courseId", teachingClass.getCourse().getCourseId());
		SPManager.get().putValue("courseName", teachingClass.getCourse().getCourseName());
		SPManager.get().putValue("coverImgUrl", teachingClass.getCourse().getCoverImgUrl());
	}

	/**
	 * H5课程信息存储
	 */
	public void storeH5Course(H5CourseDetail h5CourseDetail) {
		SPManager.get().putValue("courseId", h5CourseDetail.courseId); //课程ID
		SPManager.get().putValue("courseName", h5CourseDetail.courseName); //课程名称
		SPManager.get().putValue("tclzId", h5CourseDetail.tclzId); //班级ID
		// isAssistant is stored as text and getIsAssistant parses it back, so only "true", in any
		// letter case, reads as true.
		SPManager.get().putValue("isAssistant", String.valueOf(h5CourseDetail.isAssistant)); //是否为助教
		SPManager.get().putValue("chiefTeacherId", h5CourseDetail.chiefTeacherId); //主讲老师ID
	}

	// 当前寻找的知识点
	public void storeCurrentKnowLedge(String value) {
		SPManager.get().putValue("keyPoint", value);
	}

	public void storeAccessToken(String value) {
		SPManager.get().putValue("accessToken", value);
	}

	public void storeRealName(String value) {
		SPManager.get().putValue("realName", value);
	}

	public void storeUserName(String value) {
		SPManager.get().putValue("userName", value);
	}

	/**
	 * 存储用户性别
	 */
	public void storeGender(String value) {
		SPManager.get().putValue("gender", value);
	}

	public void storeUserType(String value) {
		SPManager.get().putValue("userType", value);
	}

	public void storeAvatarImgUrl(String value) {
		SPManager.get().putValue("avatarImgUrl", value);
	}

	public void storeTeachClassName(String value) {
		SPManager.get().putValue("teachClassName", value);
	}

	public void storeInviteNum(String value) {
		SPManager.get().putValue("inviteNum", value);
	}

	public void storeClassList(String value) {
		SPManager.get().putValue("classList", value);
	}

	/**
	 * 存储用户身份信息
	 */
	public void storeIdentity(String value) {
		// Uses the same key as storeUserType, so getIndentity and getUserType return the same
		// value.
		SPManager.get().putValue("userType", value);
	}

	public String getIndentity() {
		return SPManager.get().getString("userType", "");
	}

	public String getClassList() {
		return SPManager.get().getString("classList", "");
	}

	public String getInviteNum() {
		return SPManager.get().getString("inviteNum", "");
	}

	public boolean isLogin() {
		// True whenever accessToken is non-null and non-empty; clearUserInfo and quit both reset
		// it to empty.
		return !TextUtils.isEmpty(getAccessToken());
	}

	public void quit() {
		// Unlike clearUserInfo, only the token keys are blanked; names, course and role data
		// remain stored.
		SPManager.get().putValue("token", "");
		SPManager.get().putValue("accessToken", "");
	}

	/**
	 * 获取当前知识点
	 */
	public String getCurrentKnowLedge() {
		return SPManager.get().getString("keyPoint", "");
	}

	/**
	 * 获取课程名称
	 */
	public String getCourseName() {
		return SPManager.get().getString("courseName", "");
	}

	/**
	 * 获取课程ID
	 */
	public String getCourseId() {
		return SPManager.get().getString("courseId", "");
	}

	/**
	 * 获取头像URL
	 */
	public String getCoverImgUrl() {
		// Reads avatarImgUrl; the course cover image is read by getLessonCoverImgUrl.
		return SPManager.get().getString("avatarImgUrl", "");
	}

	/**
	 * 获取用户姓名
	 */
	public String getRealName() {
		return SPManager.get().getString("realName", "");
	}

  	public String getUserName() {
		return SPManager.get().getString("userName", "");
	}

	public String getGender() {
		return SPManager.get().getString("gender", "");
	}

	public String getUserType() {
		return SPManager.get().getString("userType", "");
	}

	public String getAccessToken() {
		return SPManager.get().getString("accessToken", "");
	}

	public String getTeachingClassName() {
		return SPManager.get().getString("teachClassName", "");
	}

	/**
	 * Read as a boolean because both login paths store isInner as one; clearUserInfo resets it to
	 * false.
	 */
	public boolean getIsInner() {
		return SPManager.get().getBoolean("isInner", false);
	}

	public void saveScanResult(String scanResult){
		SPManager.get().putValue("scanResult",scanResult);
	}

	public String getIntroductionTxt() {
		return SPManager.get().getString("introductionTxt", ""); //课程介绍
	}

	public String getLessonCoverImgUrl() {
		return SPManager.get().getString("coverImgUrl", ""); //课程封面图片URL
	}

	public String getScanResult(){
		return SPManager.get().getString("scanResult","");
	}

	/**
	 * 获取班级ID
	 */
	public String getTclzId() {
		return SPManager.get().getString("tclzId", "");
	}

	/**
	 * 获取电话号码
	 */
	public String getTel() {
		return SPManager.get().getString("tel", "");
	}

	/**
	 * 获取电子邮箱
	 */
	public String getEmail() {
		return SPManager.get().getString("email", "");
	}

	/**
	 * 存储云端用户ID
	 */
	public void sotreCloudUserId(String value) {
		SPManager.get().putValue("cloudUserId", value);
	}

	/**
	 * 获取云端用户ID
	 */
	public String getCloudUserId() {
		return SPManager.get().getString("cloudUserId", "");
	}

	/**
	 * 保存用户角色
	 */
	public void storeUserRoles(UserRoles userRoles) {

		// Roles are stored as Gson JSON and parsed back by hasTeacherRole.
		SPManager.get().putValue("userRoles", new Gson().toJson(userRoles));
	}

	/**
	 * 是否具有老师角色
	 */
	public boolean hasTeacherRole() {

		String userRolesStr = SPManager.get().getString("userRoles", null);
		LogUtil.debug("cur user roles:"+userRolesStr);
		// An absent key gives a null string, which Gson turns into a null result, so the method
		// returns false.
		UserRoles userRoles = new Gson().fromJson(userRolesStr, UserRoles.class);
		if (userRoles != null && userRoles.getUserRoles() != null) {
			List<String> roles = userRoles.getUserRoles();
			for (int i = 0; i < roles.size(); i++) {
				// The match is a case-insensitive substring test, so a role such as
				// assistant_Teacher counts; every role entry must be non-null.
				if (roles.get(i).toLowerCase().contains("teacher"))
					return true;
			}
		}

		return false;
	}

	/**
	 * 保存客户服务频道ID
	 */
	public void storeCustomerServiceChannelId(String customerServiceChannelId) {
		SPManager.get().putValue("customerServiceChannelId", customerServiceChannelId);
	}

	/**
	 * 获得客户服务频道ID
	 */
	public String getCustomerServiceChannelId() {
		return SPManager.get().getString("customerServiceChannelId", "");
	}

	/**
	 * 是否为课堂助理
	 */
	public Boolean getIsAssistant() {
		// A missing key reads as "false", so a user with no stored course reports false.
		return Boolean.valueOf(SPManager.get().getString("isAssistant", "false"));
	}
}
