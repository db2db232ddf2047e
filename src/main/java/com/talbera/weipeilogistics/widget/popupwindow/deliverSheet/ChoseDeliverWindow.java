/*
 * Shows a bottom popup where the user picks home delivery or self pickup, with check icons marking
 * the current choice. The DeliverWayInfo given to the constructor sets the first choice, and taps
 * on the two rows change it in place through choseDeliverWay. Confirm posts a DeliveryWayEvent
 * carrying that object on the default EventBus and closes the popup. None of the click handlers
 * are attached at construction, so callers must call onCancelListener, onConfirmListener and
 * choseDeliveryWayListener themselves. show dims the host window and the dismiss listener restores
 * it.
 */
package com.talbera.weipeilogistics.widget.popupwindow.deliverSheet;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talbera.logisticscore.domain.status.DeliveryWay;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.event.DeliveryWayEvent;
import com.talbera.weipeilogistics.takingExpress.DeliverWayInfo;

import org.greenrobot.eventbus.EventBus;

public class ChoseDeliverWindow {

    @BindView(R.id.rl_deliver)
    LinearLayout rlDeliver;
    @BindView(R.id.iv_deliver)
    ImageView ivDeliver;
    @BindView(R.id.rl_self)
    LinearLayout rlSelf;
    @BindView(R.id.iv_self)
    ImageView ivSelf;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private Activity mContext;
    private PopupWindow popupWindow;

    /**
     * The same object the caller passed in, so choosing a way changes the caller's copy directly;
     * it stays null until a row is tapped when the caller passed null.
     */
    private DeliverWayInfo info;

    public ChoseDeliverWindow(Activity context, DeliverWayInfo info) {
        mContext = context;
        this.info = info;
        initPopupWindow();
        // Must run after initPopupWindow because it sets the check icons on views bound there.
        showOtherChose();
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow();
        final Window window = mContext.getWindow();
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_other_chose, null);
        ButterKnife.bind(this, convertView);

        popupWindow.setContentView(convertView);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // With outside touches allowed and a background set, a tap outside can close the popup;
        // the dismiss listener still restores the host window.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_window_wheel); // 设置动画
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.white_main));

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1f;
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setAttributes(lp);
            }
        });
    }

    private void showOtherChose(){
        // With no starting info the icons are left as the layout defines them.
        if (info != null){
            choseDeliverWay(info.deliveryWay);
        } else {
            info = null;
        }
    }

    public void show(View mView){
        // 设置背景为暗
        final Window window = mContext.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Dims the activity to 60% opacity until the popup is dismissed.
        lp.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);

        popupWindow.showAtLocation(mView,
                Gravity.BOTTOM, 0, 0);
    }

    public void onCancelListener(){
        tvCancel.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    public void onConfirmListener(){
        tvConfirm.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The event carries the current info, which is null if none was passed in and no
                // row was tapped.
                EventBus.getDefault().post(new DeliveryWayEvent(info));
                popupWindow.dismiss();
            }
        });
    }

    public void choseDeliveryWayListener(){
        rlDeliver.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                choseDeliverWay(DeliveryWay.DELIVERY.getWay());
            }
        });
        rlSelf.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                choseDeliverWay(DeliveryWay.BY_SELF.getWay());
            }
        });
    }

    /**
     * Creates info on first use, then records the chosen way and sets the two icons; any value
     * other than DELIVERY or BY_SELF is stored as the NULL way with both icons unchecked.
     */
    private void choseDeliverWay(int chosed){
        if (info == null){
            info = new DeliverWayInfo();
        }
        if (chosed == DeliveryWay.DELIVERY.getWay()){
            info.deliveryWay = DeliveryWay.DELIVERY.getWay();
            ivDeliver.setImageResource(R.drawable.check_icon);
            ivSelf.setImageResource(R.drawable.un_check_icon);
        } else if (chosed == DeliveryWay.BY_SELF.getWay()){
            info.deliveryWay = DeliveryWay.BY_SELF.getWay();
            ivDeliver.setImageResource(R.drawable.un_check_icon);
            ivSelf.setImageResource(R.drawable.check_icon);
        } else {
            info.deliveryWay = DeliveryWay.NULL.getWay();
            ivDeliver.setImageResource(R.drawable.un_check_icon);
            ivSelf.setImageResource(R.drawable.un_check_icon);
        }
    }

    public void dismiss(){
        popupWindow.dismiss();
    }

}
