/*
 * Shows the Bluetooth devices held in the base adapter's mDataList, one item_bonded_device row
 * each, and turns taps on a row's three buttons into EventBus events that carry that row's device.
 * The adapter keeps no state of its own: rows are inflated through the base's mInflater, and
 * everything that follows a tap is left to the subscribers of those events.
 */
package com.talbera.weipeilogistics.print.recepitPrint;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseRecycleViewAdapter;
import com.talbera.weipeilogistics.event.DefaultDeviceEvent;
import com.talbera.weipeilogistics.event.PrintEvent;
import com.talbera.weipeilogistics.event.UnbindEvent;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * The paired (bonded) Bluetooth devices. Each row offers three actions, each posted as an event
 * with the row's device for the printer screens: make it the default printer (DefaultDeviceEvent),
 * print a test page on it (PrintEvent) and unpair it (UnbindEvent).
 */
public class DeviceListAdapter extends BaseRecycleViewAdapter<DeviceListAdapter.DeviceViewHolder, BluetoothDevice> {

    public DeviceListAdapter(Context context) {
        super(context);
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params, while the
        // RecyclerView adds the row itself.
        View view = mInflater.inflate(R.layout.item_bonded_device, parent, false);
        return new DeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        // Final, so each listener below captures the device of this bind. A recycled holder gets
        // new listeners on every bind, because setOnClickListener replaces the old ones and a tap
        // cannot reach the device that was shown before.
        final BluetoothDevice device = mDataList.get(position);
        String name = device.getName();
        // A device can report a null or empty name; the row then shows its address both as the
        // name and on the address line.
        holder.tvDeviceName.setText(StringUtils.isNotEmpty(name) ? name : device.getAddress());
        holder.tvDeviceAddress.setText(device.getAddress());
        holder.tvSetDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The tap is handed to VdsAgent before the event is built; the event is posted
                // whatever VdsAgent does with it.
                VdsAgent.onClick(this, v);
                // The event's only payload is the device, set through its field.
                DefaultDeviceEvent event = new DefaultDeviceEvent();
                event.mDevice = device;
                EventBus.getDefault().post(event);
            }
        });
        holder.tvPrintTest.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                PrintEvent event = new PrintEvent();
                event.mDevice = device;
                EventBus.getDefault().post(event);
            }
        });
        holder.tvUnbind.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UnbindEvent event = new UnbindEvent();
                event.mDevice = device;
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Binding needs the five ids of item_bonded_device.
     */
    public static class DeviceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_device_name)
        TextView tvDeviceName;
        @BindView(R.id.tv_device_address)
        TextView tvDeviceAddress;
        @BindView(R.id.tv_set_default)
        TextView tvSetDefault;
        @BindView(R.id.tv_print_test)
        TextView tvPrintTest;
        @BindView(R.id.tv_unbind)
        TextView tvUnbind;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            // The views must all be found here, before onBindViewHolder sets any text.
            ButterKnife.bind(this, itemView);
        }
    }
}
