/*
 * Keeps one process-wide OkHttpClient and one Retrofit per base URL. The client is built with the
 * singleton, adds the saved accessToken header to every request and logs each request. init builds
 * a Retrofit for the upgrade host and the main host, both sharing that client, and getRetrofit
 * picks one by DomianType. Hosts must be set in Constant before init, because an empty or null
 * host is skipped.
 */
package com.fenrevel.library.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.fenrevel.library.manager.SPManager;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {
    //持有OkhttpClient实例
    private OkHttpClient client;
    //超时时间（秒）
    private static final int DEFAULT_READ_TIME_OUT = 10;
    private static final int DEFAULT_TIME_OUT = 5;
    /**
     * Created with the class, so a RuntimeException from initClient surfaces as a class
     * initialization error.
     */
    private static ApiManager apiClient = new ApiManager();
    /**
     * Keyed by the exact base URL string; a changed Constant HOST needs another init to get an
     * entry.
     */
    private Map<String, Retrofit> hostMap;

    private ApiManager() {
        hostMap = new HashMap<>();
        initClient();
    }

    public static ApiManager getInstance() {
        return apiClient;
    }

    //调用该方法 初始化网络请求设置
    public void init() {
        initRequest(Constant.UPGRADE_HOST);
        initRequest(Constant.getHOST());

    }


    public OkHttpClient getClient() {
        return client;
    }


    //设置规则
    private void initClient() {
        try {

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
            builder.readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);
            //设置拦截器
            builder.addInterceptor(new Interceptor() {
                // The token is read on every request, so a newly saved one applies without
                // rebuilding the client; with none saved, the header is sent empty.
                @Override
                public Response intercept(Chain chain) throws IOException {
                    //将accessToken保存至Header中

                    Request request = chain.request().newBuilder()
                            .addHeader("accessToken",
                                    SPManager.get()
                                            .getString("accessToken", "")).build();
                    // The logged text is the URL, a question mark, then any POST body. A GET to
                    // /timeRecord.json?courseId=5 logs that URL with a trailing ?, and a POST to
                    // /a.do with form body taskId=3 logs /a.do?taskId=3.
                    String url = request.url().toString();
                    RequestBody requestBody = request.body();
                    Charset charset = Charset.forName("UTF-8");
                    StringBuilder result = new StringBuilder();
                    result.append(url).append("?");
                    if (request.method().equals("POST")) {
                        MediaType contentType = requestBody.contentType();
                        if (contentType != null) {
                            charset = contentType.charset(Charset.forName("UTF-8"));
                        }
                        Buffer buffer = new Buffer();
                        //写入失败时只打印异常
                        try {
                            // The body is copied into a separate buffer for logging only; the
                            // request sent on keeps its own body.
                            requestBody.writeTo(buffer);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        result.append(buffer.readString(charset));
                        buffer.close();
                    }
                    Log.d("http", "request: " + result.toString());
                    return chain.proceed(request);
                }
            });

            client = builder.build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 为HOST创建Retrofit对象并缓存
     *
     * @param HOST
     */
    private void initRequest(String HOST) {
        // Each non-empty host gets one Retrofit, and repeated init calls keep the existing
        // instance. BaseApi paths start with a slash, so they resolve from the host root and drop
        // any path in the base URL.
        if (!TextUtils.isEmpty(HOST) && !hostMap.containsKey(HOST)) {
            hostMap.put(HOST, new Retrofit.Builder()
                    .baseUrl(HOST)
                    .client(client)
                    // replies on the main thread, as Retrofit gives them on Android, on any host
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build());
        }
    }

    /**
     * Returns null when the host for the type was never registered, including when Constant HOST
     * changed after init.
     */
    public Retrofit getRetrofit(DomianType domianType) {
        switch (domianType) {
            case SUB_SERVER_DOMAIN:
                return hostMap.get(Constant.getHOST());
            case LEVEL_TOP_DOMAIN:
                return hostMap.get(Constant.UPGRADE_HOST);
            default:
                return null;
        }
    }


    /**
     * The returned jar ignores cookies from responses. For each request it supplies one
     * accessToken cookie holding the currently saved token, scoped to the request's host.
     */
    protected static CookieJar getCookieJar() {
        return new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {

            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                String domain = url.host();
                List<Cookie> cookies = new ArrayList<>();
                //保存accessToken至Cookie中
                cookies.add(new Cookie.Builder().name("accessToken")
                        .value(SPManager.get().getString("accessToken", "")).
                                domain(domain).build());
                return cookies;
            }
        };
    }

}
