/*
 * Shows a bottom popup with a "true" and a "false" option for monthly settlement, drawing the
 * option that matches isMonthly in blue with an outlined background. The flag is fixed when the
 * object is built, and displayView draws the highlight once after the views are bound. Clicks on
 * each option go to listeners the caller supplies, and the popup neither changes the flag nor
 * redraws itself on a click. show dims the host window, and the dismiss listener restores it.
 */
package com.talbera.weipeilogistics.widget.popupwindow.deliverSheet;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talbera.weipeilogistics.R;

public class MonthlySettlePopupWindow {

    @BindView(R.id.tv_true)
    TextView tvTrue;
    @BindView(R.id.li_true)
    LinearLayout liTrue;
    @BindView(R.id.tv_false)
    TextView tvFalse;
    @BindView(R.id.li_false)
    LinearLayout liFalse;

    private Activity mContext;
    private PopupWindow popupWindow;

    /**
     * Set only by the constructor, so a change of choice needs a new popup.
     */
    private boolean isMonthly;

    public MonthlySettlePopupWindow(Activity mContext, boolean isMonthly) {
        this.mContext = mContext;
        this.isMonthly = isMonthly;
        initPopupWindow();
        // Must follow initPopupWindow, since it styles text views that are bound there.
        displayView();
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow();
        final Window window = mContext.getWindow();
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_monthly_settle, null);
        ButterKnife.bind(this, convertView);

        popupWindow.setContentView(convertView);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Outside touches and a background drawable let the popup close from a tap outside, and
        // the dismiss listener then restores the window.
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

    public void show(View mView){
        // 设置背景为暗
        final Window window = mContext.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Dims the activity to 60% opacity behind the popup.
        lp.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);

        popupWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss(){
        popupWindow.dismiss();
    }

    /**
     * Exactly one option is highlighted: true when isMonthly is set, otherwise false; the other
     * option gets gray text on white.
     */
    public void displayView(){
        if (isMonthly){
            tvTrue.setTextColor(mContext.getResources().getColor(R.color.blue_main));
            tvTrue.setBackgroundResource(R.drawable.shape_truck_loading_stations_blue);

            tvFalse.setTextColor(mContext.getResources().getColor(R.color.gray_text));
            tvFalse.setBackgroundResource(R.color.white_main);
        } else {
            tvFalse.setTextColor(mContext.getResources().getColor(R.color.blue_main));
            tvFalse.setBackgroundResource(R.drawable.shape_truck_loading_stations_blue);

            tvTrue.setTextColor(mContext.getResources().getColor(R.color.gray_text));
            tvTrue.setBackgroundResource(R.color.white_main);
        }
    }

    /**
     * The whole row takes the click, not only its text view, and the listener is responsible for
     * any dismissal or state change.
     */
    public void choseTrue(View.OnClickListener listener){
        liTrue.setOnClickListener(listener);
    }

    public void choseFalse(View.OnClickListener listener){
        liFalse.setOnClickListener(listener);
    }

}
