package com.talbera.weipeilogistics.print;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseRecycleViewAdapter;
import com.talbera.weipeilogistics.event.BondEvent;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * The devices found by a Bluetooth scan that are not the current default printer. A tap on a row
 * posts BondEvent with its device; the scan screen then offers to pair it, or to make it the
 * default printer when it is already paired.
 */
public class UnbondDeviceRecycleViewAdapter extends BaseRecycleViewAdapter<UnbondDeviceRecycleViewAdapter.DeviceViewHolder, BluetoothDevice> {

    public UnbondDeviceRecycleViewAdapter(Context context) {
        super(context);
    }

    /**
     * A device is listed once, however often a scan reports it; null is ignored (the screen hands
     * over its current default, which may be none).
     */
    @Override
    public void addData(BluetoothDevice device) {
        if (device == null || mDataList.contains(device)) {
            return;
        }
        super.addData(device);
    }

    public void removeData(BluetoothDevice device) {
        if (device != null && mDataList.remove(device)) {
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_unbond_device, parent, false);
        return new DeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        final BluetoothDevice device = mDataList.get(position);
        String name = device.getName();
        // A device that gives no name is shown by its address.
        holder.tvDeviceName.setText(StringUtils.isNotEmpty(name) ? name : device.getAddress());
        holder.tvDeviceAddress.setText(device.getAddress());
        holder.liDeviceRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                BondEvent event = new BondEvent();
                event.device = device;
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Binding needs the three ids of item_unbond_device.
     */
    public static class DeviceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.li_device_root)
        LinearLayout liDeviceRoot;
        @BindView(R.id.tv_device_name)
        TextView tvDeviceName;
        @BindView(R.id.tv_device_address)
        TextView tvDeviceAddress;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
