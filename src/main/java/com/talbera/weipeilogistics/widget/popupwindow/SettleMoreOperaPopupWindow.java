/*
 * Shows a drop-down menu of three actions (scan, history order and merge) under an anchor view,
 * and dims the host Activity window while it is open. The constructor inflates the layout and
 * binds its views through ButterKnife, so the three setter methods can be called right after
 * construction. Callers attach their own listeners to the three rows. The popup does not close
 * itself on those clicks, so a listener that should close it must call dismiss. show dims the
 * window, and the dismiss listener set up in initPopupWindow restores it.
 */
package com.talbera.weipeilogistics.widget.popupwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talbera.weipeilogistics.R;

public class SettleMoreOperaPopupWindow {
    private Activity mContext;

    private PopupWindow popupWindow;

    @BindView(R.id.tv_scan)
    TextView tvScan;
    @BindView(R.id.li_scan)
    LinearLayout liScan;
    @BindView(R.id.tv_history_order)
    TextView tvHistoryOrder;
    @BindView(R.id.li_history_order)
    LinearLayout liHistoryOrder;
    @BindView(R.id.tv_merge)
    TextView tvMerge;
    @BindView(R.id.li_merge)
    LinearLayout liMerge;

    public SettleMoreOperaPopupWindow(Activity context) {
        mContext = context;
        initPopupWindow();
    }

    /**
     * The dismiss listener captures the Activity window obtained here, so it restores the same
     * window that show dims.
     */
    private void initPopupWindow() {
        popupWindow = new PopupWindow();
        final Window window = mContext.getWindow();

        final View view = LayoutInflater.from(mContext).inflate(R.layout.popup_window_settle_more, null);
        ButterKnife.bind(this, view);

        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches close the popup, which runs the dismiss listener and undims the window.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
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

    public void show(View parentView){
        //设置其背景为半透明
        final Window window = mContext.getWindow();
        // An alpha of 0.6 plus FLAG_DIM_BEHIND darkens the host content. Both stay until the
        // dismiss listener resets alpha to 1 and clears the flag.
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);

        VdsAgent.showAsDropDown(popupWindow, parentView);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void scan(View.OnClickListener listener) {
        liScan.setOnClickListener(listener);
    }

    public void orderCheck(View.OnClickListener listener) {
        liHistoryOrder.setOnClickListener(listener);
    }

    public void mergeCheck(View.OnClickListener listener) {
        liMerge.setOnClickListener(listener);
    }
}
