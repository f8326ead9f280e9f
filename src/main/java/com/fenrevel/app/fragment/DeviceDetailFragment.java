/*
 * Shows one BLE device's address and lets the user connect to it or disconnect from it through
 * YCBTClient. The mac and device_name arguments are read once in initView. The connect button's
 * label doubles as the connection flag: initView sets it from the SDK's current state, and onClick
 * compares it to decide which action to run. A successful connect saves the pair into SPManager
 * under device_mac and device_name, and a disconnect clears both keys.
 */
package com.fenrevel.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenrevel.app.R;
import com.fenrevel.app.util.XBUtil;
import com.fenrevel.library.base.BaseFragment;
import com.fenrevel.library.inject.FindLayout;
import com.fenrevel.library.manager.SPManager;
import com.fenrevel.library.widget.AppToolbar;
import com.yucheng.ycbtsdk.YCBTClient;
import com.yucheng.ycbtsdk.response.BleConnectResponse;

@FindLayout(layout = R.layout.fragment_devices_detail)
public class DeviceDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Both fields stay empty strings when the fragment has no arguments; DeviceListFragment
     * supplies both keys when it opens this screen.
     */
    private String mac = "";
    private String device_name = "";
    private Button bt_breaklink;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView(View rootView) {
        Bundle args = getArguments();
        if (null != args) {
            mac = args.getString("mac");
            device_name = args.getString("device_name");
        }
        ((TextView)rootView.findViewById(R.id.tv_device)).setText(mac);
        bt_breaklink = rootView.findViewById(R.id.bt_breaklink);
        bt_breaklink.setOnClickListener(this);
        rootView.findViewById(R.id.bt1).setOnClickListener(this);

        // Connection states 6 and 10 give the disconnect label, and every other value gives the
        // connect label, which onClick then reads back.
        if (YCBTClient.connectState() == 6 || YCBTClient.connectState() == 10) {
            bt_breaklink.setText("断开连接");
        } else {
            bt_breaklink.setText("连接");
        }
    }

    @Override
    protected boolean initTitle(AppToolbar toolbar) {
        toolbar.creatCenterView(TextView.class).setText("设备信息");
        return super.initTitle(toolbar);
    }

    @Override
    protected void refresh() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_breaklink) {
            // The label text is the only record of connection state here, so this string must
            // match the ones set in initView and in the connect callback exactly.
            if ("断开连接".equals(bt_breaklink.getText().toString())) {
                YCBTClient.disconnectBle();
                SPManager.get().putValue("device_mac", "");
                SPManager.get().putValue("device_name", "");
                bt_breaklink.setText("连接");
            } else {
                showProgressDialog();
                // The result is moved onto the UI thread before any view is touched; if no
                // activity is attached any more, it is dropped without touching views.
                YCBTClient.connectBle(mac, new BleConnectResponse() {
                    @Override
                    public void onConnectResponse(int i) {
                        final int code = i;
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Code 0 stores the device and flips the label, and code 1 only
                                // writes the failed address via XBUtil; any other code changes
                                // nothing, and all three paths close the progress dialog.
                                if (code == 0) {//success
                                    SPManager.get().putValue("device_mac", mac);
                                    SPManager.get().putValue("device_name", device_name);
                                    bt_breaklink.setText("断开连接");
                                } else if (code == 1) {//failed
                                    XBUtil.saveToSDCard("连接失败：" + mac);
                                }
                                dismissProgressDialog();
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    protected int getStateParentId() {
        return 0;
    }

}
