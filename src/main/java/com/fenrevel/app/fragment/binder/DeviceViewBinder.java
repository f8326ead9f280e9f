/*
 * Binds each scanned device bean to a list row that shows its device name. Tapping the name passes
 * that same bean to the callback given at construction.
 */
package com.fenrevel.app.fragment.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrevel.app.R;
import com.fenrevel.app.fragment.DeviceListFragment;
import com.yucheng.ycbtsdk.bean.ScanDeviceBean;

import me.drakeet.multitype.ItemViewBinder;

public class DeviceViewBinder extends ItemViewBinder<ScanDeviceBean, DeviceViewBinder.ViewHolder> {

    /**
     * May be null. Taps are then ignored instead of reported.
     */
    private DeviceListFragment.ICallBack callBack;

    public DeviceViewBinder(DeviceListFragment.ICallBack callBack) {
        this.callBack = callBack;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_device_layout, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final ScanDeviceBean item) {
        holder.tv_device.setText(item.getDeviceName());
        // A fresh listener is attached on every bind, so a recycled row reports the bean it now
        // shows and not one it showed earlier.
        holder.tv_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callBack != null){
                    callBack.onCallBack(item);
                }
            }
        });

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_device;
        ViewHolder(View itemView) {
            super(itemView);
            tv_device = (TextView) itemView.findViewById(R.id.tv_device);
        }
    }
}
