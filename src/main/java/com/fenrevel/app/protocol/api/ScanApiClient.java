/*
 * Reports through its own RequestCallBack, success(Object) with the reply text and faile(XBError)
 * with a fixed message. Both are called directly, never through a handler. Any exception while
 * building the request or client also ends in faile, called on the caller's thread.
 */
package com.fenrevel.app.protocol.api;

import android.net.Uri;
import android.text.TextUtils;

import com.fenrevel.library.api.ApiManager;
import com.fenrevel.library.api.Constant;
import com.fenrevel.library.bean.XBError;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述 :根据扫描地址来获取响应信息
 * GETs a scanned address and hands the reply text to the callback on the network thread. The token
 * header (added by ApiManager's client) goes only to the organisation's own server, Constant.HOST.
 */
public class ScanApiClient {

    public void getByUrl(String url, final RequestCallBack requestCallBack) {
        try {
            Request request = new Request.Builder().url(url).get().build();
            OkHttpClient client = ApiManager.getInstance().getClient();
            // Only host names are compared, so a different scheme or port on the HOST host still
            // keeps the interceptors.
            if (!request.url().host().equals(Uri.parse(Constant.getHOST()).getHost())) {
                OkHttpClient.Builder builder = client.newBuilder();
                // newBuilder makes a separate client that shares the pool and settings, so
                // clearing this copy's application interceptors leaves the shared client
                // unchanged; network interceptors stay.
                builder.interceptors().clear();
                client = builder.build();
            }
            client.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    requestCallBack.faile(error());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String json = response.body().string();
                    // A 2xx reply with an empty body counts as a failure.
                    if (response.isSuccessful() && !TextUtils.isEmpty(json)) {
                        requestCallBack.success(json);
                    } else {
                        requestCallBack.faile(error());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Reached, for example, when Request.Builder.url rejects an address it cannot parse.
            requestCallBack.faile(error());
        }
    }

    private static XBError error() {
        XBError error = new XBError();
        error.setErrorMsg("网络连接异常");
        return error;
    }

    public interface RequestCallBack {
        public void success(Object object);//成功的回调

        public void faile(XBError error);//失败的回调
    }

}
