/*
 * Starts a QR or barcode scan and routes its decoded result. handleBiz asks for the camera
 * permission and, once it is granted, starts a ZXing scan in CustomScanActivity. handleScanResult
 * takes the decoded bean, saves it as JSON in UserInfoData and opens the local web page at
 * ScanResult, which can read it back through the scan result handler.
 */
package biz.brivonix.biz;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import biz.brivonix.IBizCallBack;
import biz.brivonix.dao.scan.H5AddLessonScan;
import biz.brivonix.dao.scan.H5ScanLogin;

import com.google.zxing.integration.android.IntentIntegrator;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.tencent.smtt.sdk.WebView;
import com.fenrevel.library.api.Constant;
import com.fenrevel.app.sharedpreferceData.OrgConfigInfoData;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.library.util.XBToastUtil;

import common.module.base.WebViewActivity;
import common.module.qrcode.CustomScanActivity;

import java.util.List;

public class ScanBiz implements IBiz , IBizCallBack {


    /**
     * The context must be an Activity, since the scan is started through IntentIntegrator on it. A
     * denied permission does nothing, and the reply is always null because the scan result arrives
     * later.
     */
    @Override
    public String handleBiz(Context context, IBean iBean) {
        //申请相机权限后扫码
        Acp.getInstance(context).request(new AcpOptions.Builder()
                        .setPermissions(android.Manifest.permission.CAMERA)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        Log.e("onGranted", "~~~~~~~");
                        // All barcode formats are accepted and the orientation is not locked, so
                        // the scanner can rotate.
                        new IntentIntegrator((Activity) context).setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES).setOrientationLocked(false).setCaptureActivity(CustomScanActivity.class).initiateScan();
                    }
                    @Override
                    public void onDenied(List<String> permissions) {
                    }
                });

        return null;
    }

    /**
     * 处理二维码解析后的结果
     * @param context
     * @param iBean
     */
    public void handleScanResult(Context context, IBean iBean, WebView webView, IBizCallBack iBizCallBack) {
        // A null bean only triggers the invalid code toast; beans of types other than the two
        // handled below do nothing at all.
        if(iBean == null) {
            XBToastUtil.showToast(context,"无效二维码");
        } else {
            if (iBean instanceof H5AddLessonScan) {
                H5AddLessonScan h5AddLessonScan = (H5AddLessonScan) iBean;

                // Joining a class by scan is allowed only while the stored identity is STUDENT;
                // otherwise a toast names the organisation's student label and nothing is saved or
                // opened.
                if (!UserInfoData.getInstance().getIndentity().equals("STUDENT")) {
                    XBToastUtil.showToast(context,"请在"+ OrgConfigInfoData.getInstance().getStudent()+"身份下扫描二维码加入班级");
                    return;
                }

                // The result is saved before the page opens, so the ScanResult page reads this
                // scan and not an earlier one.
                UserInfoData.getInstance().saveScanResult(h5AddLessonScan.toJson());

            WebViewActivity.launch(context, Constant.LOCAL_H5_INDEX, "ScanResult", "扫码结果");

            }

            if (iBean instanceof H5ScanLogin){
                H5ScanLogin h5ScanLogin = (H5ScanLogin) iBean;

                // Login scans need no identity check and are saved and shown the same way.
                UserInfoData.getInstance().saveScanResult(h5ScanLogin.toJson());

                WebViewActivity.launch(context, Constant.LOCAL_H5_INDEX, "ScanResult", "扫码结果");
            }
        }
    }

    @Override
    public void handleSuccess() {

    }

    @Override
    public void handleFail(String msg) {

    }
}
