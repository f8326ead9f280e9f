/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method returns a Call that sends
 * nothing until execute or enqueue runs it, and each Call runs only once unless cloned. Every path
 * starts with "/", so it keeps only the base URL's scheme, host and port and drops any base path.
 * @Query arguments become URL parameters, with null ones omitted, and @Body arguments are written
 * by the converter set on the Retrofit instance. BloodInfo, HeartInfo and SportInfo are sent as
 * bodies directly, so their derived time fields are filled only if formatData ran before the call.
 */
package com.fenrevel.app.protocol.api;

import com.fenrevel.app.mode.bel.BloodInfo;
import com.fenrevel.app.mode.bel.HeartInfo;
import com.fenrevel.app.mode.bel.SleepMegInfo;
import com.fenrevel.app.mode.bel.SportInfo;
import com.fenrevel.app.protocol.mode.request.RQPersonalInfo;
import com.fenrevel.app.protocol.mode.request.RQSignIn;
import com.fenrevel.app.protocol.mode.response.AttendanceInfo;
import com.fenrevel.app.protocol.mode.response.FSType;
import com.fenrevel.app.protocol.mode.response.GoogleMap;
import com.fenrevel.app.protocol.mode.response.OssSts;
import com.fenrevel.app.protocol.mode.response.PreViewUrl;
import com.fenrevel.app.protocol.mode.response.RPAddEquipment;
import com.fenrevel.app.protocol.mode.response.RPAppAuth;
import com.fenrevel.app.protocol.mode.response.RPChapterTree;
import com.fenrevel.app.protocol.mode.response.RPCode;
import com.fenrevel.app.protocol.mode.response.RPHasUnreadMessages;
import com.fenrevel.app.protocol.mode.response.RPOrgList;
import com.fenrevel.app.protocol.mode.response.RPResTag;
import com.fenrevel.app.protocol.mode.response.RPShareLinks;
import com.fenrevel.app.protocol.mode.response.RPTeachingClassList;
import com.fenrevel.app.protocol.mode.response.RPupgrade;
import com.fenrevel.app.protocol.mode.response.UpdatePlugin;
import com.fenrevel.library.bean.Protocol;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Single health readings go to ".json" paths. The list variants (bloodPressures, stepsArr,
 * heartRates) send a List, which the converter writes as an array. Sleep has only the list form.
 * auth sends appId, appKey and expireToken as query parameters, not as a body, even though it
 * declares a JSON Content-Type.
 */
public interface Api {

  /**
   * 刷新token
   */
  @Headers("Content-Type: application/json")
  @POST("/md/token/refreshToken.json")
  Call<RPAppAuth> auth(@Query("appId") String appId,
                        @Query("appKey") String appKey,
                        @Query("expireToken") String expireToken);

  /**
   * 获取课程树
   */
  @GET("/md/course/detail.json")
  Call<RPChapterTree> getCourseTree(@Query("courseId") String courseId,
                                     @Query("userName") String userName,
                                     @Query("tagId") String tagId,
                                     @Query("isAll") String isAll,
                                     @Query("isMarked") String isMarked,
                                     @Query("hasNote") String hasNote,
                                     @Query("keyword") String keyword,
                                     @Query("kpTagId") String kpTagId);

  /**
   * 记录打开的资源
   */
  @GET("/md/learnHis/recordOpenRes.json")
  Call<Protocol> recordOpenRes(
      @Query("courseId") Integer courseId,
      @Query("resId") Integer resId);

  /**
   * 资源分享链接的获取
   */
  @GET("/md/courseware/shareRes.json")
  Call<RPShareLinks> fetchShareLinks(@Query("resIds") String resIds,
                                     @Query("expireDays") Integer expireDays);

  /**
   * GPS签到
   */
  @POST("/md/attendence/checkInWithGPS.json")
  Call<RPCode> signIn(@Body RQSignIn mData);

  /**
   * 同步血压
   */
  @POST("/md/healthData/sync/bloodPressure.json")
  Call<Protocol> sendBloodInfo(@Body BloodInfo mData);

  /**
   * 同步血压(离线)
   */
  @POST("/md/healthData/sync/bloodPressures")
  Call<Protocol> sendBloodInfos(@Body List<BloodInfo> mData);

  /**
   * 同步睡眠
   */
  @POST("/md/healthData/sync/sleep.json")
  Call<Protocol> syncSleep(@Body List<SleepMegInfo> infos);

  /**
   * 同步运动
   */
  @POST("/md/healthData/sync/steps.json")
  Call<Protocol> sendSportInfo(@Body SportInfo mData);

  /**
   * 同步运动(离线)
   */
  @POST("/md/healthData/sync/stepsArr")
  Call<Protocol> sendSportInfos(@Body List<SportInfo> mData);

  /**
   * 同步心率
   */
  @POST("/md/healthData/sync/heartRate.json")
  Call<Protocol> sendHeartInfo(@Body HeartInfo mData);

  /**
   * 同步心率(离线)
   */
  @POST("/md/healthData/sync/heartRates")
  Call<Protocol> sendHeartInfos(@Body List<HeartInfo> mData);

  /**
   * A parameterless GET whose response is parsed into RPOrgList. Like the other "/cloud" paths, it
   * is resolved against the same host as the "/md" paths.
   */
  @GET("/cloud/md/switchOrg/recentOrgs.json")
  Call<RPOrgList> getOrgList();

  /**
   * 根据经纬度，获取地址
   */
  @GET("/maps/api/geocode/json")
  Call<GoogleMap> geocode(@Query("latlng") String latlng, @Query("key") String key);

  /**
   * 个人信息接口
   */
  @GET("/md/healthData/getPersonalInfo.json")
  Call<RQPersonalInfo> getPersonalInfo();

  /**
   * 个人信息接口
   */
  @POST("/md/healthData/sync/personalInfo.json")
  Call<Protocol> personalInfo(@Body RQPersonalInfo.PersonalInfo data);

  /**
   * app升级
   */
  @GET("/cloud/md/app/upgrade.json")
  Call<RPupgrade> upgrade(@Query("osType") String osType,
                          @Query("packageName") String packageName,
                          @Query("appVersion") String appVersion);
  /**
   * 添加设备信息
   */
  @POST("/cloud/md/equipment/add.json")
  Call<RPAddEquipment> addEquipment(@Query("osType") String osType,
                                    @Query("detail") String detail,
                                    @Query("appVersionNum") String appVersionNum);

  /**
   * Retrofit URL-encodes resUrl as a query value. Callers therefore pass the raw address, since an
   * already-encoded one would be encoded twice. The response is parsed into PreViewUrl.
   */
  @GET("/md/officeWeb365/getPreViewEncodeUrl.json")
  Call<PreViewUrl> getPreViewEncodeUrl(@Query("resUrl") String resUrl);

  /**
   * 获取oss的sts信息
   */
  @GET("/md/file/ossSts.json")
  Call<OssSts> ossSts();

  /**
   * 获取文件serverStoreType
   */
  @GET("/md/file/fsType.json")
  Call<FSType> fsType(@Query("moduleName") String moduleName,
                      @Query("fileName") String fileName );

  /**
   * A POST that sends no body: attendanceId travels as a query parameter. The headers declare JSON
   * for the request and for the accepted response, and the result is parsed into AttendanceInfo.
   */
  @Headers({"Content-Type: application/json", "Accept: application/json"})
  @POST("/md/attendence/detailForStudent.json")
  Call<AttendanceInfo> attendanceForStudent(@Query("attendanceId") String attendanceId);


  /**
   * Both the String body and the Call<String> result need a converter that handles plain strings.
   * Retrofit's built-in converters cover only ResponseBody and Void, so without such a converter
   * the call fails when it is created. The same holds for markedRead.
   */
  @POST("/3m/meeting/join_mtg.do")
  Call<String> getLiveUrl(@Body String postBody);
  /**
   * 获取老师班级信息
   */
  @GET("/v1/teaching_classes.json")
  Call<RPTeachingClassList> teachingClassList(@Query("userName") String  userName);

  /**
   * 获取是否有未读消息
   */
  @GET("/cloud/md/notice/hasUnreadMessages.json")
  Call<RPHasUnreadMessages> getHasUnreadMessages();

  /**
   * 已阅通知
   * */
  @GET("/md/course/markedRead.json")
  Call<String> markedRead(@Query("resId") String resId);

  /**
   * 获取课程资源的知识点列表
   * */
  @GET("/md/teachingTag/kpTagList.json")
  Call<RPResTag> kpTagList(@Query("courseId") String  courseId);

  /**
   * 插件升级
   * */
  @GET("/cloud/md/plugin/upgrade.json")
  Call<UpdatePlugin> upgradePlugin(@Query("osType") String osType,
                                   @Query("appVersion") String  appVersion,
                                   @Query("pluginVersion") String  pluginVersion,
                                   @Query("pluginId") String  pluginId);

}
