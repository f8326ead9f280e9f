/*
 * Sends an asynchronous GET to a scanned URL through OkHttp and reports the outcome through
 * RequestCallBack. On success the callback gets the raw response body string; on every failure
 * path it gets an Error carrying the same generic message. The access token is read from
 * UserInfoData on each call and attached only when the URL's host matches the configured server
 * host. Results arrive on OkHttp's worker thread, not the caller's, so callers that touch the UI
 * must switch threads themselves.
 */
package com.cytebex.protocol.api;

import android.net.Uri;
import android.text.TextUtils;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.library.api.Constant;
import com.cytebex.protocol.mode.common.Error;

import java.io.IOException;

/**
 * 描述 :根据扫描地址来获取响应信息
 */

public class ScanApiClient {

    /**
     * Returns at once; the result is delivered only through requestCallBack.
     */
    public void getByUrl(String url, final RequestCallBack requestCallBack) {
		String token = UserInfoData.getInstance().getAccessToken();
        // A fresh client with default settings is created for every call.
        OkHttpClient httpClient = new OkHttpClient();
        Request.Builder builder = new Request.Builder()
                .url(url)
                .get();
        // the token goes only to the organisation's own server, not to any host a code names
        if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(Constant.getHOST()).getHost())) {
            builder.header("accessToken", token);
        }
        Request request = builder.build();
        try {
            httpClient.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Request request, IOException e) {
                    Error error = new Error();
                    error.setErrorMsg("网络连接异常");
                    requestCallBack.faile(error);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // The body is read fully into memory before the status is checked, so error
                    // responses are read too and then discarded.
                    String json = response.body().string();
                    // Three things are needed for success: a callback, a status in the 200 to 299
                    // range, and a non-empty body, so a 200 with an empty body is reported as a
                    // failure.
                    if (requestCallBack != null && response.isSuccessful() && !TextUtils.isEmpty(json)) {
                        requestCallBack.success(json);
                    } else if (requestCallBack != null) {
                        Error error = new Error();
                        error.setErrorMsg("网络连接异常");//实际情况可能不止是网络连接异常
                        requestCallBack.faile(error);
                    }
                }
            });
        } catch (Exception e) {
            // Reaching here means enqueue itself threw, so the failure is reported on the caller's
            // thread.
            e.printStackTrace();
            Error error = new Error();
            error.setErrorMsg("网络连接异常");//实际情况可能不止是网络连接异常
            requestCallBack.faile(error);
        }
    }


    /**
     * Pair of callbacks; success receives the body String typed as Object.
     */
    public interface RequestCallBack {
        public void success(Object object);//成功的回调

        public void faile(Error error);//失败的回调
    }

}
