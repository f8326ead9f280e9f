/*
 * Interprets the "scanResult" extra. If it parses as ScanResult JSON with successFlg set, its type
 * picks the action; if any exception is thrown on that path, the text loads in the web view when
 * it is a URL and is shown as plain text otherwise. LOGIN and JOIN_TCLZ show a confirm panel whose
 * sure button sends a GET through ApiClient with the user name appended. success and faile then
 * report back on the UI thread, keyed by the LOGIN or JOIN request id. SHARE_COURSE and SHARE_RES
 * hand off to another screen and close this one at once.
 */
package common.module.qrcode;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenrevel.library.manager.BusProvider;
import com.fenrevel.app.R;
import com.fenrevel.library.api.Constant;
import com.fenrevel.app.mode.CourseShareInfoData;
import com.fenrevel.app.data.CurrentVideoItemsData;
import com.fenrevel.app.sharedpreferceData.OrgConfigInfoData;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.base.BaseActivity;
import com.fenrevel.core.annotation.HYLayout;
import com.fenrevel.core.annotation.HYOnClick;
import com.fenrevel.core.annotation.HYView;
import com.fenrevel.util.XBFileUtil;
import com.fenrevel.library.util.XBToastUtil;
import com.fenrevel.app.widget.X5ObserWebView;
import com.cytebex.protocol.api.ApiClient;
import com.fenrevel.app.mode.busEvent.WebViewFresh;
import com.fenrevel.library.bean.Protocol;

import com.fenrevel.app.base.ToolBarGoBack;
import common.module.base.WebViewActivity;
import common.module.page.PDFRemoteActivity;
import common.module.page.VideoActivity;
import common.module.preview.PreviewActivity;
import com.fenrevel.app.mode.ScanResult;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

@HYLayout(R.layout.activity_scan_result_x5_layout)
public class ScanResultActivity extends BaseActivity implements ApiClient.RequestCallBack {

    @HYView(R.id.sr_decode_right)
    RelativeLayout sr_decode_right;

    @HYView(R.id.sr_decode_wrong)
    TextView sr_decode_wrong;

    @HYView(R.id.sr_webview)
    X5ObserWebView sr_webview;

    @HYView(R.id.sr_img)
    ImageView sr_img;

    @HYView(R.id.tv_tips)
    TextView tv_tips;

    @HYView(R.id.btn_sure)
    TextView btn_sure;

    @HYView(R.id.btn_cancel)
    TextView btn_cancel;

    /**
     * Created in initUI for LOGIN and in onClick for JOIN_TCLZ, with this activity as its
     * callback. onClick's LOGIN branch relies on initUI having created it.
     */
    ApiClient apiClient;

    /**
     * Set by initUI and read by onClick. The panel holding the buttons is shown only after a
     * successful parse.
     */
    ScanResult scanResult;

    /**
     * Request ids passed to getRequest and matched again in success().
     */
    private static final int LOGIN = 1;

    private static final int JOIN = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showNavigationIcon();

        setToolBarGoBack(new ToolBarGoBack() {
            @Override
            public void goBack() {
                ScanResultActivity.this.finish();
            }
        });

        initUI();
    }

    public void initUI(){

        // All three result views start hidden, and each branch below reveals only what it needs.
        sr_decode_right.setVisibility(View.GONE);
        sr_webview.setVisibility(View.GONE);
        sr_decode_wrong.setVisibility(View.GONE);

        String info = getIntent().getExtras().getString("scanResult");

        Gson gson = new Gson();
        Log.e("ScanResultActivity info===",info+".");

        try{
            scanResult = gson.fromJson(info, ScanResult.class);

            // An unsuccessful result closes the screen without any message.
            if(!scanResult.successFlg){
                finish();
            }
            else{
                switch (scanResult.type){
                    case "LOGIN":
                        btn_sure.setText(getString(R.string.click_login));
                        tv_tips.setText("即将在电脑上登录"+OrgConfigInfoData.getInstance().getSoftName()+"网页版");
                        sr_decode_right.setVisibility(View.VISIBLE);
                        sr_img.setImageDrawable(getResources().getDrawable(R.mipmap.shaomiaodenglu));

                        if(apiClient==null){
                            apiClient = new ApiClient();
                            apiClient.setRequestCallBack(this);
                        }
                        break;
                    case "JOIN_TCLZ":
                        btn_sure.setText(getString(R.string.click_join)+scanResult.name);
                        tv_tips.setText("加入"+scanResult.name);
                        sr_decode_right.setVisibility(View.VISIBLE);
                        sr_img.setImageDrawable(getResources().getDrawable(R.mipmap.join_class));
                        break;
                    case "SHARE_COURSE":
                        // The same JSON is parsed again as CourseShareInfoData for the share
                        // fields, and the "url" extra is attached to it.
                        CourseShareInfoData c = gson.fromJson(info, CourseShareInfoData.class);
                        c.setUrl(getIntent().getExtras().getString("url"));

                        // Only teacher accounts with sharing enabled reach the course page, which
                        // gets its data through the static CourseShareInfoData setter. Every
                        // branch ends at the finish() after this block.
                        if(UserInfoData.getInstance().getUserType().equals("TEACHER")) {
                            if (c.getCourseShareEnabled()!=null &&c.getCourseShareEnabled()) {
                                Log.e("ShareLessonCourseDetail url",c.getUrl());
                                CourseShareInfoData.setCourseShareInfoData(c);
                                WebViewActivity.launch(this, Constant.LOCAL_H5_INDEX, "ShareLessonCourseDetailPage", "课程详情");
                            } else {
                                XBToastUtil.showToast(this, "该课程的分享已经被关闭");
                                getActivity().finish();
                            }
                        }
                        else{
                            XBToastUtil.showToast(this, "请在"+OrgConfigInfoData.getInstance().getTeacher()+"身份下申请分享课程资源");
                        }
                        getActivity().finish();
                        break;
                    case "SHARE_RES":

                        // Picks a viewer by resource name. MP4 goes to VideoActivity, and PDF
                        // files or resources with a non-empty resPdfUrl open in the asset pdf.js
                        // viewer with the URL encoded as its file parameter. Anything else
                        // downloads through PreviewActivity without in-app mode.
                        if(XBFileUtil.isMP4(scanResult.courseResName)){
                            // VideoActivity is set up through static fields before startActivity:
                            // an empty item list, this download URL, start position 0 and an empty
                            // resId.
                            CurrentVideoItemsData.getInstance().setList(new ArrayList<>());
                            VideoActivity.videoUrl = scanResult.downloadUrl;
                            VideoActivity.startProgress = 0;
                            VideoActivity.resId = "";
                            startActivity(new Intent(getActivity(), VideoActivity.class));
                        }
                        else if(XBFileUtil.isPDF(scanResult.courseResName)){

                            PDFRemoteActivity.launch(getActivity(),"file:///android_asset/pdfjs/generic/web/viewer.html?file=" + Uri.encode(scanResult.downloadUrl),scanResult.courseResName ,"");
                        }
                        else if (scanResult.resPdfUrl!=null&&!scanResult.resPdfUrl.equals("")){
                            PDFRemoteActivity.launch(getActivity(),"file:///android_asset/pdfjs/generic/web/viewer.html?file=" + Uri.encode(scanResult.resPdfUrl),scanResult.courseResName ,"");
                        }
                        else {
                            PreviewActivity.launch(getActivity(), scanResult.downloadUrl, scanResult.courseResName);
                        }

                        getActivity().finish();
                        break;
                    default:
                        break;
                }
            }


        }catch(Exception e){
            try{
                // Not a scan result in JSON form; show it as a web page if it is a URL
                new URL(info);
                sr_webview.setVisibility(View.VISIBLE);
                sr_webview.init(this);
                sr_webview.loadUrl(info);
            }
            catch (MalformedURLException e1) {
                // The text is neither result JSON nor a URL, so it is shown as raw text.
                e1.printStackTrace();
                sr_decode_wrong.setVisibility(View.VISIBLE);
                sr_decode_wrong.setText(info);
            }
        }
    }


    @HYOnClick({R.id.btn_sure, R.id.btn_cancel})
    public void onClick (View v){
        switch(v.getId()){
            case R.id.btn_sure:
                // Only LOGIN and JOIN_TCLZ act on confirm. The URL-encoded user name is appended
                // with "&", so the scanned url or inviteQr must already hold a query string for
                // this to form a valid query.
                switch (scanResult.type){
                    case "LOGIN":
                        showLoadingDialog(getString(R.string.tip), getString(R.string.loading));
                        String loginUrl = scanResult.url+"&userName="+ Uri.encode(UserInfoData.getInstance().getUserName());
                        apiClient.getRequest(loginUrl,LOGIN);
                        break;
                    case "JOIN_TCLZ":
                        if(apiClient==null){
                            apiClient = new ApiClient();
                            apiClient.setRequestCallBack(this);
                        }
                        showLoadingDialog(getString(R.string.tip), getString(R.string.loading));
                        String inviteQrUrl = scanResult.inviteQr+"&userName="+ Uri.encode(UserInfoData.getInstance().getUserName());
                        apiClient.getRequest(inviteQrUrl,JOIN);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.btn_cancel:
                finish();
                break;
            default:
                break;
        }
    }


    public static void  launch(Context context, Bundle b){
        Intent intent = new Intent(context, ScanResultActivity.class);
        intent.putExtras(b);
        context.startActivity(intent);
    }





    /**
     * UI work is posted with runOnUiThread so it runs on the main thread whichever thread calls
     * back. The id picks the request, and the object is cast to Protocol.
     */
    @Override
    public void success(final Object object , final int id) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
                Protocol protocol = (Protocol)object;
                switch (id){
                    case LOGIN:
                        if(protocol.isSuccessFlg()){
                            XBToastUtil.showToast(getActivity(), "登录成功");
                            finish();
                        } else {
                            XBToastUtil.showToast(getActivity(), protocol.getErrMsg());
                        }
                        break;
                    case JOIN:
                        if(protocol.isSuccessFlg()){
                            XBToastUtil.showToast(getActivity(), "加入班级成功");
                            // A successful join posts a WebViewFresh event for the "Lesson" route
                            // on the bus before closing.
                            WebViewFresh webViewFresh = new WebViewFresh();
                            webViewFresh.setRoute("Lesson");
                            BusProvider.getInstance().post(webViewFresh);
                            finish();
                        } else {
                            XBToastUtil.showToast(getActivity(), protocol.getErrMsg());
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void faile(final com.cytebex.protocol.mode.common.Error error, int id) {
        // A failure only hides the loader and shows the error message, so the screen stays open
        // and the button can be pressed again.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
                XBToastUtil.showToast(getActivity(), error.getErrorMsg());
            }
        });
    }

}
