/*
 * Scans for BLE devices with YCBTClient and lists each distinct one in a pull-to-refresh
 * RecyclerView. initView wires the adapter and the swipe listener, then starts the first scan.
 * Every refresh stops the running scan, empties the list and scans again. Results are deduplicated
 * by MAC address before being added. Tapping a row stops scanning and opens DeviceDetailFragment
 * with that device's mac and name, and the scan is also stopped when the view is destroyed.
 */
package com.fenrevel.app.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenrevel.app.R;
import com.fenrevel.app.fragment.binder.DeviceViewBinder;
import com.fenrevel.library.UIHelper;
import com.fenrevel.library.base.BaseFragment;
import com.fenrevel.library.inject.FindLayout;
import com.fenrevel.library.widget.AppToolbar;
import com.yucheng.ycbtsdk.YCBTClient;
import com.yucheng.ycbtsdk.bean.ScanDeviceBean;
import com.yucheng.ycbtsdk.response.BleScanResponse;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

@FindLayout(layout = R.layout.fragment_devices)
public class DeviceListFragment extends BaseFragment {

    private SwipeRefreshLayout srl;
    private RecyclerView rc_devices;
    private MultiTypeAdapter adapter;
    private List<ScanDeviceBean> searchResults = new ArrayList<>();

    @Override
    protected void initView(View rootView) {
        srl = (SwipeRefreshLayout) rootView.findViewById(R.id.srl);
        rc_devices = (RecyclerView) rootView.findViewById(R.id.rc_devices);

        adapter = new MultiTypeAdapter();
        // The binder calls back with the tapped bean; the argument keys "mac" and "device_name"
        // must match the ones DeviceDetailFragment reads.
        adapter.register(ScanDeviceBean.class, new DeviceViewBinder(new ICallBack() {
            @Override
            public void onCallBack(ScanDeviceBean deviceBean) {
                YCBTClient.stopScanBle();
                startWithPop(UIHelper.creat(DeviceDetailFragment.class)
                        .put("mac", deviceBean.getDeviceMac())
                        .put("device_name", deviceBean.getDeviceName()).build());
            }
        }));
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rc_devices.setLayoutManager(manager);
        rc_devices.setAdapter(adapter);
        // searchResults is handed to the adapter once here; later scans clear and append to this
        // same list and only call notifyDataSetChanged, never setItems again.
        adapter.setItems(searchResults);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        refresh();
    }

    @Override
    protected void refresh() {
        searchDevice();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The scan is stopped here because its callback touches srl, adapter and getActivity(),
        // all tied to this view.
        YCBTClient.stopScanBle();
        super.onDestroyView();
    }

    @Override
    protected boolean initTitle(AppToolbar toolbar) {
        toolbar.creatCenterView(TextView.class).setText("设备列表");

        return super.initTitle(toolbar);
    }

    private void searchDevice() {
        // A refresh always stops the previous scan before clearing the list and starting a new
        // one.
        YCBTClient.stopScanBle();
        searchResults.clear();
        adapter.notifyDataSetChanged();
        YCBTClient.startScanBle(new BleScanResponse() {
            @Override
            public void onScanResponse(int i, ScanDeviceBean scanDeviceBean) {
                //filter the repeat scanDeviceBean
                if (null != scanDeviceBean) {
                    // This is a linear search by MAC: if a device is already listed, a second
                    // report with the same MAC returns here, so it is not added and does not reach
                    // setRefreshing below.
                    for (int j = 0; j < searchResults.size(); j++) {
                        if (searchResults.get(j).getDeviceMac().equals(scanDeviceBean.getDeviceMac())) {
                            return;
                        }
                    }
                    searchResults.add(scanDeviceBean);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
                // This is reached for each newly added device and for a null bean, and it ends the
                // pull-to-refresh spinner.
                srl.setRefreshing(false);
            }
        }, 5);
    }

    @Override
    protected int getStateParentId() {
        return 0;
    }

    /**
     * Implemented in initView and passed to DeviceViewBinder to report which scanned device row
     * was chosen.
     */
    public interface ICallBack {
        void onCallBack(ScanDeviceBean deviceBean);
    }
}
