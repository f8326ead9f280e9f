/*
 * Declares the older client's HTTP endpoints as a Retrofit 1 interface. A RestAdapter builds the
 * implementation, and the annotations map each Java argument onto the request. Most calls put
 * every argument in the query string, even for POST. submitExam, submitPractice and postAppraises
 * send a converted object as the body. createLesson and editLesson send form fields, and
 * uploadImage sends a multipart file. Paths are resolved against the adapter's endpoint, so the
 * "/v1" and "/cloud" paths land beside the "/md" ones. A null String given to @Query or @Field is
 * left out of the request rather than sent as text.
 */
package com.cytebex.protocol.api;

import com.cytebex.protocol.mode.request.RQPostAppraise;
import com.cytebex.protocol.mode.request.RQSubmitExam;
import com.cytebex.protocol.mode.request.RQSubmitPractice;
import com.cytebex.protocol.mode.response.RPAckNotice;
import com.cytebex.protocol.mode.response.RPAddBookMark;
import com.cytebex.protocol.mode.response.RPAddNote;
import com.cytebex.protocol.mode.response.RPAddQuestion;
import com.cytebex.protocol.mode.response.RPAnswerList;
import com.cytebex.protocol.mode.response.RPAnswerQuestion;
import com.cytebex.protocol.mode.response.RPAppraiseItem;
import com.cytebex.protocol.mode.response.RPAppraiseList;
import com.cytebex.protocol.mode.response.RPBookMarkList;
import com.cytebex.protocol.mode.response.RPCourseDetail;
import com.cytebex.protocol.mode.response.RPCourseList;
import com.cytebex.protocol.mode.response.RPCreateLesson;
import com.cytebex.protocol.mode.response.RPDeleteNote;
import com.cytebex.protocol.mode.response.RPDeleteNotice;
import com.cytebex.protocol.mode.response.RPExamDetail;
import com.cytebex.protocol.mode.response.RPExamList;
import com.cytebex.protocol.mode.response.RPHeartService;
import com.cytebex.protocol.mode.response.RPLatestVer;
import com.cytebex.protocol.mode.response.RPLearnDetail;
import com.cytebex.protocol.mode.response.RPLearnProgress;
import com.cytebex.protocol.mode.response.RPMobileProperty;
import com.cytebex.protocol.mode.response.RPModifyNote;
import com.cytebex.protocol.mode.response.RPModifyPassword;
import com.cytebex.protocol.mode.response.RPNoteList;
import com.cytebex.protocol.mode.response.RPNotice;
import com.cytebex.protocol.mode.response.RPNoticeList;
import com.cytebex.protocol.mode.response.RPNoticeType;
import com.cytebex.protocol.mode.response.RPPersonInfo;
import com.cytebex.protocol.mode.response.RPPostAppraise;
import com.cytebex.protocol.mode.response.RPPostProject;
import com.cytebex.protocol.mode.response.RPPractice;
import com.cytebex.protocol.mode.response.RPProblemList;
import com.cytebex.protocol.mode.response.RPProjectList;
import com.cytebex.protocol.mode.response.RPQuestionDetail;
import com.cytebex.protocol.mode.response.RPScanAddClass;
import com.cytebex.protocol.mode.response.RPSign;
import com.cytebex.protocol.mode.response.RPSoldierRegister;
import com.cytebex.protocol.mode.response.RPSubmitExam;
import com.cytebex.protocol.mode.response.RPSubmitPractice;
import com.cytebex.protocol.mode.response.RPTaskDetail;
import com.cytebex.protocol.mode.response.RPTaskList;
import com.fenrevel.app.protocol.mode.response.RPAppAuth;
import com.fenrevel.app.protocol.mode.response.RPChapterTree;
import com.fenrevel.app.protocol.mode.response.RPFollow;
import com.fenrevel.app.protocol.mode.response.RPJoinOtherOrgClass;
import com.fenrevel.app.protocol.mode.response.RPLogin;
import com.fenrevel.app.protocol.mode.response.RPOrgConfig;
import com.fenrevel.app.protocol.mode.response.RPPlayVideo;
import com.fenrevel.app.protocol.mode.response.RPTeachingClassList;
import com.fenrevel.app.protocol.mode.response.RPUnFollow;
import com.fenrevel.app.protocol.mode.response.RPUploadImage;
import com.fenrevel.app.protocol.mode.response.RPupgrade;
import com.fenrevel.library.bean.RPLearnRecord;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.EncodedPath;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

/**
 * Retrofit 1 service of the older client (ApiClient). Each call hands its parsed reply to the
 * Callback; uploadImage alone runs synchronously. Paths that the newer
 * com.fenrevel.app.protocol.api.Api or library BaseApi also call keep their paths there.
 */
public interface Api {

    /**
     * Exchanges an expired token for a new one, sending the app id and key next to the old token
     * as query parameters.
     */
    @POST("/md/token/refreshToken.json")
    void auth(@Query("appId") String appId, @Query("appKey") String appKey,
              @Query("expireToken") String expireToken, Callback<RPAppAuth> callback);

    /**
     * Course detail for one user. getCourseTree reads a different path, /md/course/detail.json,
     * and adds filters.
     */
    @GET("/md/course/courseDetail.json")
    void getCourseDetail(@Query("courseId") String courseId, @Query("userName") String userName,
                         Callback<RPCourseDetail> callback);

    /**
     * pageNo and pageSize are Strings, so the caller formats the numbers itself, for example "1"
     * and "20".
     */
    @GET("/md/inquery/list.json")
    void getProblemList(@Query("courseId") String courseId, @Query("keyPointId") String keyPointId,
                        @Query("pageNo") String pageNo, @Query("pageSize") String pageSize,
                        Callback<RPProblemList> callback);

    /**
     * The question text travels URL-encoded in the query string, not in a body, so longer text
     * makes a longer URL.
     */
    @POST("/md/inquery/add.json")
    void AddQuestion(@Query("keyPointId") String keyPointId, @Query("userName") String userName,
                     @Query("content") String content, Callback<RPAddQuestion> callback);

    /**
     * Returns RPLogin, the same model getDetail returns.
     */
    @POST("/md/user/login.json")
    void login(@Query("userName") String userName, @Query("pwd") String pwd,
               @Query("deviceId") String deviceId, @Query("appId") String appId,
               @Query("appKey") String appKey, Callback<RPLogin> callback);

    @GET("/md/bookMark/list.json")
    void markList(@Query("userName") String userName, @Query("courseId") String courseId,
                  Callback<RPBookMarkList> callback);

    /**
     * The arguments run pageSize then pageNum, the reverse of the other paged calls here, and the
     * page key is pageNum rather than pageNo.
     */
    @GET("/md/note/list.json")
    void noteList(@Query("pageSize") String pageSize, @Query("pageNum") String pageNum,
                  @Query("userName") String userName, @Query("courseId") String courseId,
                  @Query("keyPointId") String keyPointId, Callback<RPNoteList> callback);

    /**
     * As with AddQuestion, the note text is a URL-encoded query value.
     */
    @POST("/md/note/add.json")
    void addNote(@Query("keyPointId") String keyPointId, @Query("userName") String userName,
                 @Query("content") String content, Callback<RPAddNote> callback);

    /**
     * Marks a key point; resource bookmarks go through addResBookMark instead.
     */
    @POST("/md/bookMark/add.json")
    void addBookMark(@Query("keyPointId") String keyPointId, @Query("userName") String userName,
                     Callback<RPAddBookMark> callback);

    @GET("/md/inquery/detail.json")
    void questionDetail(@Query("inqueryId") String inqueryId, Callback<RPQuestionDetail> callback);

    /**
     * Pages the answers of the question named by inqueryId, which is the same id questionDetail
     * reads.
     */
    @GET("/md/inquery/answerList.json")
    void answerList(@Query("inqueryId") String inqueryId, @Query("pageNo") String pageNo,
                    @Query("pageSize") String pageSize, Callback<RPAnswerList> callback);

    @POST("/md/inquery/answer.json")
    void answerAnswer(@Query("inqueryId") String inqueryId, @Query("userName") String userName,
                      @Query("content") String content, Callback<RPAnswerQuestion> callback);

    @GET("/md/practice/detail.json")
    void getPractice(@Query("keyPointId") String keyPointId, @Query("userName") String userName,
                     Callback<RPPractice> callback);

    @GET("/md/exam/list.json")
    void examList(@Query("userName") String userName, Callback<RPExamList> callback);

    @GET("/md/exam/detail.json")
    void examDetail(@Query("examId") String examId, @Query("userName") String userName,
                    Callback<RPExamDetail> callback);

    /**
     * Takes the same examId and userName pair as examDetail.
     */
    @GET("/md/exam/heart.json")
    void heartService(@Query("examId") String examId, @Query("userName") String userName,
                      Callback<RPHeartService> callback);

    /**
     * The whole RQSubmitExam is turned into the request body by the RestAdapter's converter, and
     * no query parameters are added.
     */
    @POST("/md/exam/submit.json")
    void submitExam(@Body RQSubmitExam submitExam, Callback<RPSubmitExam> callback);

    @POST("/md/attendence/sign.json")
    void sign(@Query("userName") String userName, Callback<RPSign> callback);

    @GET("/md/learnHis/progress.json")
    void learnProgress(@Query("userName") String userName, Callback<RPLearnProgress> callback);

    @POST("/md/practice/submit.json")
    void submitPractice(@Body RQSubmitPractice submitPractice, Callback<RPSubmitPractice> callback);

    @GET("/md/notice/detail.json")
    void noticeDetail(@Query("noticeId") String noticeId, Callback<RPNotice> callback);

    /**
     * Sends only userName to the notice list path.
     */
    @GET("/md/notice/list.json")
    void getNoticeList(@Query("userName") String userName, Callback<RPNoticeList> callback);

    /**
     * Same path as the one-argument overload, adding page, rows and noticeType. A null noticeType
     * is simply left out of the query.
     */
    @GET("/md/notice/list.json")
    void getNoticeList(@Query("userName") String userName, @Query("page") String page,
                       @Query("rows") String rows, @Query("noticeType") String noticeType,
                       Callback<RPNoticeList> callback);

    /**
     * Blocks the calling thread until the reply is parsed, so it must run off the Android main
     * thread. Being synchronous, it reports a failure by throwing RetrofitError, not through a
     * callback. The file goes as multipart part "file", while userName and dirName stay in the
     * query string.
     */
    @Multipart
    @POST("/md/file/uploadImage.json")
    RPUploadImage uploadImage(@Part("file") TypedFile file, @Query("userName") String userName,
                              @Query("dirName") String dirName);

    /**
     * Paired with removeResBookMark: both take resId then userName and differ only in path and
     * reply model.
     */
    @POST("/md/resBookMark/add.json")
    void addResBookMark(@Query("resId") String resId, @Query("userName") String userName,
                        Callback<RPFollow> callback);

    @POST("/md/resBookMark/remove.json")
    void removeResBookMark(@Query("resId") String resId, @Query("userName") String userName,
                           Callback<RPUnFollow> callback);

    /**
     * The three task lists choose their tasks by different keys: userName here, tClzName in
     * getTaskList, and course plus tClzId in getCourseTaskList.
     */
    @GET("/md/task/oldList.json")
    void getOldTaskList(@Query("userName") String userName, @Query("courseId") String courseId,
                        @Query("pageNo") String pageNo, @Query("pageSize") String pageSize,
                        Callback<RPTaskList> callback);

    @GET("/md/task/list.json")
    void getTaskList(@Query("tClzName") String tClzName, @Query("courseId") String courseId,
                     @Query("pageNo") String pageNo, @Query("pageSize") String pageSize,
                     Callback<RPTaskList> callback);

    @GET("/md/task/courseList.json")
    void getCourseTaskList(@Query("courseId") String courseId, @Query("tClzId") String tClzId,
                           @Query("pageNo") String pageNo, @Query("pageSize") String pageSize,
                           Callback<RPTaskList> callback);

    @POST("/md/note/delete.json")
    void deleteNote(@Query("noteId") String noteId, @Query("userName") String userName,
                    Callback<RPDeleteNote> callback);

    /**
     * taskId is URL-encoded into the file name, for example "42" gives /md/task/42.json. A null
     * taskId makes Retrofit throw instead of sending.
     */
    @GET("/md/task/{taskId}.json")
    void taskDetail(@Path("taskId") String taskId, @Query("userName") String userName,
                    Callback<RPTaskDetail> callback);

    /**
     * Takes userName before noteId, while deleteNote takes noteId first. Since all are Strings, a
     * swapped call still compiles.
     */
    @POST("/md/note/modify.json")
    void modifyNote(@Query("userName") String userName, @Query("noteId") String noteId,
                    @Query("content") String content, Callback<RPModifyNote> callback);

    /**
     * The path is inserted without encoding, so "md/a/b.json" keeps its slashes and becomes
     * /md/a/b.json. The Callback receives the raw Response with its body unconverted, for the
     * caller to read.
     */
    @GET("/{path}")
    void converter(@EncodedPath("path") String path, Callback<Response> callback);

    @GET("/md/learnHis/detail.json")
    void learnDetail(@Query("userName") String userName, @Query("courseId") String courseId,
                     Callback<RPLearnDetail> callback);

    /**
     * ackNotice and deleteNotice both send noticeId then userName, and they differ only in path
     * and reply model.
     */
    @POST("/md/notice/ack.json")
    void ackNotice(@Query("noticeId") String noticeId, @Query("userName") String userName,
                   Callback<RPAckNotice> callback);

    @POST("/md/notice/delete.json")
    void deleteNotice(@Query("noticeId") String noticeId, @Query("userName") String userName,
                      Callback<RPDeleteNotice> callback);

    @GET("/md/notice/types.json")
    void getNoticeType(Callback<RPNoticeType> callback);

    @GET("/md/mobile/property.json")
    void getMobileProperty(@Query("imei") String imei, Callback<RPMobileProperty> callback);

    /**
     * Eight String arguments in a fixed order. Any two can be swapped without a compile error, so
     * each value would go under the wrong key.
     */
    @POST("/md/mobile/register.json")
    void soldierRegister(@Query("imei") String imei, @Query("mobileDeviceType") String mobileDeviceType,
                         @Query("identityCardNo") String identityCardNo,
                         @Query("mobileDeviceName") String mobileDeviceName,
                         @Query("phoneNo") String phoneNo, @Query("userName") String userName,
                         @Query("appId") String appId, @Query("appKey") String appKey,
                         Callback<RPSoldierRegister> callback);

    @GET("/md/user/personInfo.json")
    void getPersonInfo(@Query("userName") String userName, Callback<RPPersonInfo> callback);

    @POST("/md/user/modifyPassword.json")
    void modifyPassword(@Query("userName") String userName, @Query("oldPwd") String oldPwd,
                        @Query("newPwd") String newPwd, Callback<RPModifyPassword> callback);

    @GET("/md/project/list.json")
    void projectList(@Query("userName") String userName, @Query("pageNo") String pageNo,
                     @Query("pageSize") String pageSize, Callback<RPProjectList> callback);

    /**
     * Each profile field is its own query parameter, and a null one is omitted. The reply reuses
     * RPPersonInfo from getPersonInfo.
     */
    @POST("/md/user/update.json")
    void updateUserInfo(@Query("userName") String userName, @Query("realName") String realName,
                        @Query("birthday") String birthday, @Query("gender") String gender,
                        @Query("email") String email, @Query("mobilePhone") String mobilePhone,
                        @Query("avatarImgUrl") String avatarImgUrl, @Query("empStatus") String empStatus,
                        Callback<RPPersonInfo> callback);

    /**
     * Appraisals are keyed by user, course and teaching class name. This list adds paging, which
     * getAppraiseItem does not take.
     */
    @GET("/md/appraise/list.json")
    void getClassAppraises(@Query("userName") String userName, @Query("courseId") String courseId,
                           @Query("tClzName") String tClzName, @Query("pageNo") String pageNo,
                           @Query("pageSize") String pageSize, Callback<RPAppraiseList> callback);

    @GET("/md/appraise/items.json")
    void getAppraiseItem(@Query("userName") String userName, @Query("courseId") String courseId,
                         @Query("tClzName") String tClzName, Callback<RPAppraiseItem> callback);

    /**
     * The RQPostAppraise object becomes the body through the adapter's converter.
     */
    @POST("/md/appraise/add.json")
    void postAppraises(@Body RQPostAppraise rqPostAppraise, Callback<RPPostAppraise> callback);

    @POST("/md/project/submit.json")
    void postProject(@Query("userName") String userName, @Query("id") String id,
                     Callback<RPPostProject> callback);

    /**
     * Sends the record with GET, with all five values in the query string. timeSpent is an int, so
     * it is always present: 30 becomes timeSpent=30.
     */
    @GET("/md/learnHis/timeRecord.json")
    void postLearnRecord(@Query("userName") String userName, @Query("actionType") String actionType,
                         @Query("courseId") String courseId, @Query("resId") String resId,
                         @Query("timeSpent") int timeSpent, Callback<RPLearnRecord> callback);

    /**
     * The query keys plateForm and curVer are the same names RQLatestVer uses for its fields.
     */
    @GET("/md/app/latestVer.json")
    void getLatestVer(@Query("plateForm") String plateForm, @Query("curVer") String curVer,
                      Callback<RPLatestVer> callback);

    /**
     * Sends the scanned qr text as it is. joinOtherOrgClass sends the same pair plus tel and
     * orgCode.
     */
    @POST("/md/teachingClass/scanAdd.json")
    void scanAddClass(@Query("userName") String userName, @Query("qr") String qr,
                      Callback<RPScanAddClass> callback);

    /**
     * Seven filter Strings. A caller can pass null for any filter it does not use, because null
     * query values are dropped.
     */
    @GET("/md/course/detail.json")
    void getCourseTree(@Query("courseId") String courseId, @Query("userName") String userName,
                       @Query("tagId") String tagId, @Query("isAll") String isAll,
                       @Query("isMarked") String isMarked, @Query("hasNote") String hasNote,
                       @Query("keyword") String keyword, Callback<RPChapterTree> callback);

    @GET("/md/org/config.json")
    void getOrgConfig(Callback<RPOrgConfig> callback);

    @GET("/md/user/detail.json")
    void getDetail(@Query("userName") String userName, Callback<RPLogin> callback);

    @GET("/v1/teaching_classes.json")
    void teachingClassList(@Query("userName") String userName, Callback<RPTeachingClassList> callback);

    /**
     * rows comes before page here, the reverse of the overloaded getNoticeList.
     */
    @GET("/md/course/list.json")
    void getCourseList(@Query("userName") String userName, @Query("rows") String rows,
                       @Query("page") String page, Callback<RPCourseList> callback);

    @FormUrlEncoded
    @POST("/md/course/create.json")
    void createLesson(@Field("courseName") String courseName, @Field("coverImgUrl") String coverImgUrl,
                      @Field("introductionTxt") String introductionTxt, Callback<RPCreateLesson> callback);

    /**
     * Takes the same fields as createLesson plus courseId, and replies with the same
     * RPCreateLesson model.
     */
    @FormUrlEncoded
    @POST("/md/course/edit.json")
    void editLesson(@Field("courseName") String courseName, @Field("coverImgUrl") String coverImgUrl,
                    @Field("introductionTxt") String introductionTxt, @Field("courseId") String courseId,
                    Callback<RPCreateLesson> callback);

    @GET("/cloud/md/app/upgrade.json")
    void upgrade(@Query("osType") String osType, @Query("packageName") String packageName,
                 @Query("appVersion") String appVersion, Callback<RPupgrade> callback);

    /**
     * Like converter, this hands back the raw Response, and the caller parses the body.
     */
    @GET("/md/qr/qrInfo.json")
    void getQRcode(@Query("key") String key, Callback<Response> callback);

    @GET("/md/video/playInfo.json")
    void getPalyVideo(@Query("resId") String resId, Callback<RPPlayVideo> callback);

    @POST("/md/teachingClass/joinOtherOrg.json")
    void joinOtherOrgClass(@Query("userName") String userName, @Query("qr") String qr,
                           @Query("tel") String tel, @Query("orgCode") String orgCode,
                           Callback<RPJoinOtherOrgClass> callback);
}
