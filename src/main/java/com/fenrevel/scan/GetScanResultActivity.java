/*
 * Opens a scanned QR code's details: it fetches a JSON reply from a server, reads it as a
 * ScanResult, and then either forwards to ScanResultActivity or shows the error and closes.
 * onCreate picks one of two entry paths from the intent extras. The first is a Base64 address
 * under "key"; the second is a query string under "param" combined with a base "url". Both paths
 * share the private parse step, which turns an unreadable reply into a call to the same failure
 * callback. Once a request answers, each outcome ends the activity with finish(), after either
 * launching the result screen or showing a toast.
 */
package com.fenrevel.scan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.fenrevel.app.R;
import com.fenrevel.base.BaseActivity;
import com.fenrevel.core.annotation.HYLayout;
import com.fenrevel.core.annotation.HYView;
import com.fenrevel.util.XBStringUtil;
import com.fenrevel.library.util.XBToastUtil;
import com.cytebex.protocol.api.ScanApiClient;

import common.module.qrcode.ScanResultActivity;
import com.fenrevel.app.mode.ScanResult;

/**
 * 根据key（Base64编码的地址）或param（/md/qr/qrInfo.json?{param}）获取ScanResult，
 * 成功后跳转到ScanResultActivity，失败则提示错误并关闭。
 */
@HYLayout(R.layout.activity_get_scan_result_layout)
public class GetScanResultActivity extends BaseActivity {
    /**
     * Copied from the intent extras in onCreate; url is read only on the param path.
     */
    String key, param, url;

    @HYView(R.id.pb_load)
    ProgressWheel pb_load;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be present. key wins when both key and param are given; with neither, no
        // request starts and the activity stays open.
        Bundle bundle = getIntent().getExtras();
        key = bundle.getString("key");
        param = bundle.getString("param");
        url = bundle.getString("url");
        if (key != null) {
            initResult();
        } else if (param != null) {
            initParamResult();
        }
    }

    public void initParamResult() {
        ScanApiClient scanApiClient = new ScanApiClient();
        // For url "U" and param "id=5" the request goes to "U/md/qr/qrInfo.json?id=5"; param is
        // appended as it is, without encoding.
        final String strurl = url + "/md/qr/qrInfo.json?" + param;
        scanApiClient.getByUrl(strurl, new ScanApiClient.RequestCallBack() {
            @Override
            public void success(Object object) {
                String str = (String) object;
                final ScanResult scanResult = parse(str, this);
                if (scanResult == null) {
                    // parse has already called faile on this same callback, which shows the toast
                    // and closes the activity, so nothing is left to do here.
                    return;
                }
                Log.e("strurl===",strurl);
                Log.e("initParamResult str=====", str);
                if (scanResult.successFlg) {
                    Bundle bundle = new Bundle();
                    bundle.putString("scanResult", str);
                    // The full request address is Base64-encoded, the same form as the key extra
                    // that initResult forwards, so ScanResultActivity gets a Base64 address under
                    // "url" on both paths. Base64.DEFAULT breaks long output into lines, and the
                    // result goes through XBStringUtil.replaceBlank before it is stored.
                    bundle.putString("url", XBStringUtil.replaceBlank(Base64.encodeToString(strurl.getBytes(), Base64.DEFAULT)));
                    ScanResultActivity.launch(getActivity(), bundle);
                    finish();
                } else {
                    // runOnUiThread puts the toast and finish on the main thread, whichever thread
                    // ScanApiClient calls back on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            XBToastUtil.showToast(getActivity(), scanResult.errMsg);
                            finish();
                        }
                    });
                }
            }

            @Override
            public void faile(com.cytebex.protocol.mode.common.Error error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        XBToastUtil.showToast(getActivity(), error.getErrorMsg());
                        finish();
                    }
                });
            }
        });
    }

    public void initResult() {
        // key decodes to the address that is fetched directly; the bytes are turned back into text
        // with the platform default charset.
        String strBase64 = new String(Base64.decode(key.getBytes(), Base64.DEFAULT));
        Log.e("initResult key", key);
        Log.e("strBase64===", strBase64);
        ScanApiClient scanApiClient = new ScanApiClient();
        scanApiClient.getByUrl(strBase64, new ScanApiClient.RequestCallBack() {
            @Override
            public void success(Object object) {
                String str = (String) object;
                final ScanResult scanResult = parse(str, this);
                if (scanResult == null) {
                    return;
                }
                if (scanResult.successFlg) {
                    Bundle bundle = new Bundle();
                    bundle.putString("scanResult", str);
                    // key is forwarded unchanged and still Base64-encoded, not the decoded
                    // address.
                    bundle.putString("url", key);
                    ScanResultActivity.launch(getActivity(), bundle);
                    finish();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            XBToastUtil.showToast(getActivity(), scanResult.errMsg);
                            finish();
                        }
                    });
                }
            }

            @Override
            public void faile(com.cytebex.protocol.mode.common.Error error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        XBToastUtil.showToast(getActivity(), error.getErrorMsg());
                        finish();
                    }
                });
            }
        });
    }

    /**
     * The reply read as a ScanResult, or null when it is not a JSON object; the callback is then
     * told that the query failed.
     */
    private static ScanResult parse(String str, ScanApiClient.RequestCallBack callBack) {
        try {
            // Gson returns null for an empty reply and throws JsonParseException for malformed
            // JSON; both cases fall through to the failure report below.
            ScanResult scanResult = new Gson().fromJson(str, ScanResult.class);
            if (scanResult != null) {
                return scanResult;
            }
        } catch (JsonParseException e) {
        }
        com.cytebex.protocol.mode.common.Error error = new com.cytebex.protocol.mode.common.Error();
        error.setErrorMsg("二维码信息查询失败");
        // faile runs synchronously inside the caller's success method, so the error handling is
        // already posted before parse returns null.
        callBack.faile(error);
        return null;
    }

    /**
     * The bundle should carry key, or param together with url, since onCreate reads only those
     * extras.
     */
    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, GetScanResultActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
