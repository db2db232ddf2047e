package com.talbera.weipeilogistics.widget.popupwindow;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.weipeilogistics.R;

import org.apache.commons.lang3.StringUtils;

/**
 * Centred popup asking whether to use the chosen Bluetooth printer: it shows the device's name and
 * address, a cancel button and a confirm button whose action the caller supplies. A device that is
 * already paired is offered as the new default printer; any other device is offered for pairing.
 * While it is open, the host activity's window is dimmed to alpha 0.6, and it goes back to 1.0
 * when the popup is dismissed.
 */
public class BindDevicePopupWindow {

    private Activity mContext;
    private View mView;
    private PopupWindow popupWindow;
    private TextView tvContent;
    private TextView tvDeviceName;
    private TextView tvDeviceAddress;
    private TextView tvCancel;
    private TextView tvConfirm;

    public BindDevicePopupWindow(Activity context) {
        mContext = context;
        initPopupWindow();
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow();
        final Window window = mContext.getWindow();
        mView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_bind_device, null);
        tvContent = (TextView) mView.findViewById(R.id.tv_content);
        tvDeviceName = (TextView) mView.findViewById(R.id.tv_device_name);
        tvDeviceAddress = (TextView) mView.findViewById(R.id.tv_device_address);
        tvCancel = (TextView) mView.findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) mView.findViewById(R.id.tv_confirm);
        popupWindow.setContentView(mView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_window_appointment);
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.white_main));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = 1.0f;
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setAttributes(params);
            }
        });
    }

    /**
     * Fills in the device. A device without a name shows its address in the name line too.
     */
    public void displayDeviceInfo(BluetoothDevice device) {
        if (device == null) {
            tvContent.setText("");
            tvDeviceName.setText("");
            tvDeviceAddress.setText("");
            return;
        }
        String name = device.getName();
        String address = device.getAddress();
        tvDeviceName.setText(StringUtils.isNotEmpty(name) ? name : address);
        tvDeviceAddress.setText(address);
        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
            tvContent.setText("设为默认打印机？");
            tvConfirm.setText("设为默认");
        } else {
            tvContent.setText("与该打印机配对？");
            tvConfirm.setText("配对");
        }
    }

    public void show() {
        final Window window = mContext.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
        VdsAgent.showAtLocation(popupWindow, window.getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * The cancel button just closes the popup.
     */
    public void onCancelListener() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                popupWindow.dismiss();
            }
        });
    }

    public void onConfirmListener(View.OnClickListener listener) {
        tvConfirm.setOnClickListener(listener);
    }
}
