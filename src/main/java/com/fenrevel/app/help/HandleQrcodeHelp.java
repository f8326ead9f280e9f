/*
 * Routes scanned QR code text to one of two screens. Text that parses as a URL whose "key" query
 * parameter is two characters, an underscore and 32 characters opens GetScanResultActivity. That
 * screen gets the raw query string plus an https origin rebuilt from the host and port. Any other
 * text, including text that is not a URL, is saved through UserInfoData and opened in
 * ScanResultHandleActivity.
 */
package com.fenrevel.app.help;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.fenrevel.app.activity.common.scan.GetScanResultActivity;
import com.fenrevel.app.activity.common.scan.ScanResultHandleActivity;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.library.util.LogUtil;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 通过扫描二维码后。进行相应的解析及处理
 */

public class HandleQrcodeHelp {

    public static void handleQrcode(Activity activity, String qrcode) {

        try {

            // Text without a protocol that URL knows throws MalformedURLException, and the catch
            // branch below handles it the same way as the else branch.
            URL url = new URL(qrcode);
            if (isXBURL(qrcode)) {
                Bundle data = new Bundle();
                data.putString("param", url.getQuery());
                StringBuilder urlHost = new StringBuilder();
                urlHost.append("https://");
                urlHost.append(url.getHost());
                if (url.getPort() != -1) {
                    urlHost.append(":");
                    urlHost.append(url.getPort());
                }

                data.putString("url", urlHost.toString());
                GetScanResultActivity.launch(activity, data);
            } else {
                UserInfoData.getInstance().saveScanResult(qrcode);
                Bundle data = new Bundle();
                data.putString("scanResult", qrcode);
                ScanResultHandleActivity.launch(activity, data);
            }
        } catch (MalformedURLException e) {

            e.printStackTrace();

            UserInfoData.getInstance().saveScanResult(qrcode);
            Bundle data = new Bundle();
            data.putString("scanResult", qrcode);
            ScanResultHandleActivity.launch(activity, data);
        }


    }

    /**
     * 判断是否是
     * 1、参数中包含key
     * 2、key的值格式为：两位字符_32位字符
     *
     * @param qrcode
     * @return
     */
    private static boolean isXBURL(String qrcode) {
        try {
            String key = Uri.parse(qrcode).getQueryParameter("key");
            if (key != null) {
                // Example: "ab_" followed by 32 characters splits into parts of lengths 2 and 32,
                // which gives true. "ab_" alone gives one part, because split drops trailing empty
                // strings.
                String[] jobCodeAndRandom = key.split("_");
                if (jobCodeAndRandom.length != 2) return false;
                if (jobCodeAndRandom[0].length() != 2) return false;
                if (jobCodeAndRandom[1].length() != 32) return false;
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // Any parse error counts as not matching, so the scan falls through to the generic
            // result screen.
            LogUtil.error(e);
            return false;
        }

    }
}
