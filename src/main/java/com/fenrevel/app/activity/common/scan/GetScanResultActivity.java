/*
 * Resolves a scanned code into a query result and then hands it to a result screen. onCreate reads
 * the extras "key", "param" and "url" and takes one of two request paths: a Base64-encoded full
 * URL in key, or a query string in param that is appended to url plus "/md/qr/qrInfo.json?". Both
 * paths fetch with ScanApiClient and read the reply through parse. A successful ScanResult passes
 * the raw reply, a Base64 URL and the original query (qrKey) to showResult, which picks a screen
 * from the "olderResult" flag that launch set. A failed reply or request shows a toast and
 * finishes.
 */
package com.fenrevel.app.activity.common.scan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.fenrevel.app.R;
import com.fenrevel.app.base.BaseActivity;
import com.fenrevel.app.mode.ScanResult;
import com.fenrevel.app.protocol.api.ScanApiClient;
import com.fenrevel.core.annotation.HYLayout;
import com.fenrevel.library.bean.XBError;
import com.fenrevel.library.util.LogUtil;
import com.fenrevel.library.util.XBStringUtil;
import com.fenrevel.library.util.XBToastUtil;

import common.module.qrcode.ScanResultActivity;

@HYLayout(R.layout.activity_get_scan_result_layout)
public class GetScanResultActivity extends BaseActivity {
    String key;
    String param;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        key = bundle.getString("key");
        param = bundle.getString("param");
        url = bundle.getString("url");
        // key wins when both extras are present. With neither, no request is made and the activity
        // stays open on its own layout.
        if (key != null) {
            initResult();
        } else if (param != null) {
            initParamResult();
        }
    }

    public void initParamResult() {
        ScanApiClient apiClient = new ScanApiClient();
        final String requestUrl = url + "/md/qr/qrInfo.json?" + param;
        apiClient.getByUrl(requestUrl, new ScanApiClient.RequestCallBack() {
            @Override
            public void success(Object obj) {
                final String result = (String) obj;
                LogUtil.debug("查询二维码信息，查询接口：" + requestUrl);
                LogUtil.debug("返回的二维码查询结果：" + result);
                // parse gets this anonymous callback, so a reply that is not a JSON object goes
                // through faile below, which toasts and finishes. The null return then only ends
                // this method.
                final ScanResult scanResult = parse(result, this);
                if (scanResult == null) {
                    return;
                }
                if (scanResult.successFlg) {
                    Bundle bundle = new Bundle();
                    bundle.putString("scanResult", result);
                    String urlStr = requestUrl;
                    // The request URL is Base64-encoded with flags 0 (Base64.DEFAULT, which wraps
                    // lines) and then passed through XBStringUtil.replaceBlank before being
                    // stored.
                    bundle.putString("url", XBStringUtil.replaceBlank(Base64.encodeToString(urlStr.getBytes(), 0)));
                    bundle.putString("qrKey", param); //传原参数给type=EXPE_SCORE使用
                    showResult(bundle);
                    // Finishing right after starting the result screen keeps this activity out of
                    // the back stack.
                    GetScanResultActivity.this.finish();
                } else {
                    // runOnUiThread lets the toast show whether or not the callback runs on the
                    // main thread. finish is called directly.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            XBToastUtil.showToast(getActivity(), scanResult.errMsg);
                        }
                    });
                    GetScanResultActivity.this.finish();
                }
            }

            @Override
            public void faile(XBError xbError) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        XBToastUtil.showToast(getActivity(), xbError.getErrorMsg());
                    }
                });
                GetScanResultActivity.this.finish();
            }
        });
    }

    public void initResult() {
        // The key is decoded with Base64.DEFAULT into the exact URL that is requested. The String
        // constructor uses the platform default charset.
        String strBase64 = new String(Base64.decode(key.getBytes(), Base64.DEFAULT)); //Base64解码
        Log.e("initResult key", key);
        Log.e("strBase64===", strBase64);
        ScanApiClient apiClient = new ScanApiClient();
        apiClient.getByUrl(strBase64, new ScanApiClient.RequestCallBack() {
            @Override
            public void success(Object obj) {
                final String result = (String) obj;
                final ScanResult scanResult = parse(result, this);
                if (scanResult == null) {
                    return;
                }
                if (scanResult.successFlg) {
                    Bundle bundle = new Bundle();
                    bundle.putString("scanResult", result);
                    // The undecoded key is already Base64, so both paths give the result screen
                    // the url extra in the same encoded form.
                    bundle.putString("url", key);
                    bundle.putString("qrKey", Uri.parse(strBase64).getEncodedQuery()); //传原参数给type=EXPE_SCORE使用
                    showResult(bundle);
                    GetScanResultActivity.this.finish();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            XBToastUtil.showToast(getActivity(), scanResult.errMsg);
                        }
                    });
                    GetScanResultActivity.this.finish();
                }
            }

            @Override
            public void faile(XBError xbError) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        XBToastUtil.showToast(getActivity(), xbError.getErrorMsg());
                    }
                });
                GetScanResultActivity.this.finish();
            }
        });
    }

    /**
     * The reply read as a ScanResult, or null when it is not a JSON object; the callback is then
     * told that the query failed.
     */
    private static ScanResult parse(String result, ScanApiClient.RequestCallBack callBack) {
        try {
            // Gson yields null for an empty or null reply and throws JsonParseException for
            // malformed text. Both cases fall through to the error below.
            ScanResult scanResult = new Gson().fromJson(result, ScanResult.class);
            if (scanResult != null) {
                return scanResult;
            }
        } catch (JsonParseException e) {
            LogUtil.debug("二维码查询结果解析失败：" + e.getMessage());
        }
        XBError error = new XBError();
        error.setErrorMsg("二维码信息查询失败");
        // This call runs synchronously inside success, so the faile toast and finish happen before
        // parse returns null.
        callBack.faile(error);
        return null;
    }

    /** The result screen of the caller's version (see launch). */
    private void showResult(Bundle bundle) {
        // The flag defaults to false when the extra is missing, as when this activity is started
        // without launch.
        if (getIntent().getBooleanExtra("olderResult", false)) {
            ScanResultActivity.launch(getActivity(), bundle);
        } else {
            ScanResultHandleActivity.launch(getActivity(), bundle);
        }
    }

    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, GetScanResultActivity.class);
        intent.putExtras(bundle);
        // the older version's screens (com.fenrevel.base) show the code on their own result screen
        intent.putExtra("olderResult", context instanceof com.fenrevel.base.BaseActivity);
        context.startActivity(intent);
    }
}
