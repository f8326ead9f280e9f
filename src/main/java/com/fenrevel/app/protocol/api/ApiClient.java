/*
 * Routes each server call through one of two helpers, both on the sub-server host. post turns the
 * reply or failure into a bus event, while enqueue hands the Retrofit callback through untouched.
 * Both get an Api from api(), which runs init() once more when ApiManager has no Retrofit for the
 * host. upgrade uses the top-level host and a RequestCallBack instead. getRequest and updateFile
 * go straight through ApiManager's OkHttp client and move their results to the main thread with
 * mainHandler. Every error is built by error(), so className and the fixed weak-network message
 * stay consistent.
 */
package com.fenrevel.app.protocol.api;

import android.os.Handler;
import android.os.Looper;

import com.fenrevel.app.h5Correspond.dao.common.AudioRecord;
import com.fenrevel.app.mode.bel.BloodInfo;
import com.fenrevel.app.mode.bel.HeartInfo;
import com.fenrevel.app.mode.bel.SleepMegInfo;
import com.fenrevel.app.mode.bel.SportInfo;
import com.fenrevel.app.protocol.mode.request.RQCourseDetail;
import com.fenrevel.app.protocol.mode.request.RQPersonalInfo;
import com.fenrevel.app.protocol.mode.request.RQSignIn;
import com.fenrevel.app.protocol.mode.request.RQTeachingClassList;
import com.fenrevel.app.protocol.mode.request.RQupgrade;
import com.fenrevel.app.protocol.mode.response.FSType;
import com.fenrevel.app.protocol.mode.response.RPupgrade;
import com.fenrevel.library.api.ApiManager;
import com.fenrevel.library.api.DomianType;
import com.fenrevel.library.bean.Protocol;
import com.fenrevel.library.bean.XBError;
import com.fenrevel.library.manager.BusProvider;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The REST calls of the main version, over Api on the hosts that ApiManager holds. Most members
 * post the reply on the bus, or an XBError whose className names the request, so subscribers
 * choose by type; the others hand the reply to the callback their caller passes. Replies arrive
 * on the main thread.
 */
public class ApiClient {

    /**
     * Created on the first getInstance call and returned on every later one.
     */
    private static ApiClient mApiClient;
    /**
     * Google geocode key; the geocode path is served by the same host as the rest.
     */
    private static final String GEOCODE_KEY = "YOUR_GOOGLE_MAP_KEY";
    /**
     * Bound to the main looper, so work posted from OkHttp's background threads reaches the bus
     * and the callbacks on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Used by upgrade and getRequest. requestId repeats the id the caller passed (upgrade always
     * passes 0), so one listener can tell its requests apart.
     */
    public interface RequestCallBack {
        void success(Object response, int requestId);

        void faile(XBError error, int requestId);
    }

    /**
     * Lets each public method describe its Retrofit call as a lambda on Api. That way post and
     * enqueue choose the host and handle a missing one in a single place.
     */
    private interface ApiCall<T> {
        Call<T> call(Api api);
    }

    public static ApiClient getInstance() {
        if (mApiClient == null) {
            mApiClient = new ApiClient();
        }
        return mApiClient;
    }

    /**
     * Registers the current HOST (and UPGRADE_HOST); call it again after the host changes.
     */
    public void init() {
        ApiManager.getInstance().init();
    }

    /**
     * Returns null when ApiManager still has no Retrofit for the domain after one extra init().
     * Every caller treats null as "no host".
     */
    private Api api(DomianType domianType) {
        if (ApiManager.getInstance().getRetrofit(domianType) == null) {
            init();
        }
        Retrofit retrofit = ApiManager.getInstance().getRetrofit(domianType);
        return retrofit == null ? null : retrofit.create(Api.class);
    }

    /**
     * className lets a subscriber match the error to its request. For example, code 500 with
     * "Server Error" keeps that message, while codes 0 and 404 get the fixed text.
     */
    private static XBError error(String className, int code, String errorMsg) {
        XBError error = new XBError();
        error.setClassName(className);
        error.setCode(code);
        // No answer at all and a missing page both read as a weak network, as in the older client.
        error.setErrorMsg(code == 0 || code == 404 ? "网络不给力" : errorMsg);
        return error;
    }

    /**
     * Used from OkHttp worker threads and from paths whose thread is not fixed, so bus subscribers
     * still receive on the main thread.
     */
    private void postOnMain(final Object event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                BusProvider.getInstance().post(event);
            }
        });
    }

    /**
     * Sends the request on the sub-server host; the reply, or an XBError named className, goes
     * on the bus.
     */
    private <T> void post(final String className, ApiCall<T> request) {
        Api api = api(DomianType.SUB_SERVER_DOMAIN);
        // Without a host the error is still posted through postOnMain, so a subscriber waiting on
        // this className still hears back.
        if (api == null) {
            postOnMain(error(className, 0, "no host"));
            return;
        }
        request.call(api).enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // A 2xx reply with an empty body also takes the error branch; its XBError carries
                // that code, e.g. 204.
                if (response.isSuccessful() && response.body() != null) {
                    // Posted directly, without postOnMain, because Retrofit on Android already
                    // runs its callbacks on the main thread.
                    BusProvider.getInstance().post(response.body());
                } else {
                    BusProvider.getInstance().post(error(className, response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Transport and parse failures have no HTTP code, so they get code 0, which
                // error() turns into the weak-network message.
                BusProvider.getInstance().post(error(className, 0, t.getMessage()));
            }
        });
    }

    /**
     * Sends the request on the sub-server host and hands the outcome to callback unchanged.
     */
    private <T> void enqueue(ApiCall<T> request, Callback<T> callback) {
        Api api = api(DomianType.SUB_SERVER_DOMAIN);
        if (api == null) {
            // Called at once on the caller's thread with a null Call, so a callback passed here
            // must not use its call argument.
            callback.onFailure(null, new IOException("no host"));
        } else {
            request.call(api).enqueue(callback);
        }
    }

    /**
     * Returns null instead of throwing for text that is not a decimal int, such as "12a" or null.
     */
    private static Integer toInteger(String value) {
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void getCourseTree(RQCourseDetail rq) {
        // The error name is the request class's simple name, "RQCourseDetail", and subscribers
        // match on that.
        post(RQCourseDetail.class.getSimpleName(), api -> api.getCourseTree(rq.getCourseId(), rq.getUserName(),
                rq.getTagId(), rq.getIsAll(), rq.getIsMarked(), rq.getHasNote(), rq.getKeyword(), rq.getKpTagId()));
    }

    public void kpTagList(String courseId) {
        post("kpTagList", api -> api.kpTagList(courseId));
    }

    public void attendanceForStudent(String attendanceId) {
        post("attendanceForStudent", api -> api.attendanceForStudent(attendanceId));
    }

    public void signIn(RQSignIn rqSignIn) {
        post(RQSignIn.class.getSimpleName(), api -> api.signIn(rqSignIn));
    }

    public void geocode(String lat, String lng, Callback callback) {
        // lat and lng are joined into one value; for example, "31.2" and "121.5" become
        // "31.2,121.5".
        enqueue(api -> api.geocode(lat + "," + lng, GEOCODE_KEY), callback);
    }

    public void getPersonalInfo(Callback<RQPersonalInfo> callback) {
        enqueue(api -> api.getPersonalInfo(), callback);
    }

    public void personalInfo(RQPersonalInfo.PersonalInfo personalInfo) {
        post(RQPersonalInfo.class.getSimpleName(), api -> api.personalInfo(personalInfo));
    }

    public void recordOpenRes(String courseId, String resId) {
        // Both ids are parsed first; an id that fails to parse reaches the Api as null rather than
        // aborting the call.
        post("recordOpenRes", api -> api.recordOpenRes(toInteger(courseId), toInteger(resId)));
    }

    public void markedRead(String resId) {
        post("markedRead", api -> api.markedRead(resId));
    }

    public void getShareLinks(String resIds, Integer expireDays) {
        post("getShareLinks", api -> api.fetchShareLinks(resIds, expireDays));
    }

    public void teachingClassList(RQTeachingClassList rq) {
        // Only the userName is taken from the request.
        post(RQTeachingClassList.class.getSimpleName(), api -> api.teachingClassList(rq.getUserName()));
    }

    public void getHasUnreadMessages() {
        post("getHasUnreadMessages", api -> api.getHasUnreadMessages());
    }

    public void getOrgList() {
        post("getOrgList", api -> api.getOrgList());
    }

    public void sendSportInfos(List<SportInfo> infos) {
        post("sendSportInfos", api -> api.sendSportInfos(infos));
    }

    public void sendHeartInfos(List<HeartInfo> infos) {
        post("sendHeartInfos", api -> api.sendHeartInfos(infos));
    }

    public void sendBloodInfos(List<BloodInfo> infos) {
        post("sendBloodInfos", api -> api.sendBloodInfos(infos));
    }

    public void sendSleepInfo(List<SleepMegInfo> infos) {
        post("sendSleepInfo", api -> api.syncSleep(infos));
    }

    /**
     * Asks the upgrade host whether a newer version exists; the RPupgrade reply, or the error,
     * goes to callBack with id 0.
     */
    public void upgrade(RQupgrade rq, final RequestCallBack callBack) {
        // Uses the top-level domain instead of the sub-server host that the other calls use.
        Api api = api(DomianType.LEVEL_TOP_DOMAIN);
        if (api == null) {
            // Posted to the main thread, so a missing host is reported on the same thread as a
            // network reply would be.
            mainHandler.post(() -> callBack.faile(error(RQupgrade.class.getSimpleName(), 0, "no host"), 0));
            return;
        }
        api.upgrade(rq.getOsType(), rq.getPackageName(), rq.getAppVersion()).enqueue(new Callback<RPupgrade>() {
            @Override
            public void onResponse(Call<RPupgrade> call, Response<RPupgrade> response) {
                // Unlike post, a successful reply with an empty body still goes to success, with
                // null as the response.
                if (response.isSuccessful()) {
                    callBack.success(response.body(), 0);
                } else {
                    callBack.faile(error(RQupgrade.class.getSimpleName(), response.code(), response.message()), 0);
                }
            }

            @Override
            public void onFailure(Call<RPupgrade> call, Throwable t) {
                callBack.faile(error(RQupgrade.class.getSimpleName(), 0, t.getMessage()), 0);
            }
        });
    }

    /**
     * GETs any address with the token header and reads the reply as a Protocol, which goes to
     * callBack with the caller's id.
     */
    public void getRequest(String url, final int id, final RequestCallBack callBack) {
        call(new okhttp3.Request.Builder().url(url).build(), new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                mainHandler.post(() -> callBack.faile(error("getRequest", 0, e.getMessage()), id));
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // Code, message and body are copied here on the OkHttp thread. string() consumes
                // and closes the body, so only these copies move to the main thread.
                int code = response.code();
                String message = response.message();
                String body = response.body().string();
                mainHandler.post(() -> {
                    // Any 2xx counts as success, e.g. 201. Any other code, such as a 3xx the
                    // client did not follow, goes to faile with that code.
                    if (code >= 200 && code < 300) {
                        Protocol protocol;
                        try {
                            // A body that is not valid JSON becomes a failure that keeps the HTTP
                            // code. An empty body makes Gson return null, which still goes to
                            // success.
                            protocol = new Gson().fromJson(body, Protocol.class);
                        } catch (JsonParseException e) {
                            callBack.faile(error("getRequest", code, "网络连接异常"), id);
                            return;
                        }
                        callBack.success(protocol, id);
                    } else {
                        callBack.faile(error("getRequest", code, message), id);
                    }
                });
            }
        });
    }

    /**
     * Uploads a recording: the server names where an "audio" file of that name is stored
     * (FSType.fsUrl), the file is PUT there, and an AudioRecord "submited" with that address, or
     * "submitedError", goes on the bus.
     */
    public void updateFile(String path, String duration) {
        // A null path becomes a file named "null"; the isFile check below then ends that case in
        // submitedError unless such a file exists.
        File file = new File(String.valueOf(path));
        enqueue(api -> api.fsType("audio", file.getName()), new Callback<FSType>() {
            @Override
            public void onResponse(Call<FSType> call, Response<FSType> response) {
                FSType fsType = response.body();
                // The address step needs a 2xx reply, a non-null fsUrl and an existing file. Any
                // miss goes to onFailure, so it ends in the same submitedError event.
                if (!response.isSuccessful() || fsType == null || fsType.getFsUrl() == null || !file.isFile()) {
                    onFailure(call, new IOException("no upload address"));
                    return;
                }
                // The file is sent as audio/mpeg in every case, and the body is the file itself,
                // read by OkHttp while sending.
                call(new okhttp3.Request.Builder().url(fsType.getFsUrl())
                        .put(RequestBody.create(MediaType.parse("audio/mpeg"), file)).build(), new okhttp3.Callback() {
                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        postOnMain(AudioRecord.build(path, "", duration, "submitedError"));
                    }

                    @Override
                    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                        // Closed at once because only the status is needed; the status code stays
                        // readable after close.
                        response.close();
                        // On success the event carries the upload address; on any non-2xx status
                        // the address is "" and the status is submitedError.
                        postOnMain(AudioRecord.build(path, response.isSuccessful() ? fsType.getFsUrl() : "",
                                duration, response.isSuccessful() ? "submited" : "submitedError"));
                    }
                });
            }

            @Override
            public void onFailure(Call<FSType> call, Throwable t) {
                postOnMain(AudioRecord.build(path, "", duration, "submitedError"));
            }
        });
    }

    /**
     * Uses ApiManager's shared client, so its interceptors apply to getRequest and to the upload
     * PUT.
     */
    private void call(okhttp3.Request request, okhttp3.Callback callback) {
        ApiManager.getInstance().getClient().newCall(request).enqueue(callback);
    }
}
