/*
 * Wraps the app's REST endpoints in one class. Each public method unpacks a request bean into
 * arguments for a Retrofit Api proxy. The reply comes back in one of two ways: the response object
 * or an Error is posted on the shared BusProvider event bus, or it is handed, together with a
 * caller-chosen id, to the single RequestCallBack field. The constructor builds the RestAdapters;
 * calls then create their Api proxy from host, except upgrade, which uses upgradeHost, and
 * joinOtherOrgClass, which builds its own adapter. getRequest and scanAddLesson skip Retrofit and
 * fetch a URL directly through OkHttp. A RequestInterceptor reads the stored access token at
 * request time, and auth writes a new token, so later requests pick it up; several handlers answer
 * a 401 status by calling auth and turn a failed reply with error code "403" into a DatabaseError
 * event.
 */
package com.cytebex.protocol.api;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.fenrevel.app.constant.AppKey;
import com.fenrevel.library.manager.BusProvider;
import com.fenrevel.library.SDCardConstant;
import com.fenrevel.library.api.Constant;
import com.fenrevel.app.sharedpreferceData.OrgConfigInfoData;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.util.XBFileUtil;
import com.fenrevel.util.XBStringUtil;
import com.fenrevel.library.bean.Protocol;
import com.cytebex.protocol.mode.request.RQAckNotice;
import com.cytebex.protocol.mode.request.RQAddBookMark;
import com.cytebex.protocol.mode.request.RQAddNote;
import com.cytebex.protocol.mode.request.RQAddQuestion;
import com.cytebex.protocol.mode.request.RQAnswerList;
import com.cytebex.protocol.mode.request.RQAnswerQuestion;
import com.cytebex.protocol.mode.request.RQAppAuth;
import com.cytebex.protocol.mode.request.RQAppraiseItem;
import com.cytebex.protocol.mode.request.RQAppraiseList;
import com.cytebex.protocol.mode.request.RQBookMark;
import com.fenrevel.app.protocol.mode.request.RQConverter;
import com.fenrevel.app.protocol.mode.request.RQCourseDetail;
import com.cytebex.protocol.mode.request.RQCourseList;
import com.fenrevel.app.protocol.mode.request.RQCreateLesson;
import com.cytebex.protocol.mode.request.RQDeleteNote;
import com.cytebex.protocol.mode.request.RQDeleteNotice;
import com.cytebex.protocol.mode.request.RQExamDetail;
import com.cytebex.protocol.mode.request.RQExamList;
import com.cytebex.protocol.mode.request.RQFollow;
import com.cytebex.protocol.mode.request.RQHeartService;
import com.cytebex.protocol.mode.request.RQLatestVer;
import com.cytebex.protocol.mode.request.RQLearnDetail;
import com.cytebex.protocol.mode.request.RQLearnProgress;
import com.cytebex.protocol.mode.request.RQLearnRecord;
import com.cytebex.protocol.mode.request.RQLogin;
import com.cytebex.protocol.mode.request.RQMobileProperty;
import com.cytebex.protocol.mode.request.RQModifyNote;
import com.cytebex.protocol.mode.request.RQModifyPassword;
import com.cytebex.protocol.mode.request.RQNoteList;
import com.cytebex.protocol.mode.request.RQNotice;
import com.cytebex.protocol.mode.request.RQNoticeList;
import com.fenrevel.app.protocol.mode.request.RQNoticeType;
import com.cytebex.protocol.mode.request.RQPersonInfo;
import com.cytebex.protocol.mode.request.RQPostAppraise;
import com.cytebex.protocol.mode.request.RQPostProject;
import com.cytebex.protocol.mode.request.RQPractice;
import com.cytebex.protocol.mode.request.RQProblemList;
import com.cytebex.protocol.mode.request.RQProjectList;
import com.cytebex.protocol.mode.request.RQQuestionDetail;
import com.cytebex.protocol.mode.request.RQScanAddClass;
import com.cytebex.protocol.mode.request.RQSign;
import com.cytebex.protocol.mode.request.RQSoldierRegister;
import com.cytebex.protocol.mode.request.RQSubmitExam;
import com.cytebex.protocol.mode.request.RQSubmitPractice;
import com.cytebex.protocol.mode.request.RQTaskDetail;
import com.cytebex.protocol.mode.request.RQTaskList;
import com.fenrevel.app.protocol.mode.request.RQTeachingClassList;
import com.cytebex.protocol.mode.request.RQUnFollow;
import com.cytebex.protocol.mode.request.RQUpdateUserInfo;
import com.cytebex.protocol.mode.request.RQUploadImage;
import com.fenrevel.app.protocol.mode.request.RQupgrade;
import com.cytebex.protocol.mode.response.DatabaseError;
import com.cytebex.protocol.mode.response.RPAckNotice;
import com.cytebex.protocol.mode.response.RPAddBookMark;
import com.cytebex.protocol.mode.response.RPAddNote;
import com.cytebex.protocol.mode.response.RPAddQuestion;
import com.cytebex.protocol.mode.response.RPAnswerList;
import com.cytebex.protocol.mode.response.RPAnswerQuestion;
import com.fenrevel.app.protocol.mode.response.RPAppAuth;
import com.cytebex.protocol.mode.response.RPAppraiseItem;
import com.cytebex.protocol.mode.response.RPAppraiseList;
import com.cytebex.protocol.mode.response.RPBookMarkList;
import com.fenrevel.app.protocol.mode.response.RPChapterTree;
import com.cytebex.protocol.mode.response.RPConverter;
import com.cytebex.protocol.mode.response.RPCourseDetail;
import com.cytebex.protocol.mode.response.RPCourseList;
import com.cytebex.protocol.mode.response.RPCreateLesson;
import com.cytebex.protocol.mode.response.RPDeleteNote;
import com.cytebex.protocol.mode.response.RPDeleteNotice;
import com.cytebex.protocol.mode.response.RPExamDetail;
import com.cytebex.protocol.mode.response.RPExamList;
import com.fenrevel.app.protocol.mode.response.RPFollow;
import com.cytebex.protocol.mode.response.RPHeartService;
import com.fenrevel.app.protocol.mode.response.RPJoinOtherOrgClass;
import com.cytebex.protocol.mode.response.RPLatestVer;
import com.cytebex.protocol.mode.response.RPLearnDetail;
import com.cytebex.protocol.mode.response.RPLearnProgress;
import com.fenrevel.library.bean.RPLearnRecord;
import com.fenrevel.app.protocol.mode.response.RPLogin;
import com.cytebex.protocol.mode.response.RPMobileProperty;
import com.cytebex.protocol.mode.response.RPModifyNote;
import com.cytebex.protocol.mode.response.RPModifyPassword;
import com.cytebex.protocol.mode.response.RPNoteList;
import com.cytebex.protocol.mode.response.RPNotice;
import com.cytebex.protocol.mode.response.RPNoticeList;
import com.cytebex.protocol.mode.response.RPNoticeType;
import com.fenrevel.app.protocol.mode.response.RPOrgConfig;
import com.cytebex.protocol.mode.response.RPPersonInfo;
import com.fenrevel.app.protocol.mode.response.RPPlayVideo;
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
import com.fenrevel.app.protocol.mode.response.RPTeachingClassList;
import com.fenrevel.app.protocol.mode.response.RPUnFollow;
import com.fenrevel.app.protocol.mode.response.RPUploadImage;
import com.fenrevel.app.protocol.mode.response.RPupgrade;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedFile;

public class ApiClient {

    /**
     * Overwritten by every getInstance call, so it only ever holds the most recently created
     * client.
     */
    private static ApiClient mApiClient;
    /**
     * Adapter for Constant.getHOST(). It stays null when that host is empty, and then any method
     * here that calls host.create throws NullPointerException.
     */
    private RestAdapter host;
    /**
     * Adapter for Constant.UPGRADE_HOST. It is built regardless of whether host exists, and only
     * upgrade uses it.
     */
    private RestAdapter upgradeHost;
    /**
     * The one receiver for all callback-style methods. It is read when a reply arrives, not when
     * the request is sent, so replacing it in between routes the result to the new receiver, and a
     * null value drops the result silently. Concurrent requests share it and are told apart only
     * by the id each caller passed in.
     */
    private RequestCallBack requestCallBack;

    public RequestCallBack getRequestCallBack() {
        return requestCallBack;
    }

    public void setRequestCallBack(RequestCallBack requestCallBack) {
        this.requestCallBack = requestCallBack;
    }

    /**
     * Receiver for the callback-style methods. success gets a typed reply object: an RP class for
     * the Retrofit calls, a Protocol for the OkHttp paths, a String for getQRcode. faile gets an
     * Error built from the failure. The id echoes what the caller passed, or 0 for upgrade and
     * getQRcode.
     */
    public interface RequestCallBack {
        public void success(Object response, int requsetId);

        public void faile(com.cytebex.protocol.mode.common.Error error, int requestId);
    }

    // 请求拦截器
    RequestInterceptor requestInterceptor = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            // The token is looked up for each request, so a token stored by auth is sent on every
            // later request through these adapters. An empty or null token sends no accessToken
            // header at all rather than an empty one.
            if (!TextUtils.isEmpty(UserInfoData.getInstance().getAccessToken()))
                request.addHeader("accessToken", UserInfoData.getInstance()
                        .getAccessToken());
        }
    };

    /**
     * Both adapters log full request and response bodies, share requestInterceptor and each get
     * their own OkHttpClient from getUnsafeOkHttpClient.
     */
    public ApiClient() {
        // Only an empty configured host leaves host null. upgradeHost below is built in every
        // case, so upgrade can still work when the main host is unset.
        if (!TextUtils.isEmpty(Constant.getHOST())) {
            host = new RestAdapter.Builder()
                    .setLogLevel(RestAdapter.LogLevel.FULL)
                    .setEndpoint(Constant.getHOST())
                    .setClient(new OkClient(getUnsafeOkHttpClient()))
                    .setRequestInterceptor(requestInterceptor).build();
        }
        upgradeHost = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint(Constant.UPGRADE_HOST)
                .setClient(new OkClient(getUnsafeOkHttpClient()))
                .setRequestInterceptor(requestInterceptor).build();
    }

    /**
     * Returns a new client on each call whose only change from OkHttp's defaults is a 10-second
     * connect timeout. Read and write timeouts keep the library defaults.
     */
    public OkHttpClient getUnsafeOkHttpClient() {
        // Uses the platform's default certificate and hostname checks
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        return okHttpClient;
    }

    /**
     * Builds a new ApiClient on every call, re-reading Constant.getHOST(). The returned object
     * therefore starts with no RequestCallBack, whatever was set on earlier instances. The 401
     * handlers below use it to send auth through a fresh client.
     */
    public static ApiClient getInstance() {
        mApiClient = new ApiClient();
        return mApiClient;
    }

    /**
     * Posts a failure Error carrying only Retrofit's message, with no class name and no status
     * code. Bus subscribers therefore cannot tell from the event which request failed, and network
     * errors keep Retrofit's raw message instead of the fixed one.
     */
    private void handleError(RetrofitError error) {
        com.cytebex.protocol.mode.common.Error commonError = new com.cytebex.protocol.mode.common.Error();
        commonError.setSuccessFlg(false);
        commonError.setErrorMsg(error.getMessage());
        BusProvider.getInstance().post(commonError);
    }

    /**
     * Posts a failure tagged with a name that subscribers compare to find the request that failed.
     * Example: a connect timeout gives kind NETWORK, no code and the fixed network message. A 404
     * reply gives code 404 and the same fixed message. A 500 reply gives code 500 and Retrofit's
     * own message text.
     */
    private void handleError(RetrofitError error, String className) {
        com.cytebex.protocol.mode.common.Error commonError = new com.cytebex.protocol.mode.common.Error();
        commonError.setClassName(className);
        commonError.setSuccessFlg(false);

        // Failures with no HTTP response, such as timeouts, leave the code at Error's default
        // value.
        if (error.getResponse() != null) {
            commonError.setCode(error.getResponse().getStatus());
        }
        // Compares the enum constant's name as a string. Retrofit 1 uses kind NETWORK for
        // IOExceptions raised while talking to the server, such as timeouts and unreachable hosts.
        if ("NETWORK".equals(error.getKind().name())) {
            commonError.setErrorMsg("网络不给力");
        }
        else if (error.getResponse() != null && error.getResponse().getStatus() == 404) {
            commonError.setErrorMsg("网络不给力");
        }
        else {
            commonError.setErrorMsg(error.getMessage());
        }

        BusProvider.getInstance().post(commonError);
    }

    /**
     * Builds, rather than posts, the Error passed to RequestCallBack.faile. It sets no class name,
     * because callback-style requests are identified by the caller's id instead.
     */
    private com.cytebex.protocol.mode.common.Error error(RetrofitError error) {
        com.cytebex.protocol.mode.common.Error commonError = new com.cytebex.protocol.mode.common.Error();
        commonError.setSuccessFlg(false);
        if (error.getResponse() != null) {
            commonError.setCode(error.getResponse().getStatus());

        }

        if ("NETWORK".equals(error.getKind().name())) {
            commonError.setErrorMsg("网络不给力");
        }
        else {
            // For an HTTP or conversion failure this keeps Retrofit's message, which the 404 check
            // below may still replace.
            commonError.setErrorMsg(error.getMessage());
        }

        try {
            // Runs after the kind check, so for an HTTP 404 it overwrites the message set above
            // with the network message. Other statuses keep Retrofit's message, and the code set
            // earlier is unchanged.
            if (error.getResponse() != null && error.getResponse().getStatus() == 404) {
                commonError.setErrorMsg("网络不给力");
            }
        }
        catch (Exception e) {
            commonError.setErrorMsg("服务器故障");
        }

        return commonError;
    }

    /**
     * Exchanges the app id, app key and the current, possibly expired, token for a new access
     * token. It is the call every 401 handler in this class issues.
     */
    public void auth(RQAppAuth appAuth) {
        Api api = host.create(Api.class);
        api.auth(appAuth.getAppId(), appAuth.getAppKey(),
                appAuth.getExpireToken(), new Callback<RPAppAuth>() {

                    @Override
                    public void success(RPAppAuth rpAppAuth, Response response) {
                        // Stores the token before posting, so a subscriber that retries a request
                        // when it sees RPAppAuth already sends the new token through the
                        // interceptor.
                        UserInfoData.getInstance().storeAccessToken(
                                rpAppAuth.getAccessToken());
                        BusProvider.getInstance().post(rpAppAuth);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Failures are tagged with the request class name, so a subscriber can
                        // react to a failed token exchange separately from other errors.
                        handleError(error, RQAppAuth.class.getSimpleName());
                    }
                });
    }

    @Deprecated
    public void getCourseDetail(RQCourseDetail courseDetail) {
        // Posts the parsed course detail and also writes the raw body to a data file in the
        // current course's folder under the resource directory. The folder comes from the course
        // name held in UserInfoData, so that name must be set before the call.
        Api api = host.create(Api.class);
        api.getCourseDetail(courseDetail.getCourseId(),
                courseDetail.getUserName(), new Callback<RPCourseDetail>() {
                    @Override
                    public void success(RPCourseDetail rpCourseDetail,
                            Response response) {
                        // A failed write is only logged. The parsed reply is still posted below,
                        // so subscribers cannot tell whether the file on disk is current.
                        try {
                            XBFileUtil.writeData(SDCardConstant.RESOURSE
                                    .getAbsolutePath()
                                    + File.separator
                                    + UserInfoData.getInstance().getCourseName()
                                    + File.separator
                                    + "data", XBStringUtil
                                    .readInputStream(response.getBody().in()));
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                        }
                        BusProvider.getInstance().post(rpCourseDetail);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleError(error, RQCourseDetail.class
                                .getSimpleName());
                    }
                });
    }

    public void getProblemList(RQProblemList problemList) {
        // Requests one page of problems for a course key point. Page number and size are passed
        // through unchanged, and failures are tagged RQProblemList.
        Api api = host.create(Api.class);
        api.getProblemList(problemList.getCourseId(),
                problemList.getKeyPointId(), problemList.getPageNo(),
                problemList.getPageSize(), new Callback<RPProblemList>() {

                    @Override
                    public void success(RPProblemList rpProblemList,
                            Response response) {
                        BusProvider.getInstance().post(rpProblemList);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleError(error, RQProblemList.class
                                .getSimpleName());
                    }
                });
    }

    public void addQuestion(RQAddQuestion addQuestion) {
        // Posts a new question on a key point for the given user. The reply goes to the bus as
        // RPAddQuestion.
        Api api = host.create(Api.class);
        api.AddQuestion(addQuestion.getKeyPointId(), addQuestion.getUserName(),
                addQuestion.getContent(), new Callback<RPAddQuestion>() {

                    @Override
                    public void success(RPAddQuestion rpAddQuestion,
                            Response response) {
                        BusProvider.getInstance().post(rpAddQuestion);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleError(error, RQAddQuestion.class
                                .getSimpleName());
                    }
                });
    }

    public void login(RQLogin rqLogin) {
        // Sends the credentials together with the device id and app id and key. The token is not
        // stored here; that only happens in auth.
        Api api = host.create(Api.class);
        api.login(rqLogin.getUserName(), rqLogin.getPwd(),
                rqLogin.getDeviceId(), rqLogin.getAppId(), rqLogin.getAppKey(),
                new Callback<RPLogin>() {
                    @Override
                    public void success(RPLogin rpLogin, Response response) {
                        BusProvider.getInstance().post(rpLogin);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Uses the untagged handleError, so a failed login carries Retrofit's raw
                        // message and neither a status code nor the fixed network message.
                        handleError(error);
                    }
                });
    }

    public void getBookMarkList(RQBookMark rqBookMark) {
        // Fetches the user's bookmarks for a course. Failures go through the untagged handleError,
        // like login.
        Api api = host.create(Api.class);

        api.markList(rqBookMark.getUserName(), rqBookMark.getCourseId(),
                new Callback<RPBookMarkList>() {

                    @Override
                    public void success(RPBookMarkList rpBookMarkList,
                            Response arg1) {
                        BusProvider.getInstance().post(rpBookMarkList);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleError(error);
                    }
                });
    }

    @Deprecated
    public void getNoteList(RQNoteList rqNoteList) {
        // Bus-based form of requestNoteList that hits the same endpoint with the same arguments.
        // Failures are posted untagged.
        Api api = host.create(Api.class);
        api.noteList(rqNoteList.getPageSize(), rqNoteList.getPageNum(),
                rqNoteList.getUserName(), rqNoteList.getCourseId(),
                rqNoteList.getKeyPointId(), new Callback<RPNoteList>() {

                    @Override
                    public void success(RPNoteList rpNoteList, Response arg1) {
                        BusProvider.getInstance().post(rpNoteList);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleError(error);
                    }
                });
    }

    public void requestNoteList(RQNoteList rqNoteList, final int id) {
        // Callback-style form of getNoteList. The reply goes to requestCallBack with the caller's
        // id instead of the bus, and failures pass through error() so they carry a status code.
        Api api = host.create(Api.class);
        api.noteList(rqNoteList.getPageSize(), rqNoteList.getPageNum(),
                rqNoteList.getUserName(), rqNoteList.getCourseId(),
                rqNoteList.getKeyPointId(), new Callback<RPNoteList>() {

                    @Override
                    public void success(RPNoteList rpNoteList, Response arg1) {
                        // The null check happens at reply time, so a callback cleared after the
                        // request was sent simply drops the result.
                        if (requestCallBack != null) {
                            requestCallBack.success(rpNoteList, id);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (requestCallBack != null) {
                            requestCallBack.faile(error(error), id);
                        }
                    }
                });
    }

    public void requestAddNote(RQAddNote rqAddNote, final int id) {
        // Callback-style note creation. Its success and failure are both routed by id, like
        // requestNoteList.
        Api api = host.create(Api.class);
        api.addNote(rqAddNote.getKeyPointId(), rqAddNote.getUserName(),
                rqAddNote.getContent(), new Callback<RPAddNote>() {

                    @Override
                    public void success(RPAddNote protocol, Response arg1) {
                        if (requestCallBack != null) {
                            requestCallBack.success(protocol, id);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (requestCallBack != null) {
                            requestCallBack.faile(error(error), id);
                        }
                    }
                });
    }

    @Deprecated
    public void addNote(RQAddNote rqAddNote) {
        // Bus-based form of requestAddNote. Failures are posted without a class name.
        Api api = host.create(Api.class);
        api.addNote(rqAddNote.getKeyPointId(), rqAddNote.getUserName(),
                rqAddNote.getContent(), new Callback<RPAddNote>() {

                    @Override
                    public void success(RPAddNote protocol, Response arg1) {
                        BusProvider.getInstance().post(protocol);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleError(error);
                    }
                });
    }

    public void addBookMark(RQAddBookMark addBookMark) {
        // Bookmarks a key point for the user. Failures are tagged RQAddBookMark.
        Api api = host.create(Api.class);
        api.addBookMark(addBookMark.getKeyPointId(), addBookMark.getUserName(), new Callback<RPAddBookMark>() {
            public void success(RPAddBookMark protocol, Response response) {
                BusProvider.getInstance().post(protocol);
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error, RQAddBookMark.class.getSimpleName());
            }
        });
    }
    public void questionDetail(RQQuestionDetail questionDetail) {
        // Loads one question by its id. Failures are posted untagged.
        Api api = host.create(Api.class);
        api.questionDetail(questionDetail.getInqueryId(),
                new Callback<RPQuestionDetail>() {
                    @Override
                    public void success(RPQuestionDetail rpQuestionDetail,
                            Response response) {
                        BusProvider.getInstance().post(rpQuestionDetail);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleError(error);
                    }
                });
    }

    public void answerList(RQAnswerList answerList) {
        // Requests one page of answers to a question, with page number and size passed through
        // unchanged.
        Api api = host.create(Api.class);
        api.answerList(answerList.getInqueryId(), answerList.getPageNo(),
                answerList.getPageSize(), new Callback<RPAnswerList>() {

                    @Override
                    public void success(RPAnswerList rpAnswerList,
                            Response response) {
                        BusProvider.getInstance().post(rpAnswerList);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleError(error);
                    }
                });
    }

    public void answerQuestion(RQAnswerQuestion answerQuestion) {
        // Posts the user's answer to a question through the Api method answerAnswer.
        Api api = host.create(Api.class);
        api.answerAnswer(answerQuestion.getInqueryId(),
                answerQuestion.getUserName(), answerQuestion.getContent(),
                new Callback<RPAnswerQuestion>() {

                    @Override
                    public void success(RPAnswerQuestion rpAnswerQuestion,
                            Response response) {
                        BusProvider.getInstance().post(rpAnswerQuestion);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleError(error);
                    }
                });
    }

    public void getPractice(RQPractice practice) {
        // Loads the practice for a key point and user. Failures are posted untagged.
        Api api = host.create(Api.class);

        api.getPractice(practice.getKeyPointId(), practice.getUserName(),
                new Callback<RPPractice>() {
                    @Override
                    public void success(RPPractice rpPractice, Response response) {
                        BusProvider.getInstance().post(rpPractice);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleError(error);
                    }
                });
    }

    public void examList(RQExamList examList) {
        // Lists the exams for a user. Failures are tagged RQExamList.
        Api api = host.create(Api.class);

        api.examList(examList.getUserName(), new Callback<RPExamList>() {
            public void success(RPExamList rpExamList, Response response) {
                BusProvider.getInstance().post(rpExamList);
            };

            public void failure(RetrofitError error) {
                handleError(error, RQExamList.class.getSimpleName());
            };
        });
    }

    public void examDetail(RQExamDetail rqExamDetail) {
        // Loads one exam's detail. Failures are tagged with the simple name of RPExamDetail, the
        // response class, so a subscriber must match that name rather than RQExamDetail.
        Api api = host.create(Api.class);

        api.examDetail(rqExamDetail.getExamId(), rqExamDetail.getUserName(),
                new Callback<RPExamDetail>() {
                    public void success(RPExamDetail protocol, Response response) {
                        BusProvider.getInstance().post(protocol);
                    }

                    public void failure(RetrofitError error) {
                        handleError(error, RPExamDetail.class.getSimpleName());
                    };
                });
    }

    public void heartService(RQHeartService heartService) {
        // Sends an exam heartbeat for the user. Failures are tagged with the response class name
        // RPHeartService.
        Api api = host.create(Api.class);
        api.heartService(heartService.getExamId(), heartService.getUserName(),
                new Callback<RPHeartService>() {

                    @Override
                    public void success(RPHeartService rpHeartService,
                            Response response) {
                        BusProvider.getInstance().post(rpHeartService);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleError(error, RPHeartService.class
                                .getSimpleName());
                    }
                });
    }

    public void submitExam(RQSubmitExam submitExam) {
        // Hands the whole request object to the Api method instead of unpacking fields, so every
        // field of RQSubmitExam takes part in the request.
        Api api = host.create(Api.class);

        api.submitExam(submitExam, new Callback<RPSubmitExam>() {

            public void success(RPSubmitExam protocol, Response response) {
                BusProvider.getInstance().post(protocol);
            };

            public void failure(RetrofitError error) {
                handleError(error, RQSubmitExam.class.getSimpleName());

            };
        });

    }

    public void sign(RQSign sign, final int id) {
        // Callback-style sign-in. It reads the receiver through the getter, which returns the same
        // field the other callback methods use.
        Api api = host.create(Api.class);
        api.sign(sign.getUserName(), new Callback<RPSign>() {
            @Override
            public void success(RPSign rpSign, Response response) {
                if (requestCallBack != null) {
                    getRequestCallBack().success(rpSign, id);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (requestCallBack != null) {
                    getRequestCallBack().faile(error(error), id);
                }

            }
        });
    }

    @Deprecated
    public void sign(RQSign sign) {
        Api api = host.create(Api.class);
        api.sign(sign.getUserName(), new Callback<RPSign>() {
            @Override
            public void success(RPSign rpSign, Response response) {
                BusProvider.getInstance().post(rpSign);
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error, RQSign.class.getSimpleName());

            }
        });
    }

    public void learnList(RQLearnProgress learnProgress) {
        // Fetches learning progress for a user. The reply is posted as RPLearnProgress and
        // failures are tagged RQLearnProgress.
        Api api = host.create(Api.class);
        api.learnProgress(learnProgress.getUserName(),
                new Callback<RPLearnProgress>() {
                    @Override
                    public void success(RPLearnProgress rpLearnProgress,
                            Response response) {
                        BusProvider.getInstance().post(rpLearnProgress);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleError(error, RQLearnProgress.class
                                .getSimpleName());
                    }
                });
    }

    public void submitPractice(RQSubmitPractice submitPractice) {
        // Like submitExam, passes the whole RQSubmitPractice object to the Api method.
        Api api = host.create(Api.class);
        api.submitPractice(submitPractice, new Callback<RPSubmitPractice>() {

            @Override
            public void success(RPSubmitPractice rpSubmitPractice,
                    Response response) {
                BusProvider.getInstance().post(rpSubmitPractice);
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error, RQSubmitPractice.class.getSimpleName());
            }
        });
    }

    public void messageDetail(RQNotice rqNotice, final int id) {
        // Callback-style notice detail. It uses the same endpoint as noticeDetail but routes the
        // result by id.
        Api api = host.create(Api.class);

        api.noticeDetail(rqNotice.getNoticeId(), new Callback<RPNotice>() {

            @Override
            public void success(RPNotice rpNotice, Response response) {
                if (getRequestCallBack() != null) {
                    getRequestCallBack().success(rpNotice, id);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (getRequestCallBack() != null) {
                    getRequestCallBack().faile(error(error), id);
                }

            }
        });

    }

    @Deprecated
    public void noticeDetail(RQNotice rqNotice) {
        // Bus-based notice detail. Failures are tagged RQNotice.
        Api api = host.create(Api.class);

        api.noticeDetail(rqNotice.getNoticeId(), new Callback<RPNotice>() {

            @Override
            public void success(RPNotice rpNotice, Response response) {
                BusProvider.getInstance().post(rpNotice);
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error, RQNotice.class.getSimpleName());
            }
        });
    }

    @Deprecated
    public void noticeList(RQNoticeList rqNoticeList) {
        // Older notice-list call that sends only the user name. Its events use the same types and
        // tag as getNoticeList, so one subscriber receives replies from both.
        Api api = host.create(Api.class);
        api.getNoticeList(rqNoticeList.getUserName(),
                new Callback<RPNoticeList>() {

                    @Override
                    public void success(RPNoticeList rpNoticeList,
                            Response response) {
                        BusProvider.getInstance().post(rpNoticeList);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleError(error, RQNoticeList.class
                                .getSimpleName());
                    }
                });
    }

    public RPUploadImage uploadImage(RQUploadImage rqUploadImage, File f) {
        // Unlike the other calls this one is synchronous. The Api method takes no Callback, so
        // Retrofit runs the upload on the calling thread and returns the parsed reply. Any
        // exception leaves the result null, including an HTTP failure or Android's
        // network-on-main-thread check. Callers must therefore null-check the result and call this
        // off the main thread to get a real upload.
        Api api = host.create(Api.class);
        // The wildcard type is used as the file part's content type whatever the file holds.
        String mimeType = "*/*";
        final TypedFile fileToSend = new TypedFile(mimeType, f);
        RPUploadImage rpUploadImage = null;
        try {
            rpUploadImage = api.uploadImage(fileToSend,
                    rqUploadImage.getUserName(), rqUploadImage.getDirName());

        }
        catch (Exception e) {

        }
        return rpUploadImage;
    }

    /**
     * 添加收藏
     * 
     * @param rqFollow
     */
    public void follow(RQFollow rqFollow) {
        // Bookmarks a resource through addResBookMark. The reply and any failure, tagged RQFollow,
        // go to the bus.
        Api api = host.create(Api.class);
        api.addResBookMark(rqFollow.getResId(), rqFollow.getUserName(),
                new Callback<RPFollow>() {
                    @Override
                    public void success(RPFollow rpFollow, Response response) {
                        BusProvider.getInstance().post(rpFollow);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleError(error, RQFollow.class.getSimpleName());
                    }
                });
    }

    /**
     * 取消收藏
     * 
     * @param rqUnFollow
     */
    public void unfollow(RQUnFollow rqUnFollow) {
        Api api = host.create(Api.class);
        // Removes a resource bookmark. Failures are tagged RQUnFollow.
        api.removeResBookMark(rqUnFollow.getResId(), rqUnFollow.getUserName(),
                new Callback<RPUnFollow>() {
                    @Override
                    public void success(RPUnFollow rpUnFollow,
                            Response response) {
                        BusProvider.getInstance().post(rpUnFollow);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleError(error, RQUnFollow.class.getSimpleName());
                    }
                });
    }

    /**
     * 任务列表
     * 
     * @param taskList
     */
    public void taskList(RQTaskList taskList) {
        Api api = host.create(Api.class);
        // An empty or null class name selects the older endpoint keyed by user name; otherwise
        // tasks are fetched by class name. Example: tClzName null goes to getOldTaskList with the
        // user name, while "A1" goes to getTaskList with "A1". Both paths post RPTaskList and tag
        // failures RQTaskList, so subscribers cannot tell which endpoint answered.
        if (TextUtils.isEmpty(taskList.gettClzName())) {
            api.getOldTaskList(taskList.getUserName(), taskList.getCourseId(),
                    taskList.getPageNo(), taskList.getPageSize(),
                    new Callback<RPTaskList>() {
                        public void success(RPTaskList rpTaskList,
                                Response response) {
                            BusProvider.getInstance().post(rpTaskList);
                        };

                        public void failure(RetrofitError error) {
                            handleError(error, RQTaskList.class.getSimpleName());
                        };
                    });
        }
        else {
            api.getTaskList(taskList.gettClzName(), taskList.getCourseId(),
                    taskList.getPageNo(), taskList.getPageSize(),
                    new Callback<RPTaskList>() {
                        public void success(RPTaskList rpTaskList,
                                Response response) {
                            BusProvider.getInstance().post(rpTaskList);
                        };

                        public void failure(RetrofitError error) {
                            handleError(error, RQTaskList.class.getSimpleName());
                        };
                    });
        }
    }

    /**
     * 任务列表
     * 
     * @param taskList
     */
    public void getCourseTaskList(RQTaskList taskList) {
        Api api = host.create(Api.class);
        // Fetches a page of tasks by course id and class id. It posts the same RPTaskList type as
        // taskList, so a subscriber to that type receives replies from both methods.
        api.getCourseTaskList(taskList.getCourseId(), taskList.gettClzId(),
                taskList.getPageNo(), taskList.getPageSize(),
                new Callback<RPTaskList>() {
                    public void success(RPTaskList rpCourseTaskList,
                            Response response) {
                        BusProvider.getInstance().post(rpCourseTaskList);
                    };

                    public void failure(RetrofitError error) {
                        handleError(error, RQTaskList.class.getSimpleName());
                    };
                });
    }

    public void requestDeteleNote(RQDeleteNote deleteNote, final int id) {
        // Callback-style note deletion, routed by id. Failures carry the status code through
        // error().
        Api api = host.create(Api.class);
        api.deleteNote(deleteNote.getNoteId(), deleteNote.getUserName(),
                new Callback<RPDeleteNote>() {
                    public void success(RPDeleteNote rpDeleteNote,
                            Response response) {
                        if (requestCallBack != null) {
                            requestCallBack.success(rpDeleteNote, id);
                        }
                    };

                    public void failure(RetrofitError error) {
                        if (requestCallBack != null) {
                            requestCallBack.faile(error(error), id);
                        }
                    };
                });
    }

    @Deprecated
    public void deleteNote(RQDeleteNote deleteNote) {
        // Bus-based note deletion. Failures are tagged RQDeleteNote.
        Api api = host.create(Api.class);
        api.deleteNote(deleteNote.getNoteId(), deleteNote.getUserName(),
                new Callback<RPDeleteNote>() {
                    public void success(RPDeleteNote rpDeleteNote,
                            Response response) {
                        BusProvider.getInstance().post(rpDeleteNote);
                    };

                    public void failure(RetrofitError error) {
                        handleError(error, RQDeleteNote.class
                                .getSimpleName());

                    };
                });
    }

    /**
     * 获取任务详细信息
     * 
     * @param taskDetail
     */
    public void taskDetail(String taskId, RQTaskDetail taskDetail) {
        Api api = host.create(Api.class);
        // The task id comes from its own parameter, not from the request bean; only the user name
        // is read from taskDetail.
        api.taskDetail(taskId, taskDetail.getUserName(),
                new Callback<RPTaskDetail>() {
                    public void success(RPTaskDetail rpTaskDetail,
                            Response response) {
                        BusProvider.getInstance().post(rpTaskDetail);
                    };

                    public void failure(RetrofitError error) {
                        handleError(error, RQTaskDetail.class.getSimpleName());
                    };
                });
    }

    /**
     * 修改笔记
     * 
     * @param modifyNote
     */
    public void modifyNote(RQModifyNote modifyNote) {
        Api api = host.create(Api.class);
        // Sends the new note content for a note id. Failures are tagged RQModifyNote.
        api.modifyNote(modifyNote.getUserName(), modifyNote.getNoteId(),
                modifyNote.getContent(), new Callback<RPModifyNote>() {
                    public void success(RPModifyNote rpModifyNote,
                            Response response) {
                        BusProvider.getInstance().post(rpModifyNote);
                    };

                    public void failure(RetrofitError error) {
                        handleError(error, RQModifyNote.class.getSimpleName());
                    };

                });
    }

    public void converter(String path) {
        Api api = host.create(Api.class);
        // Asks for the raw Response instead of a parsed body. The posted RPConverter carries only
        // the URL of that response, not its content, and failures are tagged RQConverter.
        api.converter(path, new Callback<Response>() {

            @Override
            public void success(Response url, Response arg1) {
                RPConverter protocol = new RPConverter();
                protocol.setUrl(url.getUrl());
                BusProvider.getInstance().post(protocol);
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error, RQConverter.class.getSimpleName());
            }
        });
    }

    public void learnDetail(RQLearnDetail rqLearnDetail) {
        // Loads learning detail for a user and course. Failures are tagged RQLearnDetail.
        Api api = host.create(Api.class);
        api.learnDetail(rqLearnDetail.getUserName(),
                rqLearnDetail.getCourseId(), new Callback<RPLearnDetail>() {
                    public void success(RPLearnDetail rpLearnDetail,
                            Response response) {
                        BusProvider.getInstance().post(rpLearnDetail);

                    };

                    public void failure(RetrofitError error) {
                        handleError(error, RQLearnDetail.class.getSimpleName());
                    };
                });

    }

    public void ackMessage(RQAckNotice rpAckNotice, final int id) {
        // Callback-style acknowledgement of a notice. The inner parameter named rpAckNotice
        // shadows the outer request of the same name, so inside success that name refers to the
        // reply.
        Api api = host.create(Api.class);
        api.ackNotice(rpAckNotice.getNoticeId(), rpAckNotice.getUserName(),
                new Callback<RPAckNotice>() {
                    public void success(RPAckNotice rpAckNotice,
                            Response response) {
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().success(rpAckNotice, id);
                        }

                    };

                    public void failure(RetrofitError error) {
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().faile(error(error), id);
                        }
                    };
                });

    }

    @Deprecated
    public void ackNotice(RQAckNotice rpAckNotice) {
        // Bus-based acknowledgement. Failures are tagged RQAckNotice.
        Api api = host.create(Api.class);
        api.ackNotice(rpAckNotice.getNoticeId(), rpAckNotice.getUserName(),
                new Callback<RPAckNotice>() {
                    public void success(RPAckNotice rpAckNotice,
                            Response response) {
                        BusProvider.getInstance().post(rpAckNotice);
                    };

                    public void failure(RetrofitError error) {
                        handleError(error, RQAckNotice.class.getSimpleName());
                    };
                });
    }

    public void removeNotice(RQDeleteNotice rqDeleteNotice) {
        // Deletes a notice for the user. The reply is posted as RPDeleteNotice.
        Api api = host.create(Api.class);
        api.deleteNotice(rqDeleteNotice.getNoticeId(),
                rqDeleteNotice.getUserName(), new Callback<RPDeleteNotice>() {
                    public void success(RPDeleteNotice rpDeleteNote,
                            Response response) {
                        BusProvider.getInstance().post(rpDeleteNote);
                    };

                    public void failure(RetrofitError error) {
                        handleError(error, RQDeleteNotice.class
                                .getSimpleName());
                    };
                });
    }

    public void getNoticeList(RQNoticeList rqNoticeList) {
        // Paged notice list filtered by notice type, using page and rows from the request.
        Api api = host.create(Api.class);
        api.getNoticeList(rqNoticeList.getUserName(), rqNoticeList.getPage(),
                rqNoticeList.getRows(), rqNoticeList.getNoticeType(),
                new Callback<RPNoticeList>() {
                    public void success(RPNoticeList rpNoticeList,
                            Response response) {
                        BusProvider.getInstance().post(rpNoticeList);
                    };

                    public void failure(RetrofitError error) {
                        handleError(error, RQNoticeList.class.getSimpleName());
                    };
                });
    }

    public void getNoticeType() {
        // Needs no request bean; the notice types come back as RPNoticeType, and failures are
        // tagged RQNoticeType.
        Api api = host.create(Api.class);
        api.getNoticeType(new Callback<RPNoticeType>() {
            public void success(RPNoticeType rpNoticeType, Response response) {
                BusProvider.getInstance().post(rpNoticeType);
            };

            public void failure(RetrofitError error) {
                handleError(error, RQNoticeType.class.getSimpleName());
            };
        });
    }

    public void getMobileProperty(RQMobileProperty rqMobileProperty) {
        // Looks up device properties by IMEI.
        Api api = host.create(Api.class);
        api.getMobileProperty(rqMobileProperty.getImei(),
                new Callback<RPMobileProperty>() {
                    public void success(RPMobileProperty rpMobileProperty,
                            Response response) {
                        BusProvider.getInstance().post(rpMobileProperty);
                    };

                    public void failure(RetrofitError error) {
                        handleError(error, RQMobileProperty.class
                                .getSimpleName());
                    };
                });
    }

    public void soldierRegister(RQSoldierRegister rqSoldierRegister) {
        Api api = host.create(Api.class);
        // Registers a device and its owner in one call, sending IMEI, device type and name, ID
        // card number, phone number, user name and the app id and key.
        api.soldierRegister(rqSoldierRegister.getImei(),
                rqSoldierRegister.getMobileDeviceType(),
                rqSoldierRegister.getIdentityCardNo(),
                rqSoldierRegister.getMobileDeviceName(),
                rqSoldierRegister.getPhoneNo(), rqSoldierRegister.getUserName(),
                rqSoldierRegister.getAppId(), rqSoldierRegister.getAppKey(),
                new Callback<RPSoldierRegister>() {
                    public void success(RPSoldierRegister rpSoldierRegister,
                            Response response) {
                        BusProvider.getInstance().post(rpSoldierRegister);
                    };

                    public void failure(RetrofitError error) {
                        handleError(error, RQSoldierRegister.class
                                .getSimpleName());
                    };
                });
    }

    public void getPersonInfo(RQPersonInfo rqPersonInfo) {
        // Loads the user's profile. The reply is posted as RPPersonInfo.
        Api api = host.create(Api.class);
        api.getPersonInfo(rqPersonInfo.getUserName(),
                new Callback<RPPersonInfo>() {
                    public void success(RPPersonInfo rpPersonInfo,
                            Response response) {
                        BusProvider.getInstance().post(rpPersonInfo);
                    };

                    public void failure(RetrofitError error) {
                        handleError(error, RQPersonInfo.class.getSimpleName());
                    };
                });
    }

    public void modifyPassword(RQModifyPassword rqModifyPassword) {
        // Sends both the old and the new password. Failures are tagged RQModifyPassword.
        Api api = host.create(Api.class);
        api.modifyPassword(rqModifyPassword.getUserName(),
                rqModifyPassword.getOldPwd(), rqModifyPassword.getNewPwd(),
                new Callback<RPModifyPassword>() {
                    public void success(RPModifyPassword rpModifyPassword,
                            Response response) {
                        BusProvider.getInstance().post(rpModifyPassword);
                    };

                    public void failure(RetrofitError error) {
                        handleError(error, RQModifyPassword.class
                                .getSimpleName());
                    };
                });
    }

    public void projectList(RQProjectList rqProjectList) {
        // Requests one page of the user's projects.
        Api api = host.create(Api.class);
        api.projectList(rqProjectList.getUserName(), rqProjectList.getPageNo(),
                rqProjectList.getPageSize(), new Callback<RPProjectList>() {
                    public void success(RPProjectList rpProjectList,
                            Response response) {
                        BusProvider.getInstance().post(rpProjectList);
                    };

                    public void failure(RetrofitError error) {
                        handleError(error, RQProjectList.class.getSimpleName());
                    };
                });
    }

    public void updateUserInfo(RQUpdateUserInfo rqUpdateUserInfo) {
        Api api = host.create(Api.class);
        // Replies are parsed as RPPersonInfo, the same type getPersonInfo posts, so one subscriber
        // receives both profile reads and update results.
        api.updateUserInfo(rqUpdateUserInfo.getUserName(),
                rqUpdateUserInfo.getRealName(), rqUpdateUserInfo.getBirthday(),
                rqUpdateUserInfo.getGender(), rqUpdateUserInfo.getEmail(),
                rqUpdateUserInfo.getMobilePhone(),
                rqUpdateUserInfo.getAvatarImgUrl(),
                rqUpdateUserInfo.getEmpStatus(),
                new Callback<RPPersonInfo>() {
                    public void success(RPPersonInfo rpPersonInfo,
                            Response response) {
                        BusProvider.getInstance().post(rpPersonInfo);
                    };

                    public void failure(RetrofitError error) {
                        handleError(error,
                                RQUpdateUserInfo.class.getSimpleName());
                    };
                });
    }

    public void getAppraiseList(RQAppraiseList rqAppraiseList) {
        Api api = host.create(Api.class);
        // Fetches a page of class appraisals, keyed by user, course and class name.
        api.getClassAppraises(rqAppraiseList.getUserName(),
                rqAppraiseList.getCourseId(), rqAppraiseList.gettClzName(),
                rqAppraiseList.getPageNo(), rqAppraiseList.getPageSize(),
                new Callback<RPAppraiseList>() {
                    public void success(RPAppraiseList rpAppraiseList,
                            Response response) {
                        BusProvider.getInstance().post(rpAppraiseList);
                    };

                    public void failure(RetrofitError error) {
                        handleError(error, RQAppraiseList.class.getSimpleName());
                    };
                });
    }

    public void getAppraiseItem(RQAppraiseItem rqAppraiseItem) {
        Api api = host.create(Api.class);
        // Fetches the appraisal items for a course and class. Failures are tagged RQAppraiseList,
        // the same tag as getAppraiseList.
        api.getAppraiseItem(rqAppraiseItem.getUserName(),
                rqAppraiseItem.getCourseId(), rqAppraiseItem.gettClzName(),
                new Callback<RPAppraiseItem>() {
                    public void success(RPAppraiseItem rpAppraiseItem,
                            Response response) {
                        BusProvider.getInstance().post(rpAppraiseItem);
                    };

                    public void failure(RetrofitError error) {
                        handleError(error, RQAppraiseList.class.getSimpleName());
                    };
                });
    }

    public void postAppraises(RQPostAppraise rqPostAppraise) {
        Api api = host.create(Api.class);
        // Passes the whole RQPostAppraise object to the Api method.
        api.postAppraises(rqPostAppraise, new Callback<RPPostAppraise>() {
            public void success(RPPostAppraise rpPostAppraise, Response response) {
                BusProvider.getInstance().post(rpPostAppraise);
            };

            public void failure(RetrofitError error) {
                handleError(error, RQPostAppraise.class.getSimpleName());
            };
        });
    }

    public void postProject(RQPostProject rqPostProject) {
        Api api = host.create(Api.class);
        // Submits a project by id for the user. Failures are tagged RQPostProject.
        api.postProject(rqPostProject.getUserName(), rqPostProject.getId(),
                new Callback<RPPostProject>() {
                    public void success(RPPostProject rpPostProject,
                            Response response) {
                        BusProvider.getInstance().post(rpPostProject);
                    };

                    public void failure(RetrofitError error) {
                        handleError(error, RQPostProject.class.getSimpleName());
                    };
                });
    }

    public void postLearnRecord(RQLearnRecord rqLearnRecord) {
        Api api = host.create(Api.class);
        // Reports one learning action with the time spent on a resource. A normal reply is only
        // logged and is not posted to the bus.
        api.postLearnRecord(rqLearnRecord.getUserName(),
                rqLearnRecord.getActionType(), rqLearnRecord.getCourseId(),
                rqLearnRecord.getResId(), rqLearnRecord.getTimeSpent(),
                new Callback<RPLearnRecord>() {
                    public void success(RPLearnRecord rpLearnRecord,
                            Response response) {
                        // Logs at error level on every successful reply, including the body
                        // object.
                        Log.e("postLearnRecord success", response.getBody()
                                + "~~~~");
                        // On a 401 status this requests a new token through a fresh ApiClient and
                        // does nothing else with the reply.
                        if (response.getStatus() == 401) {
                            getInstance().auth(
                                    RQAppAuth.build(AppKey.appId,
                                            AppKey.appKey, UserInfoData
                                                    .getInstance()
                                                    .getAccessToken()));
                        }
                        else {
                            // Only a failed reply whose error code is exactly "403" becomes a
                            // DatabaseError on the bus; every other reply is just logged. Example:
                            // successFlg false with errCode "403" posts DatabaseError. False with
                            // "500", or with a null code, only logs.
                            if (rpLearnRecord.isSuccessFlg()
                                    || rpLearnRecord.getErrCode() == null
                                    || !rpLearnRecord.getErrCode()
                                            .equals("403")) {
                                Log.e("postLearnRecord success",
                                        rpLearnRecord.isSuccessFlg() + "~~~~");
                            }
                            else {
                                DatabaseError databaseError = new DatabaseError();
                                databaseError.setErrorCode(rpLearnRecord
                                        .getErrCode());
                                databaseError.setErrorMeesage(rpLearnRecord
                                        .getErrMsg());
                                BusProvider.getInstance().post(databaseError);
                            }
                        }
                    };

                    public void failure(RetrofitError error) {
                        handleError(error, RQLearnRecord.class.getSimpleName());
                    };
                });
    }

    /**
     * 获取最新版本信息
     * 
     * @param rqLastiestVer
     */
    public void getLatestVer(RQLatestVer rqLastiestVer, final int id) {
        Api api = host.create(Api.class);
        // Reads the public fields plateForm and curVer directly. The result goes to
        // requestCallBack with the caller's id.
        api.getLatestVer(rqLastiestVer.plateForm, rqLastiestVer.curVer,
                new Callback<RPLatestVer>() {
                    public void success(RPLatestVer rpLastiestVer,
                            Response response) {
                        if (requestCallBack != null) {
                            requestCallBack.success(rpLastiestVer, id);
                        }
                    };

                    public void failure(RetrofitError error) {
                        if (requestCallBack != null) {
                            requestCallBack.faile(error(error), id);
                        }
                    };
                });
    }

    public void scanAddClass(RQScanAddClass rqScanAddClass, final int id) {
        Api api = host.create(Api.class);
        // Joins a class from a scanned QR value for the user. The result and any failure are
        // routed by id.
        api.scanAddClass(rqScanAddClass.getUserName(), rqScanAddClass.getQr(),
                new Callback<RPScanAddClass>() {
                    public void success(RPScanAddClass response,
                            Response response2) {
                        if (requestCallBack != null) {
                            requestCallBack.success(response, id);
                        }
                    };

                    public void failure(RetrofitError error) {
                        if (requestCallBack != null) {
                            requestCallBack.faile(error(error), id);
                        }
                    };
                });
    }

    public void getRequest(String url, final int id) {
        // Bypasses Retrofit and sends a GET to the full URL with the token header on a plain new
        // OkHttpClient, not one from getUnsafeOkHttpClient. OkHttp calls these callbacks on its
        // own background thread, so requestCallBack runs off the Android main thread here, unlike
        // the Retrofit paths.
        Request request = new Request.Builder()
                .addHeader("accessToken",
                        UserInfoData.getInstance().getAccessToken()).url(url)
                .build();
        OkHttpClient mOkHttpClient = new OkHttpClient();
        mOkHttpClient.newCall(request).enqueue(
                new com.squareup.okhttp.Callback() {

                    @Override
                    public void onFailure(final Request request,
                            final IOException e) {
                        if (requestCallBack != null) {
                            com.cytebex.protocol.mode.common.Error commonError = new com.cytebex.protocol.mode.common.Error();

                            try {
                                // A GET request has no body, so body() returns null and toString
                                // throws. The catch then supplies the fixed network message, which
                                // is what a failed GET reports.
                                commonError.setErrorMsg(request.body()
                                        .toString());
                            }
                            catch (Exception e2) {
                                commonError.setErrorMsg("网络连接异常");
                            }

                            requestCallBack.faile(commonError, id);
                        }
                    }

                    @Override
                    public void onResponse(
                            final com.squareup.okhttp.Response response)
                            throws IOException {
                        // string() reads and closes the body, so it can be read only this once.
                        String str = response.body().string();

                        // The HTTP status is not checked. Any non-empty body is parsed as a plain
                        // Protocol, not as a more specific reply type; an empty body, or one that
                        // is not JSON, is reported as a failure.
                        if (requestCallBack != null
                                && !TextUtils.isEmpty(str)) {
                            Gson gson = new Gson();
                            Protocol protocol;
                            try {
                                protocol = gson.fromJson(str,
                                        Protocol.class);
                            }
                            catch (JsonParseException e) {
                                com.cytebex.protocol.mode.common.Error commonError = new com.cytebex.protocol.mode.common.Error();
                                commonError.setErrorMsg("网络连接异常");
                                requestCallBack.faile(commonError, id);
                                // Returns so that the success call below is not also made for the
                                // same response.
                                return;
                            }
                            requestCallBack.success(protocol, id);
                        }
                        else if (requestCallBack != null) {
                            com.cytebex.protocol.mode.common.Error commonError = new com.cytebex.protocol.mode.common.Error();
                            commonError.setErrorMsg("网络连接异常");
                            requestCallBack.faile(commonError, id);
                        }
                    }
                });

    }

    public void scanAddLesson(String url, final int id) {
        // Same transport and threading as getRequest, but the body is never parsed. Any non-empty
        // body, whatever its status or content, is reported as a successful Protocol with a fixed
        // join-success message.
        Request request = new Request.Builder()
                .addHeader("accessToken",
                        UserInfoData.getInstance().getAccessToken()).url(url)
                .build();
        OkHttpClient mOkHttpClient = new OkHttpClient();
        mOkHttpClient.newCall(request).enqueue(
                new com.squareup.okhttp.Callback() {

                    @Override
                    public void onFailure(Request failedRequest, IOException exception) {
                        if (requestCallBack != null) {
                            com.cytebex.protocol.mode.common.Error commonError = new com.cytebex.protocol.mode.common.Error();

                            try {
                                // As in getRequest, this GET has no body, so the fallback message
                                // is what gets reported.
                                commonError.setErrorMsg(failedRequest.body().toString());
                            }
                            catch (Exception e2) {
                                commonError.setErrorMsg("网络连接异常");
                            }

                            requestCallBack.faile(commonError, id);
                        }
                    }

                    @Override
                    public void onResponse(
                            final com.squareup.okhttp.Response response)
                            throws IOException {
                        String str = response.body().string();
                        if (requestCallBack != null
                                && !TextUtils.isEmpty(str)) {

                            Protocol protocol = new Protocol();
                            protocol.setSuccessFlg(true);
                            protocol.setErrMsg("加入教学班成功");

                            requestCallBack.success(protocol, id);
                        }
                        else if (requestCallBack != null) {
                            com.cytebex.protocol.mode.common.Error commonError = new com.cytebex.protocol.mode.common.Error();
                            commonError.setErrorMsg("网络连接异常");
                            requestCallBack.faile(commonError, id);
                        }
                    }
                });

    }

    public void getCourseTree(RQCourseDetail courseDetail) {
        // Requests the chapter tree with filters for tag, all, marked, has-note and keyword.
        // Saving and posting happen only in the branch below that sees neither error code.
        Api api = host.create(Api.class);
        api.getCourseTree(courseDetail.getCourseId(),
                courseDetail.getUserName(), courseDetail.getTagId(),
                courseDetail.getIsAll(), courseDetail.getIsMarked(),
                courseDetail.getHasNote(), courseDetail.getKeyword(),
                new Callback<RPChapterTree>() {
                    @Override
                    public void success(RPChapterTree rpCourseDetail,
                            Response response) {

                        // On a 401 status this requests a new token through a fresh ApiClient, and
                        // the reply is neither saved nor posted.
                        if (response.getStatus() == 401) {
                            getInstance().auth(
                                    RQAppAuth.build(AppKey.appId,
                                            AppKey.appKey,
                                            UserInfoData.getInstance()
                                                    .getAccessToken()));
                        }
                        else {
                            // Three outcomes: a failed reply with error code "401" requests a new
                            // token, one with "403" becomes a DatabaseError, and anything else is
                            // saved and posted. Example: successFlg false with errCode "401" goes
                            // to the else branch below. successFlg true with errCode "403" passes
                            // both checks and is saved as normal data.
                            if (rpCourseDetail.isSuccessFlg()
                                    || rpCourseDetail.getErrCode() == null
                                    || !rpCourseDetail.getErrCode()
                                            .equals("401")) {
                                if (!rpCourseDetail.isSuccessFlg()
                                        && rpCourseDetail.getErrCode() != null
                                        && rpCourseDetail.getErrCode().equals(
                                                "403")) {
                                    DatabaseError databaseError = new DatabaseError();
                                    databaseError
                                            .setErrorCode(rpCourseDetail
                                                    .getErrCode());
                                    databaseError.setErrorMeesage(rpCourseDetail
                                            .getErrMsg());
                                    BusProvider.getInstance().post(
                                            databaseError);
                                }
                                else {
                                    try {
                                        // Writes to the same data file under the course folder
                                        // that getCourseDetail uses, so whichever of the two
                                        // answers last leaves its body on disk. A write failure is
                                        // logged and the reply is still posted.
                                        XBFileUtil.writeData(
                                                SDCardConstant.RESOURSE
                                                        .getAbsolutePath()
                                                        + File.separator
                                                        + UserInfoData
                                                                .getInstance()
                                                                .getCourseName()
                                                        + File.separator
                                                        + "data",
                                                XBStringUtil.readInputStream(response
                                                        .getBody().in()));
                                    }
                                    catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    BusProvider.getInstance().post(
                                            rpCourseDetail);
                                }

                            }
                            else {
                                getInstance().auth(
                                        RQAppAuth.build(AppKey.appId,
                                                AppKey.appKey,
                                                UserInfoData.getInstance()
                                                        .getAccessToken()));

                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleError(error, RQCourseDetail.class
                                .getSimpleName());
                    }
                });
    }

    public void getOrgConfig() {
        Api api = host.create(Api.class);
        api.getOrgConfig(new Callback<RPOrgConfig>() {
            @Override
            public void success(RPOrgConfig rpOrgConfig, Response response) {
                // On a 401 status this only triggers auth; the stored config stays as it was.
                if (response.getStatus() == 401) {
                    getInstance().auth(
                            RQAppAuth.build(AppKey.appId, AppKey.appKey,
                                    UserInfoData.getInstance()
                                            .getAccessToken()));
                }
                else {
                    // Persists the config into OrgConfigInfoData before posting, so subscribers
                    // that read OrgConfigInfoData see the new values. A failed reply with any code
                    // other than "403" is stored and posted too.
                    if (rpOrgConfig.isSuccessFlg()
                            || rpOrgConfig.getErrCode() == null
                            || !rpOrgConfig.getErrCode().equals("403")) {
                        OrgConfigInfoData.getInstance().storeOrgConfig(
                                rpOrgConfig);
                        BusProvider.getInstance().post(rpOrgConfig);
                    }
                    else {
                        DatabaseError databaseError = new DatabaseError();
                        databaseError.setErrorCode(rpOrgConfig.getErrCode());
                        databaseError.setErrorMeesage(rpOrgConfig.getErrMsg());
                        BusProvider.getInstance().post(databaseError);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Failures are tagged with a literal name, not a class name.
                handleError(error, "getOrgConfig");
            }
        });
    }

    public void getUserDetail(String userName) {
        Api api = host.create(Api.class);
        api.getDetail(userName, new Callback<RPLogin>() {
            @Override
            public void success(RPLogin rpOrgConfig, Response response) {
                // A 401 only triggers auth; the stored user info stays untouched.
                if (response.getStatus() == 401) {
                    getInstance().auth(
                            RQAppAuth.build(AppKey.appId, AppKey.appKey,
                                    UserInfoData.getInstance()
                                            .getAccessToken()));
                }
                else {
                    if (rpOrgConfig.isSuccessFlg()
                            || rpOrgConfig.getErrCode() == null
                            || !rpOrgConfig.getErrCode().equals("403")) {
                        // Stores the user info and posts the UserInfoData singleton itself instead
                        // of the RPLogin reply, so subscribers must listen for the UserInfoData
                        // type.
                        UserInfoData.getInstance().storeUserInfo(rpOrgConfig);
                        BusProvider.getInstance().post(
                                UserInfoData.getInstance());
                    }
                    else {
                        DatabaseError databaseError = new DatabaseError();
                        databaseError.setErrorCode(rpOrgConfig.getErrCode());
                        databaseError.setErrorMeesage(rpOrgConfig.getErrMsg());
                        BusProvider.getInstance().post(databaseError);

                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error, "getUserDetail");
            }
        });
    }

    public void teachingClassList(RQTeachingClassList rqTeachingClassList) {
        Api api = host.create(Api.class);
        // Lists the user's teaching classes and applies the same 401 and "403" handling as
        // getOrgConfig, but stores nothing.
        api.teachingClassList(rqTeachingClassList.getUserName(),
                new Callback<RPTeachingClassList>() {
                    public void success(RPTeachingClassList rpTeachingClassList,
                            Response response) {
                        // On a 401 status this triggers auth on a fresh client, and the reply is
                        // not posted.
                        if (response.getStatus() == 401) {
                            getInstance().auth(
                                    RQAppAuth.build(AppKey.appId,
                                            AppKey.appKey,
                                            UserInfoData.getInstance()
                                                    .getAccessToken()));
                        }
                        else {
                            // Example: successFlg false with errCode "403" posts DatabaseError;
                            // any other combination posts the class list.
                            if (rpTeachingClassList.isSuccessFlg()
                                    || rpTeachingClassList.getErrCode() == null
                                    || !rpTeachingClassList.getErrCode()
                                            .equals("403")) {
                                BusProvider.getInstance().post(
                                        rpTeachingClassList);
                            }
                            else {
                                DatabaseError databaseError = new DatabaseError();
                                databaseError
                                        .setErrorCode(rpTeachingClassList
                                                .getErrCode());
                                databaseError.setErrorMeesage(rpTeachingClassList
                                        .getErrMsg());
                                BusProvider.getInstance().post(databaseError);
                            }
                        }

                    };

                    public void failure(RetrofitError error) {
                        handleError(error, RQTeachingClassList.class
                                .getSimpleName());
                    };
                });
    }

    public void getCourseList(RQCourseList rqCourseList) {
        Api api = host.create(Api.class);
        // Sends the fixed strings "1000" and "1" in the two positions after the user name on every
        // call; the request bean only supplies the user name.
        api.getCourseList(rqCourseList.getUserName(), "1000", "1",
                new Callback<RPCourseList>() {

                    @Override
                    public void success(RPCourseList rpCourseList,
                            Response response) {
                        // On a 401 status this triggers auth, and no file is written.
                        if (response.getStatus() == 401) {
                            getInstance().auth(
                                    RQAppAuth.build(AppKey.appId,
                                            AppKey.appKey,
                                            UserInfoData.getInstance()
                                                    .getAccessToken()));
                        }
                        else {
                            if (rpCourseList.isSuccessFlg()
                                    || rpCourseList.getErrCode() == null
                                    || !rpCourseList.getErrCode()
                                            .equals("403")) {
                                // Saves the raw body to a file named lesson under the JSON
                                // directory before posting. A failed write is only logged, and the
                                // reply is posted anyway.
                                try {
                                    XBFileUtil.writeData(
                                            SDCardConstant.JSON
                                                    .getAbsolutePath()
                                                    + File.separator
                                                    + "lesson",
                                            XBStringUtil.readInputStream(response
                                                    .getBody().in()));
                                }
                                catch (IOException e) {
                                    e.printStackTrace();
                                }
                                BusProvider.getInstance().post(rpCourseList);
                            }
                            else {
                                DatabaseError databaseError = new DatabaseError();
                                databaseError.setErrorCode(rpCourseList
                                        .getErrCode());
                                databaseError.setErrorMeesage(rpCourseList
                                        .getErrMsg());
                                BusProvider.getInstance().post(databaseError);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleError(error, RQCourseList.class.getSimpleName());
                    }
                });
    }

    public void createLesson(RQCreateLesson rqCreateLesson) {
        Api api = host.create(Api.class);
        // Creates a course from name, cover image URL and description. It shares RPCreateLesson
        // and the RQCreateLesson failure tag with editLesson, so the event type alone does not say
        // which of the two answered.
        api.createLesson(rqCreateLesson.getCourseName(),
                rqCreateLesson.getCoverImgUrl(),
                rqCreateLesson.getCourseDescribe(),
                new Callback<RPCreateLesson>() {

                    @Override
                    public void success(RPCreateLesson rpCreateLesson,
                            Response response) {
                        // On a 401 status this triggers auth on a fresh client instead of posting
                        // the reply.
                        if (response.getStatus() == 401) {
                            getInstance()
                                    .auth(RQAppAuth.build(AppKey.appId,
                                            AppKey.appKey,
                                            UserInfoData.getInstance()
                                                    .getAccessToken()));
                        }
                        else {
                            // Example: successFlg false with errCode "403" posts DatabaseError;
                            // successFlg false with errCode null still posts RPCreateLesson.
                            if (rpCreateLesson.isSuccessFlg()
                                    || rpCreateLesson.getErrCode() == null
                                    || !rpCreateLesson.getErrCode().equals(
                                            "403")) {
                                BusProvider.getInstance().post(rpCreateLesson);

                            }
                            else {
                                DatabaseError databaseError = new DatabaseError();
                                databaseError.setErrorCode(rpCreateLesson
                                        .getErrCode());
                                databaseError.setErrorMeesage(rpCreateLesson
                                        .getErrMsg());
                                BusProvider.getInstance().post(databaseError);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleError(error, RQCreateLesson.class
                                .getSimpleName());
                    }
                });
    }

    public void editLesson(RQCreateLesson rqCreateLesson) {
        Api api = host.create(Api.class);
        // Same fields as createLesson plus the course id of the course being edited.
        api.editLesson(rqCreateLesson.getCourseName(),
                rqCreateLesson.getCoverImgUrl(),
                rqCreateLesson.getCourseDescribe(),
                rqCreateLesson.getCourseId(),
                new Callback<RPCreateLesson>() {

                    @Override
                    public void success(RPCreateLesson rpCreateLesson,
                            Response response) {
                        // The same 401 and "403" handling as createLesson.
                        if (response.getStatus() == 401) {
                            getInstance()
                                    .auth(RQAppAuth.build(AppKey.appId,
                                            AppKey.appKey,
                                            UserInfoData.getInstance()
                                                    .getAccessToken()));
                        }
                        else {
                            if (rpCreateLesson.isSuccessFlg()
                                    || rpCreateLesson.getErrCode() == null
                                    || !rpCreateLesson.getErrCode().equals(
                                            "403")) {
                                BusProvider.getInstance().post(rpCreateLesson);

                            }
                            else {
                                DatabaseError databaseError = new DatabaseError();
                                databaseError.setErrorCode(rpCreateLesson
                                        .getErrCode());
                                databaseError.setErrorMeesage(rpCreateLesson
                                        .getErrMsg());
                                BusProvider.getInstance().post(databaseError);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleError(error, RQCreateLesson.class
                                .getSimpleName());
                    }
                });
    }

    public void upgrade(RQupgrade rQupgrade) {
        // The only call that goes through upgradeHost, so it works even when the main host was
        // empty at construction.
        Api api = upgradeHost.create(Api.class);
        api.upgrade(rQupgrade.getOsType(), rQupgrade.getPackageName(),
                rQupgrade.getAppVersion(), new Callback<RPupgrade>() {
                    public void success(RPupgrade rPupgrade, Response response) {
                        // Dereferences appUpgrade for the log before delivery, so a reply without
                        // that field throws NullPointerException and the callback never runs.
                        Log.e("rPupgrade~~~", rPupgrade.appUpgrade.toString());
                        if (requestCallBack != null) {
                            // Always delivers with id 0, whatever other requests share the
                            // callback.
                            requestCallBack.success(rPupgrade, 0);
                        }
                    };

                    public void failure(RetrofitError error) {
                        if (requestCallBack != null) {
                            requestCallBack.faile(error(error), 0);
                        }
                    };
                });

    }

    public void getQRcode(String key, final RequestCallBack requestCallBack) {
        // Uses the callback passed in, which shadows the field, so the result never reaches the
        // shared requestCallBack.
        Api api = host.create(Api.class);
        api.getQRcode(key, new Callback<Response>() {
            public void success(Response rpUpgrade, Response response) {
                // Relies on the body being a TypedByteArray; any other body type would throw
                // ClassCastException. The bytes are decoded with the platform default charset, and
                // the raw text is delivered as a String with id 0.
                String json = new String(((TypedByteArray) rpUpgrade.getBody())
                        .getBytes());
                if (requestCallBack != null) {
                    requestCallBack.success(json, 0);
                }
            };

            public void failure(RetrofitError error) {
                if (requestCallBack != null) {
                    requestCallBack.faile(error(error), 0);
                }
            };
        });
    }

    public void getPlayVideo(String resId) {
        Api api = host.create(Api.class);
        // Requests playback data for a resource and applies the same 401 and "403" handling as
        // getOrgConfig without storing anything.
        api.getPalyVideo(resId, new Callback<RPPlayVideo>() {
            @Override
            public void success(RPPlayVideo rpOrgConfig, Response response) {
                // On a 401 status this triggers auth on a fresh client, and nothing is posted.
                if (response.getStatus() == 401) {
                    getInstance().auth(
                            RQAppAuth.build(AppKey.appId, AppKey.appKey,
                                    UserInfoData.getInstance().getAccessToken()));
                }
                else {
                    // Example: successFlg false with errCode "403" posts DatabaseError; successFlg
                    // true posts RPPlayVideo whatever its code.
                    if (rpOrgConfig.isSuccessFlg()
                            || rpOrgConfig.getErrCode() == null
                            || !rpOrgConfig.getErrCode().equals("403")) {
                        BusProvider.getInstance().post(rpOrgConfig);
                    }
                    else {
                        DatabaseError databaseError = new DatabaseError();
                        databaseError.setErrorCode(rpOrgConfig.getErrCode());
                        databaseError.setErrorMeesage(rpOrgConfig.getErrMsg());
                        BusProvider.getInstance().post(databaseError);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error, "getPlayVideo");
            }
        });
    }

    public void joinOtherOrgClass(String hostStr, String userName, String qr,
            String tel, String orgCode) {
        // A local adapter that shadows the field host and points at the caller-supplied endpoint.
        // It is rebuilt on each call and still sends the stored access token through
        // requestInterceptor.
        RestAdapter host = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint(hostStr)
                .setClient(new OkClient(getUnsafeOkHttpClient()))
                .setRequestInterceptor(requestInterceptor).build();
        Api api = host.create(Api.class);
        api.joinOtherOrgClass(userName, qr, tel, orgCode,
                new Callback<RPJoinOtherOrgClass>() {

                    @Override
                    public void success(
                            RPJoinOtherOrgClass rpJoinOtherOrgClass,
                            Response response) {
                        // A 401 triggers auth on a fresh client built for Constant.getHOST(), not
                        // for the endpoint used here.
                        if (response.getStatus() == 401) {
                            getInstance().auth(
                                    RQAppAuth.build(AppKey.appId,
                                            AppKey.appKey,
                                            UserInfoData.getInstance()
                                                    .getAccessToken()));
                        }
                        else {
                            // Example: successFlg false with errCode "403" posts DatabaseError;
                            // any other reply is posted as RPJoinOtherOrgClass.
                            if (rpJoinOtherOrgClass.isSuccessFlg()
                                    || rpJoinOtherOrgClass.getErrCode() == null
                                    || !rpJoinOtherOrgClass.getErrCode()
                                            .equals("403")) {
                                BusProvider.getInstance().post(
                                        rpJoinOtherOrgClass);
                            }
                            else {
                                DatabaseError databaseError = new DatabaseError();
                                databaseError.setErrorCode(rpJoinOtherOrgClass
                                        .getErrCode());
                                databaseError
                                        .setErrorMeesage(rpJoinOtherOrgClass
                                                .getErrMsg());
                                BusProvider.getInstance().post(databaseError);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Failures are tagged with a literal name, not a class name.
                        handleError(error, "joinOtherOrgClass");
                    }
                });
    }
}
