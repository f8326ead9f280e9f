/*
 * Entry screen that sends the user one of two ways depending on login state. For a logged-in user
 * it refreshes the user's details when the stored org name is empty, requests the org config, and
 * sets up the Getui push client with the username as its alias. It then starts the teacher or
 * student main screen and finishes. A "key" from an ACTION_VIEW link is passed on to
 * GetScanResultActivity. Otherwise it shows the local H5 index page in the web view, and the bus
 * subscriber refreshWeb can reload that page later.
 */
package teacher.module.index;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.igexin.sdk.PushManager;
import com.squareup.otto.Subscribe;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.fenrevel.app.service.GetuiIntentService;
import com.fenrevel.app.service.GetuiPushService;
import com.fenrevel.app.R;
import com.fenrevel.app.XBApplication;
import com.fenrevel.library.api.Constant;
import com.fenrevel.app.sharedpreferceData.OrgConfigInfoData;
import com.fenrevel.app.sharedpreferceData.OrgInfoData;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.base.BaseActivity;
import com.fenrevel.core.annotation.HYLayout;
import com.fenrevel.core.annotation.HYView;
import com.fenrevel.app.activity.common.scan.GetScanResultActivity;
import com.fenrevel.app.util.XBUtil;
import com.fenrevel.app.widget.X5ObserWebView;
import com.cytebex.protocol.api.ApiClient;
import com.cytebex.protocol.event.ScanResult;

import com.fenrevel.library.manager.XBRouterParser;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

import student.module.main.StudentMainActivity;

import teacher.module.main.TeacherMainActivity;

@HYLayout(R.layout.activity_webview_layout)
public class IndexActivity extends BaseActivity implements UMShareListener {
    @HYView(R.id.webview)
    X5ObserWebView webView;
    @HYView(R.id.rl_webView)
    RelativeLayout rl_webView;



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            // An ACTION_VIEW intent carries a "key" query parameter. A logged-in user gets the
            // scan result opened over the main screen; otherwise it is kept on the application object.
            Bundle scanBundle = null;
            Intent paramIntent = getIntent();
            // Only an ACTION_VIEW intent with a data Uri is read; with any other action, or none,
            // scanBundle stays null and nothing is stored. A missing "key" parameter is passed on
            // as null.
            if (paramIntent != null && paramIntent.getAction() != null) {
                String what = paramIntent.getAction();
                if (Intent.ACTION_VIEW.equals(what)) {
                    Uri paramUri = paramIntent.getData();
                    if (paramUri != null) {
                        String key = paramUri.getQueryParameter("key");
                        if (UserInfoData.getInstance().isLogin()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("key", key);
                            scanBundle = bundle;
                        }else {
                            XBApplication.mXBApplication.key = key;
                        }
                    }
                }
            }
        if (UserInfoData.getInstance().isLogin()){
            // The user detail call depends on OrgInfoData already holding a name; only an empty
            // name triggers it.
            if (OrgInfoData.getInstance().getOrgName().equals("")){
                ApiClient.getInstance().getUserDetail(UserInfoData.getInstance().getUserName());
            }
            ApiClient.getInstance().getOrgConfig();
            PushManager.getInstance().initialize(this
                    .getApplicationContext(), GetuiPushService.class);
            PushManager.getInstance().registerPushIntentService(this
                    .getApplicationContext(), GetuiIntentService.class);
            // The username is bound as the push alias, after the push service and intent service
            // are registered.
            PushManager.getInstance().bindAlias(this, UserInfoData.getInstance().getUserName());
            // Only the exact string "TEACHER" picks the teacher screen; any other user type goes
            // to the student screen.
            if (UserInfoData.getInstance().getUserType().equals("TEACHER")) {
                TeacherMainActivity.launch(getActivity());
                finish();
            }else {
                StudentMainActivity.launch(getActivity());
                finish();
            }
            // finish() does not end onCreate, so this still runs after the main screen has been
            // started and opens the scan result over it.
            if (scanBundle != null) {
                GetScanResultActivity.launch(this,scanBundle);
            }
        }else {
            // A logged-out user stays here. The route path for "Login" is stored as the web view's
            // tag, but only when the router returns one.
            webView.loadUrl(Constant.LOCAL_H5_INDEX);
            String loginStr = XBRouterParser.getInstance(getActivity()).getRoutePath("Login");
            if (loginStr != null) {
                webView.setTag(loginStr);
            }
        }
    }

    @Subscribe
    public void refreshWeb(OrgConfigInfoData orgConfigInfoData){
        // The index page is reloaded on each OrgConfigInfoData event, but only when
        // XBUtil.isTopActivity returns false for this activity.
        if (! XBUtil.isTopActivity("IndexActivity",this)) {
            webView.loadUrl(Constant.LOCAL_H5_INDEX);
        }
    }

    @PermissionSuccess(requestCode = 100)
    public void passPermission() {
    }

    @PermissionFail(requestCode = 100)
    private void failPermission() {
    }


    @Subscribe
    public void scanResult(ScanResult scanResult){
    }

    //Android返回键处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back first walks the web view's history; the default handling runs only when there is no
        // page to go back to. Every other key goes straight to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)){
            if (webView.canGoBack()){
                webView.goBack();
            }else{
                result =  super.onKeyDown(keyCode, event);
            }
        }else{
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, IndexActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same as launch(Context), but it also puts the given string in the "command" extra of the
     * intent.
     */
    public static void launch(Context context, String command) {
        Intent intent = new Intent(context, IndexActivity.class);
        intent.putExtra("command", command);
        context.startActivity(intent);
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is destroyed when the activity is, so that it releases its resources. The
        // null check covers a view that was never bound.
        if (webView != null) {
            webView.destroy();
        }
    }
}
