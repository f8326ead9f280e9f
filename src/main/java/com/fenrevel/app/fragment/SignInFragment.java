/*
 * Shows one attendance session on a map and lets the student sign in from their current location.
 * The session is fetched by attendanceId, and its AttendanceInfo starts a countdown and draws the
 * allowed area as a circle. Permission checks start location updates. Each good fix moves the
 * camera, enables the button and geocodes the spot into an address. A click sends the last fix and
 * address as an RQSignIn, and the RPCode reply decides between a toast and closing the screen. The
 * handler, time, amapLocation and address are shared state tying these asynchronous steps
 * together.
 */
package com.fenrevel.app.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.TileOverlay;
import com.amap.api.maps2d.model.TileOverlayOptions;
import com.amap.api.maps2d.model.UrlTileProvider;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.squareup.otto.Subscribe;
import com.fenrevel.app.R;
import com.fenrevel.app.help.PermissionUtil;
import com.fenrevel.app.mode.busEvent.WebViewFresh;
import com.fenrevel.app.protocol.api.ApiClient;
import com.fenrevel.app.protocol.mode.request.RQSignIn;
import com.fenrevel.app.protocol.mode.response.AttendanceInfo;
import com.fenrevel.app.protocol.mode.response.GoogleMap;
import com.fenrevel.app.protocol.mode.response.RPCode;
import com.fenrevel.app.util.XBUtil;
import com.fenrevel.library.base.BaseFragment;
import com.fenrevel.library.inject.FindLayout;
import com.fenrevel.library.manager.BusProvider;
import com.fenrevel.library.util.XBToastUtil;
import com.fenrevel.library.widget.AppToolbar;
import com.fenrevel.library.widget.XBMaterialDialog;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Response;

@FindLayout(layout = R.layout.xb_fragment_attendance)
public class SignInFragment extends BaseFragment implements LocationSource,
        AMapLocationListener, View.OnClickListener {
    /**
     * Alpha 180 of 255 gives a mostly opaque blue outline. FILL_COLOR's alpha of 10 leaves the
     * area nearly transparent, so the map stays readable inside the circle.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    private Button bt_attendance;
    private TextView tv_time, tv_course, tv_address;
    MapView mMapView;//地图控件的宿主对象
    AMap aMap;//地图对象
    OnLocationChangedListener mListener;
    AMapLocationClient mlocationClient;
    AMapLocationClientOption mLocationOption;
    private AlertDialog.Builder builder;

    /**
     * Seconds left to sign in. It is -1 until an AttendanceInfo arrives and drops below 0 again
     * once the countdown runs out.
     */
    long time = -1;
    PopupWindow popupWindow = null;
    private TileOverlay mtileOverlay;
    private String attendanceId;
    private String address;
    /**
     * Last fix with error code 0; signStart needs it and geocode reads it.
     */
    private AMapLocation amapLocation;

    /**
     * Message 0 drives the countdown and message 1 shows the location-permission popup. onDestroy
     * removes both so neither runs after the fragment is gone.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0 && tv_time != null) {
                if (time >= 0) {
                    // Post-decrement shows the current value, then lowers it. With time = 2 the
                    // label reads 2, 1, 0; time is then -1, so no further message is queued and
                    // the chain stops.
                    String content = "<font color=\"" + "#FF6A41" + "\">" + time-- + "</font>";
                    content = tv_time.getContext().getString(R.string.signin_time) + content + "s";
                    tv_time.setText(Html.fromHtml(content));
                    sendEmptyMessageDelayed(0, 1000);
                }
            }
            if (msg.what == 1) {
                popupWindow = PermissionUtil.creatPopupWindow(getActivity(), "用于为您提供签到定位服务");
            }
        }
    };

    @Override
    protected void initView(View view) {
        // Requires a "attendanceId" argument; without arguments getArguments() returns null and
        // this line throws.
        attendanceId = getArguments().getString("attendanceId");
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_course = (TextView) view.findViewById(R.id.tv_course);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        bt_attendance = (Button) view.findViewById(R.id.bt_attendance);
        mMapView = (MapView) view.findViewById(R.id.map);
        bt_attendance.setOnClickListener(this);
        // Shows 0 until the first AttendanceInfo replaces it with the real countdown.
        tv_time.setText(tv_time.getContext().getString(R.string.signin_time) + "0");
        refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before the view exists, lets the @Subscribe methods receive events.
        // onDestroy unregisters, so the two calls stay paired.
        BusProvider.getInstance().register(this);
        checkPermissions();
    }

    @Override
    protected boolean initTitle(AppToolbar toolbar) {
        super.initTitle(toolbar);
        toolbar.creatCenterView(TextView.class).setText(R.string.attendance);
        toolbar.getLeftView(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        toolbar.build();
        return true;
    }

    @Override
    protected int getStateParentId() {
        return 0;
    }

    @Override
    protected void refresh() {
        // Only starts the request for this attendanceId. The result is handled by
        // attendance(AttendanceInfo) when that event is delivered on the bus.
        ApiClient.getInstance().attendanceForStudent(attendanceId);
    }

    @Subscribe
    public void attendance(AttendanceInfo att) {
        if (att.attendance.teachingClz != null) {
            tv_course.setVisibility(View.VISIBLE);
            tv_course.setText("课程：" + att.attendance.teachingClz.getCourse().getCourseName());
        }
        tv_address.setText(att.attendance.address);
        // expiryTsStamp is taken as seconds and currentLongTime as milliseconds, so the latter is
        // divided by 1000. For example, expiry 1,000,060 and current 1,000,000,000 ms give
        // 1,000,060 - 1,000,000 = 60 seconds left.
        time = att.attendance.expiryTsStamp - (att.currentLongTime / 1000);
        // Removing queued ticks first keeps a single countdown chain running when another
        // AttendanceInfo arrives. Otherwise each event would add a chain and time would fall
        // several times per second.
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
        // Each AttendanceInfo adds one more circle; earlier circles are left on the map.
        addCircle(new LatLng(att.attendance.lat, att.attendance.lng), att.attendance.effectiveRadius);
    }

    @Subscribe
    public void signIn(RPCode rpCode) {
        // Only these three codes get feedback. Any other rltCode is ignored and the screen stays
        // open.
        switch (rpCode.rltCode) {
            case "CHECKIN_OK"://签到成功
                XBToastUtil.showToast(getActivity(), R.string.signin_ok);
                // Posts a refresh for the "StudentSignListPage" route so a listener of
                // WebViewFresh can reload its list before this activity closes.
                WebViewFresh signInSecCallBackFresh= new WebViewFresh();
                signInSecCallBackFresh.setRoute("StudentSignListPage");
                BusProvider.getInstance().post(signInSecCallBackFresh);
                getActivity().finish();
                break;
            case "CHECKINED"://已经签到
                XBToastUtil.showToast(getActivity(), R.string.signined);
                break;
            case "CHECKIN_END"://已经结束
                XBToastUtil.showToast(getActivity(), R.string.signin_end);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The MapView must get onCreate before getMap() is called, and the other lifecycle methods
        // below forward onResume, onPause and onSaveInstanceState to it.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        TileOverlayOptions tileOverlayOptions = new TileOverlayOptions()
                .tileProvider(new UrlTileProvider(256, 256) {
                    @Override
                    public URL getTileUrl(int x, int y, int zoom) {
                        // Picks one of three numbered tile hosts at random per tile to spread
                        // requests. It returns null if the formatted string is not a valid URL.
                        URL url = null;
                        try {
                            String s = String.format("http://mt" + new Random().nextInt(3) + ".google.cn/vt/lyrs=" + "m@142" + "&hl=zh-CN&gl=cn&x=%d&y=%d&z=%d&s=Galil", x, y, zoom);
                            url = new URL(s);
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                        return url;
                    }

                });
        // Tiles are cached on disk and in memory. zIndex -9999 draws this layer under the circle
        // and the location marker.
        tileOverlayOptions.diskCacheEnabled(true)
                .diskCacheDir("/storage/emulated/0/amap/OMCcache")
                .diskCacheSize(100000)
                .memoryCacheEnabled(true)
                .memCacheSize(100000)
                .zIndex(-9999);
        mtileOverlay = aMap.addTileOverlay(tileOverlayOptions);

        aMap.getUiSettings().setZoomControlsEnabled(false);
        //设置定位监听
        aMap.setLocationSource(this);
        //设置为true表示系统定位按钮显示并触发定位，false表示系统定位按钮隐藏，并不可触发定位。
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        //设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位。
        aMap.setMyLocationEnabled(true);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // The style is applied once with its type and again after the colors change, so the second
        // call carries the transparent colors.
        aMap.setMyLocationStyle(myLocationStyle.myLocationType(2));
        // Alpha 0 hides the accuracy ring's outline and fill, leaving only the location marker.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the map and drops pending countdown and popup messages. The location client is
        // destroyed only if deactivate has not already released it and set it to null.
        mMapView.onDestroy();
        handler.removeMessages(0);
        handler.removeMessages(1);
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //在fragment执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mMapView.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        //在fragment执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在fragment执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Only stores the callback. Updates come from the client started in checkPermissions, so
        // activate does not start location itself.
        mListener = onLocationChangedListener;
    }
    
    private void signStart() {
        // With no successful fix yet there is nothing to send, so a click does nothing.
        if(amapLocation == null){
            return;
        }
        // Signing is refused once 0 has been shown, as time is then below 0, and before any
        // AttendanceInfo arrives, while time is still -1.
        if(time < 0){
            Toast.makeText(getActivity(),R.string.signin_overed,Toast.LENGTH_SHORT).show();
        }else {
            RQSignIn rqSignIn = new RQSignIn();
            // The geocoded address wins when present; otherwise the location SDK's own address for
            // the fix is used. Once set, address is kept for later clicks until geocode overwrites
            // it.
            if(TextUtils.isEmpty(address)){
                address = amapLocation.getAddress();
            }
            rqSignIn.address = address;
            rqSignIn.attendence.attendenceId = attendanceId;
            // The request carries device IMEI, attendanceId and the raw coordinates of the last
            // fix, not the center of the drawn circle.
            rqSignIn.imei = XBUtil.getIMEI();
            rqSignIn.lat = amapLocation.getLatitude();
            rqSignIn.lng = amapLocation.getLongitude();
            ApiClient.getInstance().signIn(rqSignIn);
        }
    }

    private void checkPermissions() {
        // When permission is missing, the explanatory popup is delayed by 500 ms. If the request
        // is answered within that time, both callbacks remove message 1 and the popup never
        // appears.
        if (!XXPermissions.isHasPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 500);
        }

        XXPermissions.with(getActivity())
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        Log.e("onGranted", "~~~~~~~");
                        handler.removeMessages(1);
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        // The null check keeps one client per fragment even if the grant callback
                        // runs more than once. If construction throws, no client is created, no
                        // location is delivered and the button is never enabled by
                        // onLocationChanged.
                        if (mlocationClient == null) {
                            try {
                                mlocationClient = new AMapLocationClient(getContext());
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }

                            mLocationOption = new AMapLocationClientOption();
                            mlocationClient.setLocationListener(SignInFragment.this);
                            // Hight_Accuracy is the SDK's own constant name for its high-accuracy
                            // mode.
                            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                            mlocationClient.setLocationOption(mLocationOption);
                            mlocationClient.startLocation();
                        }
                    }


                    @Override
                    public void noPermission(List<String> denied, boolean isNever) {
                        handler.removeMessages(1);
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        // The fragment cannot work without location, so both dialog buttons close
                        // the activity. The positive button first opens the app's permission
                        // settings.
                        XBToastUtil.showCommonDialogMode(getContext(), getString(R.string.tip),
                                getString(R.string.location_required), false, getString(R.string.open_settings),
                                (getString(R.string.cancel)), new XBMaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(XBMaterialDialog dialog) {
                                        super.onPositive(dialog);
                                        XXPermissions.gotoPermissionSettings(getActivity());
                                        getActivity().finish();
                                    }

                                    @Override
                                    public void onNegative(XBMaterialDialog dialog) {
                                        super.onNegative(dialog);
                                        getActivity().finish();
                                    }
                                });
                    }
                });
    }

    @Override
    public void deactivate() {
        // Stops and destroys the client and nulls it so onDestroy does not destroy it twice. A
        // later activate will not restart updates, because only the grant callback creates a
        // client.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                // Fixes with a nonzero error code are dropped silently: they neither replace the
                // stored fix nor enable the button.
                this.amapLocation = amapLocation;
                LatLng mLocation = new LatLng(amapLocation.getLatitude(),
                        amapLocation.getLongitude());

                // Started on every good fix, so address follows the latest position once each
                // response arrives.
                geocode();

                // Zoom level 16 centers the map closely on the student after every fix.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLocation, 16));
                if (mListener != null) {
                    mListener.onLocationChanged(amapLocation);
                }
                if (bt_attendance != null) {
                    // The button is enabled only after a usable fix exists. Clicks still go
                    // through signStart's own checks.
                    bt_attendance.setEnabled(true);
                }
            }
        } else {
            // Reached only when the SDK passes null. The error code is shown as fixed text.
            String errText = "定位异常，错误码：20000224" + "amapLocation =" + (amapLocation == null);
            Toast.makeText(getContext(), errText, Toast.LENGTH_LONG).show();
        }
    }

    private void geocode() {
        // Uses the stored fix, so it runs only after onLocationChanged has set amapLocation.
        ApiClient.getInstance().geocode(String.valueOf(amapLocation.getLatitude()), String.valueOf(amapLocation.getLongitude()), new retrofit2.Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                GoogleMap googleMap = (GoogleMap) response.body();
                if (googleMap == null) {
                    return;
                }
                List<GoogleMap.Address> addresses = googleMap.getResults();
                // Only the first result's formatted address is kept. An empty body or empty list
                // leaves the previous address unchanged.
                if (addresses != null && addresses.size() > 0) {
                    SignInFragment.this.address = addresses.get(0).getFormatted_address();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A failed lookup is only logged, and signStart falls back to the location SDK's
                // address.
                Log.d("onFailure", t.getMessage());
            }
        });
    }

    private void addCircle(LatLng latlng, double radius) {
        CircleOptions options = new CircleOptions();
        options.strokeWidth(1f);
        options.fillColor(FILL_COLOR);
        options.strokeColor(STROKE_COLOR);
        options.center(latlng);
        // The radius is in meters, per the map library, and comes from the session's
        // effectiveRadius.
        options.radius(radius);
        aMap.addCircle(options);
    }

    @Override
    public void onClick(View view) {
        // All clicks are routed through this one listener, and only the attendance button triggers
        // a sign-in.
        if(view.getId() == R.id.bt_attendance){
            signStart();
        }
    }
}
