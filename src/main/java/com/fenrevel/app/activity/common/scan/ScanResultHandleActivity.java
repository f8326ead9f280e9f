/*
 * Shows or acts on a successful scan result, passed as the raw reply string in the "scanResult"
 * extra. initUI parses it into the scanResult field and branches on its type. LOGIN and JOIN_TCLZ
 * show a confirm panel. SHARE_RES opens the shared resource and closes. EXPE_SCORE and
 * NEW_SHARE_COURSE post a PushPage event and close. If parsing or type handling throws, the text
 * is loaded in the web view when it is an http or https URL, and shown as plain text otherwise.
 * onClick reads the same field: the login confirm sends a request answered through success and
 * faile, while the join confirm posts a page event directly.
 */
package com.fenrevel.app.activity.common.scan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenrevel.app.R;
import com.fenrevel.app.base.BaseActivity;
import com.fenrevel.app.base.ToolBarGoBack;
import com.fenrevel.app.h5Correspond.dao.common.PushPage;
import com.fenrevel.app.mode.ScanResult;
import com.fenrevel.app.mode.busEvent.WebViewFresh;
import com.fenrevel.app.protocol.api.ApiClient;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.app.util.PreViewUtil;
import com.fenrevel.app.widget.IWebViewForResult;
import com.fenrevel.app.widget.X5WebView;
import com.fenrevel.core.annotation.HYLayout;
import com.fenrevel.core.annotation.HYOnClick;
import com.fenrevel.core.annotation.HYView;
import com.fenrevel.library.bean.Protocol;
import com.fenrevel.library.bean.XBError;
import com.fenrevel.library.manager.BusProvider;
import com.fenrevel.library.util.XBToastUtil;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 二维码/条码扫描后结果的处理 activity
 * <p>
 * 1、登录匹配；
 * 2、加入班级；
 * 3、分享的资源；
 * 4、其他用url访问的扫描链接。
 */

@HYLayout(R.layout.activity_scan_result_layout)
public class ScanResultHandleActivity extends BaseActivity implements ApiClient.RequestCallBack , IWebViewForResult {
    /**
     * Request tags given to ApiClient and handed back as requestType, which success branches on.
     * LOGIN tags the confirm request sent from onClick.
     */
    private static final int LOGIN = 1;
    private static final int JOIN = 2;
    /**
     * Set by initUI and read by onClick, so the confirm buttons rely on initUI having parsed the
     * reply.
     */
    ScanResult scanResult;
    //登录界面
    @HYView(R.id.sr_decode_right)
    RelativeLayout sr_decode_right;
    @HYView(R.id.sr_webview)
    X5WebView sr_webview;
    @HYView(R.id.sr_img)
    ImageView sr_img;
    @HYView(R.id.sr_img_2)
    ImageView sr_img_2;
    @HYView(R.id.join_class)
    LinearLayout join_class;
    @HYView(R.id.join_class_class)
    TextView join_class_class;
    @HYView(R.id.join_class_creator)
    TextView join_class_creator;
    @HYView(R.id.join_class_org)
    TextView join_class_org;
    @HYView(R.id.login_web)
    RelativeLayout login_web;
    @HYView(R.id.btn_sure)
    TextView btn_sure;
    @HYView(R.id.btn_cancel)
    TextView btn_cancel;

    @HYView(R.id.btn_sure_j)
    TextView btn_sure_j;
    @HYView(R.id.btn_cancel_j)
    TextView btn_cancel_j;

    @HYView(R.id.tv_tips)
    TextView tv_tips;

    //解码失败
    @HYView(R.id.sr_decode_wrong)
    TextView sr_decode_wrong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showNavigationIcon();
        setToolBarGoBack(new ToolBarGoBack() {
            @Override
            public void goBack() {
                finish();
            }
        });

        initUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The X5WebView is destroyed together with the activity.
        sr_webview.destroy();
    }

    public void initUI() {
        // All three panels start hidden, and each branch below shows only the one it needs. A type
        // matching no case leaves the screen blank.
        sr_decode_right.setVisibility(View.GONE);
        sr_webview.setVisibility(View.GONE);
        sr_decode_wrong.setVisibility(View.GONE);

        // The web view is initialised with this activity as its IWebViewForResult host before the
        // fallback path can call loadUrl.
        sr_webview.init(this);

        String result = getIntent().getExtras().getString("scanResult");
        Gson gson = new Gson();
        try {
            // Gson throws on non-JSON text and yields null for empty text, and reading successFlg
            // on null then throws. A null type also makes the string switch throw. Every one of
            // these lands in the catch below.
            scanResult = gson.fromJson(result, ScanResult.class);
            if (scanResult.successFlg) {
                switch (scanResult.type) {
                    case "LOGIN": // 登录
                        sr_decode_right.setVisibility(View.VISIBLE);
                        login_web.setVisibility(View.VISIBLE);
                        join_class.setVisibility(View.GONE);
                        tv_tips.setText(getString(R.string.confirm_log_on_pc));
                        break;
                    case "JOIN_TCLZ": // 加入班级
                        sr_decode_right.setVisibility(View.VISIBLE);
                        login_web.setVisibility(View.GONE);
                        join_class.setVisibility(View.VISIBLE);
                        // The class name, creator and top organisation are filled into
                        // format-string resources.
                        join_class_class.setText(getString(R.string.join_class_holder, scanResult.name));
                        join_class_creator.setText(getString(R.string.class_creator_holder, scanResult.creator));
                        join_class_org.setText(getString(R.string.class_org_name_holder, scanResult.topOrgName));

                        break;
                    case "SHARE_RES": // 分享的资源
                        // The main play URL is preferred when present; otherwise downloadUrl is
                        // opened. Either way the screen then closes.
                        if (scanResult.playUrlMap!=null && scanResult.playUrlMap.main!=null) {
                            PreViewUtil.openFileByUrl(this, scanResult.playUrlMap.main, scanResult.courseResName, "", "", false, "");
                        } else {
                            PreViewUtil.openFileByUrl(this, scanResult.downloadUrl, scanResult.courseResName, "", "", false, "");
                        }
                        finish();
                        break;
                    case "EXPE_SCORE": // 实验评分页面，带上原二维码参数与 orgCode
                        // qrKey is the original query string set by GetScanResultActivity.
                        // Example: qrKey "a=1&b=2" with orgCode "X" gives page
                        // "/scoreExperimentModulePage.html/a=1&b=2&orgCode=X".
                        String qrKey = getIntent().getExtras().getString("qrKey") + "&orgCode=" + scanResult.orgCode;
                        // The page request is posted on the BusProvider bus for its subscribers to
                        // open, and this activity closes.
                        BusProvider.getInstance().post(new PushPage("/scoreExperimentModulePage.html/" + qrKey));
                        finish();
                        break;
                    case "NEW_SHARE_COURSE":
                        // 页面参数为 recordId 与 orgCode
                        String param = "recordId=" + scanResult.recordId + "&orgCode=" + scanResult.orgCode;
                        BusProvider.getInstance().post(new PushPage("/courseResApplyScanQrcodePage.html/" + param));
                        finish();
                        break;
                }
            } else {
                // A parsed reply with successFlg false closes the screen without any message.
                finish();
            }
        } catch (Exception e) {
            try {
                // 校验是否为合法的 http/https URL
                String protocol = new URL(result).getProtocol();
                if ("http".equalsIgnoreCase(protocol) || "https".equalsIgnoreCase(protocol)) {
                    sr_webview.setVisibility(View.VISIBLE);
                    sr_webview.loadUrl(result);
                } else {
                    sr_decode_wrong.setVisibility(View.VISIBLE);
                    sr_decode_wrong.setText(result);
                }
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
                sr_decode_wrong.setVisibility(View.VISIBLE);
                sr_decode_wrong.setText(result);
            }
        }
    }

    @HYOnClick({R.id.btn_sure, R.id.btn_cancel, R.id.btn_sure_j, R.id.btn_cancel_j})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                showLoadingDialog(getString(R.string.tip), getString(R.string.loading));
                String url = scanResult.url + "&userName=" + Uri.encode(UserInfoData.getInstance().getUserName());
                // The reply returns through success or faile with requestType LOGIN, and both
                // close the loading dialog.
                ApiClient.getInstance().getRequest(url, LOGIN, this);
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_sure_j:
                String id = scanResult.inviteQr;
                // URL_SAFE uses '-' and '_' in place of '+' and '/', and NO_WRAP adds no line
                // breaks. This lets the id travel as a single path segment of the page route.
                String encodeId = new String(Base64.encode(id.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP));
                Log.e("id=======", encodeId+"~");
                BusProvider.getInstance().post(new PushPage("/switchOrgAutoPage.html/" + encodeId));
                finish();
                break;
            case R.id.btn_cancel_j:
                finish();
                break;
        }
    }

    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ScanResultHandleActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void success(Object result, final int requestType) {
        // The dialog is hidden before branching, so every reply closes it.
        hideLoadingDialog();
        final Protocol protocol = (Protocol) result;
        // A failed reply of any type shows the server's errMsg and leaves the screen open, so the
        // user can press confirm again.
        if (protocol.isSuccessFlg()) {
            switch (requestType) {
                case LOGIN:
                    if (protocol.isSuccessFlg()) {
                        finish();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                XBToastUtil.showToast(getActivity(), protocol.getErrMsg());
                            }
                        });
                    }
                    break;
                case JOIN:
                    if (protocol.isSuccessFlg()) {
                        XBToastUtil.showToast(getActivity(), getString(R.string.join_class_success));
                        // Posting WebViewFresh with route "Lesson" lets bus subscribers refresh
                        // that route before this screen closes.
                        WebViewFresh webViewFresh = new WebViewFresh();
                        webViewFresh.setRoute("Lesson");
                        BusProvider.getInstance().post(webViewFresh);
                        finish();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                XBToastUtil.showToast(getActivity(), protocol.getErrMsg());
                            }
                        });
                    }
                    break;
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    XBToastUtil.showToast(getActivity(), protocol.getErrMsg());
                }
            });
        }
    }

    @Override
    public void faile(XBError xbError, int requestType) {
        // A request failure keeps the screen open after the toast, so the confirm button can be
        // tried again.
        hideLoadingDialog();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                XBToastUtil.showToast(getActivity(), xbError.getErrorMsg());
            }
        });
    }
}
