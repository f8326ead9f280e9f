/*
 * Hosts the app's main web view and turns native events into JavaScript calls on the loaded page.
 * onCreate registers with two event buses, Otto through BusProvider and greenrobot EventBus, and
 * onDestroy unregisters from both. The subscriber methods receive audio, navigation, refresh,
 * location, privacy and device-connection events, and most of them forward the result to the page
 * through invokeJsCode. initView picks the first page from the arguments, and onResume checks the
 * clipboard for a join-class token. Back presses walk the web history and then need a second press
 * to exit; several handlers change nothing while examDetailPage.html is showing.
 */
package com.fenrevel.app.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.squareup.otto.Subscribe;
import com.fenrevel.app.R;
import com.fenrevel.app.h5Correspond.dao.common.AudioRecord;
import com.fenrevel.app.h5Correspond.dao.common.PushPage;
import com.fenrevel.app.h5Correspond.dao.common.WebBack;
import com.fenrevel.app.help.AudioHelp;
import com.fenrevel.app.help.PermissionUtil;
import com.fenrevel.app.mode.AppprivacyPolicy;
import com.fenrevel.app.mode.ConnectBean;
import com.fenrevel.app.mode.busEvent.LocationEvent;
import com.fenrevel.app.mode.busEvent.WebViewFresh;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.app.util.XBUtil;
import com.fenrevel.app.widget.IWebViewForResult;
import com.fenrevel.app.widget.PrivacyPolicyDialog;
import com.fenrevel.app.widget.X5WebView;
import com.fenrevel.library.api.Constant;
import com.fenrevel.library.base.BaseFragment;
import com.fenrevel.library.bean.RefreshWeb;
import com.fenrevel.library.inject.FindLayout;
import com.fenrevel.library.manager.ActivityManager;
import com.fenrevel.library.manager.BusProvider;
import com.fenrevel.library.manager.XBRouterParser;
import com.fenrevel.library.util.XBToastUtil;
import com.fenrevel.library.widget.AppToolbar;
import com.fenrevel.library.widget.XBMaterialDialog;
import com.yucheng.ycbtsdk.YCBTClient;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@FindLayout(layout = R.layout.fragment_main)
public class MainFragment extends BaseFragment implements IWebViewForResult {
    private static final String TAG = "MainFragment";
    /**
     * Argument key for the URL that initView loads. When it is absent or empty, the local index
     * page is loaded instead.
     */
    public static final String BUNDLE_KEY_URL = "BUNDLE_KEY_URL";
    public static final String BUNDLE_KEY_TITLE = "BUNDLE_KEY_TITLE";

    /**
     * Assigned in initView and used by the JS-bridging methods below.
     */
    X5WebView x5webview;

    /**
     * Created on the first granted location request and reused after that. onDestroy removes the
     * listener's updates when both exist.
     */
    private LocationManager locationManager;
    private LocationListener locationListener;
    /**
     * Popup explaining why location is needed. It is created only while location permission is
     * still missing, and either permission callback dismisses it.
     */
    private PopupWindow popupWindow;

    @Override
    protected int getStateParentId() {
        return 0;
    }

    @Override
    protected boolean initTitle(AppToolbar toolbar) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both buses are needed: Otto delivers the com.squareup.otto @Subscribe handlers, and
        // EventBus delivers onBleConnectStateChange.
        BusProvider.getInstance().register(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        BusProvider.getInstance().unregister(this);
        // Stops updates so the listener no longer calls into this fragment's web view.
        // removeUpdates may throw SecurityException, which is only printed.
        if (locationManager != null && locationListener != null) {
            try {
                locationManager.removeUpdates(locationListener);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initView(final View view) {
        x5webview = (X5WebView) view.findViewById(R.id.x5webview);
        // init receives this fragment as its IWebViewForResult.
        x5webview.init(this);
        final Bundle arguments = getArguments();
        // A non-empty URL argument takes precedence. Otherwise the local index loads, and the
        // LoginNewPage route path, if the router knows it, is stored as the web view's tag.
        if(arguments!=null&&!TextUtils.isEmpty(arguments.getString(BUNDLE_KEY_URL))) {
            x5webview.loadUrl(arguments.getString(BUNDLE_KEY_URL));
            // A PUSH_PAGE argument names a second page that is pushed on top of the loaded one
            // after 4000 ms.
            if(!TextUtils.isEmpty(arguments.getString("PUSH_PAGE"))){
                x5webview.loadUrl(arguments.getString(BUNDLE_KEY_URL));
                // give the page time to load before pushing the target page
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // JSONObject.quote wraps the path in double quotes with escapes, so it
                        // reaches JavaScript as one string literal.
                        x5webview.invokeJsCode("this.webPushPage(" + JSONObject.quote(arguments.getString("PUSH_PAGE")) + ")");
                    }
                },4000);
            }
        }else{
            x5webview.loadUrl(Constant.LOCAL_H5_INDEX);
            String loginPagePath = XBRouterParser.getInstance(getActivity()).getRoutePath("LoginNewPage");
            if(loginPagePath!=null) {
                x5webview.setTag(loginPagePath);
            }
        }
    }

    @Override
    public void pop() {
        onBackPressedSupport();
    }

    @Override
    public boolean onBackPressedSupport() {
        // While web history exists, back stays inside the page and the press is consumed. On
        // examDetailPage.html, onNativeBackPress lets the page handle it instead of goBack.
        if (x5webview.canGoBack()) {
            if(x5webview.getUrl().contains("examDetailPage.html")){
                x5webview.invokeJsCode("this.onNativeBackPress()");
            }else{
                x5webview.goBack();
            }
            return true;
        } else {
            // With two slots, mHits[0] ends up holding the previous press time. For example,
            // presses at uptime 10000 and 11500 give 11500 - 10000 = 1500 ≤ 2000, so the app
            // exits.
            System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
            //实现数组向左移位操作（舍弃最左边的数，其他数顺次左移一位，
            //例如：1,2,3,4,5向左移位后为：2,3,4,5,5）
            mHits[mHits.length - 1] = SystemClock.uptimeMillis();
            //为数组最后一位赋值（由于左移操作后，最后两位数一样，
            //此处实现为最后一位赋新值）
            if (mHits[mHits.length - 1] - mHits[0] <= 2000) {

                //判断间隔～若间隔小于2秒，则执行点击动作
                //  mHits会在连续点击时，才会满足此条件
                ActivityManager.getInstance().exitFinish();
            } else {
                // A first press, or one more than 2000 ms after the last, only shows the
                // press-again toast.
                Toast.makeText(getContext(), "快速再按一次退出程序", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    }


    /**
     * Uptime in milliseconds of the last two back presses at the root page, older one first. It
     * starts as zeros, so a first press compares against 0.
     */
    long[] mHits = new long[2];

    public WebView getX5webview() {
        return x5webview;
    }

    @Override
    protected void refresh() {
        // Reloads the whole page unless the exam detail page is showing, which WebViewFresh events
        // and refresh calls never reload.
        if(x5webview!=null){
            if(!x5webview.getUrl().contains("examDetailPage.html")) {
                x5webview.reload();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the web view, which handles the requests it started.
        x5webview.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * True when the text holds at least two '#' characters. For example, "abc#12-34#x" has them at
     * 3 and 9.
     */
    private boolean mayHasJoinClzSMSToken(String clipText) {
        int first = clipText.indexOf('#');
        int last = clipText.lastIndexOf('#');
        return first != -1 && last != -1 && first != last;
    }

    /**
     * Returns the text between the first and last '#', so "abc#12-34#x" gives "12-34". Callers
     * check mayHasJoinClzSMSToken first, because with no '#' substring(0, -1) throws.
     */
    private String extractJoinClassToken(String clipText) {
        int first = clipText.indexOf('#');
        int last = clipText.lastIndexOf('#');
        return clipText.substring(first + 1, last);
    }

    /**
     * Accepts only a token with exactly one '-': "12-34" passes, while "1234" and "1-2-3" fail.
     */
    private boolean isValidJoinClzSmsToken(String token) {
        int first = token.indexOf('-');
        int last = token.lastIndexOf('-');
        return first != -1 && last != -1 && first == last;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The clipboard is rechecked on each resume, so a token copied elsewhere is picked up when
        // the user returns.
        initClip();
    }

    public void invokeJsCode(String jsCode){
        x5webview.invokeJsCode(jsCode);
    }

    /**
     * A clipboard token leads anywhere only for a logged-in user. Otherwise it stays on the
     * clipboard and is checked again on the next resume.
     */
    private void initClip() {

        String clipText = XBUtil.getTextFromClip(getActivity());
        if (null != clipText) {
            if (mayHasJoinClzSMSToken(clipText)) {
                String token = extractJoinClassToken(clipText);

                if (isValidJoinClzSmsToken(token)) {
                    if (UserInfoData.getInstance().isLogin()) {
                        // The clipboard is cleared before pushing, so the same token is not
                        // handled again on a later resume.
                        XBUtil.setTextToClip(getActivity(), "");
                        // The token is Base64-encoded and appended as a path segment of
                        // shortMessageJoinClassPage.html.
                        x5webview.invokeJsCode("this.webPushPage('" + "/shortMessageJoinClassPage.html/" + new String(Base64.encode(token.getBytes(), 10)) + "')");
                    }
                }
            }
        }
    }



    @Override
    public void onPause() {
        super.onPause();
        // Stops any recording, then calls the handler directly with a synthetic cancel so the page
        // resets its recording state.
        AudioHelp.getInstance().stopRecord();
        receiveAudioRecord(AudioRecord.build("","","","cancel"));
    }

    @Subscribe
    public void receiveAudioRecord(AudioRecord audioRecord){
        // The status selects the JS callback, and an unknown status leaves the lone ";", which
        // does nothing. recordSubmitError receives the duration before the url, while
        // recordSubmited receives the url first.
        if(audioRecord.getStatus()==null)return ;
        String jsString = ";";

        switch (audioRecord.getStatus()){
            case "start":
                jsString = "this.XBAudioAttachment.recordStart('" + audioRecord.getPath()+"');";
                break;
            case "cancel":
                jsString = "this.XBAudioAttachment.recordCancel();";
                break;
            case "submited":
                jsString = "this.XBAudioAttachment.recordSubmited('" + audioRecord.getPath() +"','"+ audioRecord.getUrl() +"','"+ audioRecord.getDuration()+"');";
                break;
            case "submitedError":
                jsString = "this.XBAudioAttachment.recordSubmitError('" + audioRecord.getPath()+"','"+ audioRecord.getDuration() +"','"+ audioRecord.getUrl() +"');";
                break;
            case "playAudioOnPause":
                jsString = "this.XBAudioAttachment.onPause();";
                break;
            case "recordTimeout":
                jsString = "this.XBAudioAttachment.recordComplete();";
                break;
        }
        x5webview.invokeJsCode(jsString);
    }



    @Subscribe
    public void pushPage(PushPage pushPage) {
        // Ignored on the exam detail page. isReplace chooses webReplacePage over webPushPage.
        if (x5webview != null) {
            if(!x5webview.getUrl().contains("examDetailPage.html")) {
                if (pushPage.isReplace()) {
                    x5webview.invokeJsCode("this.webReplacePage('" + pushPage.getUrl() + "')");
                } else {
                    x5webview.invokeJsCode("this.webPushPage('" + pushPage.getUrl() + "')");

                }
            }
        }

    }

    /**
     * Shows the purpose popup only if a location permission is missing, then requests both
     * permissions. On grant, the page may get two callbacks: one with the last known position and
     * one with the first fresh fix.
     */
    @Subscribe
    public void onLocation(LocationEvent event) {

        //判断是否做过位置权限判断
        if (!XXPermissions.isHasPermission(this.getContext(),Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            popupWindow = PermissionUtil.creatPopupWindow(getContext(),  "用于为您提供签到定位服务");
        }
        XXPermissions.with(getActivity())
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        Log.e("onGranted", "~~~~~~~");
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        // The manager and listener are built once. The listener removes itself
                        // after its first non-null fix, so each request yields at most one fresh
                        // update.
                        if (locationManager == null) {
                            // 获取LocationManager对象
                            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                            // 定义一个监听器，用于处理定位更新
                            locationListener = new LocationListener() {
                                public void onLocationChanged(Location location) {
                                    // 当位置更新时调用
                                    if (location != null) {
                                        // Latitude comes first, then longitude, for example
                                        // nativePositionCallBack(12.5,45.25).
                                        x5webview.invokeJsCode("window.nativePositionCallBack(" + location.getLatitude() + "," + location.getLongitude() + ")");
                                        locationManager.removeUpdates(locationListener);
                                    }
                                }

                                public void onStatusChanged(String provider, int status, Bundle extras) {
                                    // 当提供者的状态改变时调用
                                }

                                public void onProviderEnabled(String provider) {
                                    // 当提供者被启用时调用
                                }

                                public void onProviderDisabled(String provider) {
                                    // 当提供者被禁用时调用
                                    Toast.makeText(getContext(), "定位服务被禁用，请开启定位服务", Toast.LENGTH_LONG).show();
                                }
                            };
                        }

                        // 检查GPS或网络定位是否可用
                        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                        // GPS is preferred, and the network provider is used only when GPS is off.
                        // A minimum time and distance of 0 ask for updates as soon as they exist.
                        if(gpsEnabled || networkEnabled){
                            try{
                                if(gpsEnabled){
                                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
                                }
                                else if(networkEnabled){
                                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
                                }

                                // A cached position is sent at once, taken from GPS first and then
                                // from the network. The page gets an answer without waiting, and
                                // the fresh fix may follow.
                                Location lastKnownLocation = null;
                                if (gpsEnabled) {
                                    lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                                }
                                if (lastKnownLocation == null && networkEnabled) {
                                    lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                                }

                                if (lastKnownLocation != null) {
                                    x5webview.invokeJsCode("window.nativePositionCallBack(" + lastKnownLocation.getLatitude() + "," + lastKnownLocation.getLongitude() + ")");
                                }
                            } catch (SecurityException e) {
                                e.printStackTrace();
                                Toast.makeText(getContext(), "定位权限被拒绝", Toast.LENGTH_LONG).show();
                            }
                        } else{
                            Toast.makeText(getContext(), "定位服务不可用，请检查定位设置", Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        // On denial, the dialog's positive button opens the app's permission
                        // settings, and cancel only closes it.
                        XBToastUtil.showCommonDialogMode(getActivity(), getContext().getString(R.string.tip), getContext().getString(R.string.location_required), false, getContext().getString(R.string.open_settings), getContext().getString(R.string.cancel), new XBMaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(XBMaterialDialog dialog) {
                                super.onPositive(dialog);
                                XXPermissions.gotoPermissionSettings(getActivity());

                            }

                            @Override
                            public void onNegative(XBMaterialDialog dialog) {
                                super.onNegative(dialog);
                            }
                        });

                    }
                });
    }

    /**
     * The appPrivacyPolicy route: the privacy statement over the main screen, which may be stopped
     * while the page that asked for it closes.
     */
    @Subscribe
    public void showPrivacyPolicy(AppprivacyPolicy appprivacyPolicy) {
        // commitAllowingStateLoss avoids the IllegalStateException that commit throws after the
        // activity has saved state, at the cost of the dialog not being restored.
        getFragmentManager().beginTransaction().add(new PrivacyPolicyDialog(), "PrivacyPolicyDialog").commitAllowingStateLoss();
    }

    @Subscribe
    public void goBack(WebBack webBack) {
        if (x5webview != null) {
            // Does nothing on the exam detail page or when there is no history. Unlike
            // onBackPressedSupport, it never exits the app.
            if(!x5webview.getUrl().contains("examDetailPage.html")) {
                if (x5webview.canGoBack()) {
                    x5webview.goBack();
                }
            }
        }
    }

    @Subscribe
    public void webViewFlush(WebViewFresh webViewFresh) {
        refresh();
    }

    @Subscribe
    public void refreshWeb(RefreshWeb refreshWeb){
        if(x5webview!=null){
            if(!x5webview.getUrl().contains("examDetailPage.html")) {
                // Asks the page to reload its data in place rather than reloading the document.
                x5webview.invokeJsCode("this.refreshData()");
            }
        }
    }


    /**
     * Runs on the main thread, where WebView calls must happen. The event's contents are ignored,
     * and only YCBTClient's current state is read.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleConnectStateChange(ConnectBean connectBean) {
        // States 10 and 6 both tell the page the device is connected, and every other state tells
        // it disconnected.
        if (YCBTClient.connectState() == 10 || YCBTClient.connectState() == 6) {
            if(x5webview!=null) {
                x5webview.invokeJsCode("this.setDeviceConnected(true)");
            }
        } else {
            if(x5webview!=null) {
                x5webview.invokeJsCode("this.setDeviceConnected(false)");
            }
        }
    }
}
