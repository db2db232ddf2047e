/*
 * Centered popup that shows pause reasons in a three-column grid and lets the user pick one.
 * initData must run before initPopupWindow, because the grid manager and adapter it creates are
 * attached to the RecyclerView there. Callers pass reasons through fillPauseReasons, may preselect
 * one with setSelectPauseAttribute, wire cancel and confirm, call show, and read the choice from
 * getSelectPauseAttribute. The selection lives in the adapter. attributesArrayList feeds both the
 * adapter and the span lookup, so both see the same order.
 */
package com.talbera.weipeilogistics.widget.popupwindow;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.SheetAttributes;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.returned.returnedPaused.PauseReasonCategoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class UpdatePauseCategoryPopupWindow  {
    private Activity mContext;

    private PopupWindow popupWindow;
    /**
     * Only cleared and refilled, never replaced, so the reference captured by the span lookup
     * stays valid.
     */
    private final ArrayList<SheetAttributes> attributesArrayList = new ArrayList<>();
    @BindView(R.id.rv_pause_category)
    RecyclerView rvPauseCategory;
    @BindView(R.id.tv_cancel)
    Button tvCancel;
    @BindView(R.id.tv_confirm)
    Button tvConfirm;

    private View mView;

    private PauseReasonCategoryAdapter mAdapter;

    private GridLayoutManager mGridLayoutManager;

    public UpdatePauseCategoryPopupWindow(Activity context) {
        mContext = context;
        initData();
        initPopupWindow();
    }
    private void initData(){
        // Three spans per row; each item takes 1, 2 or 3 of them.
        mGridLayoutManager = new GridLayoutManager(mContext, 3);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                                 @Override
                                                 public int getSpanSize(int position) {
                                                     // 动态确定每个条目的宽度是3的几分之一, 根据标题字符串的长度
                                                     if (position < attributesArrayList.size()) {
                                                         SheetAttributes operator = attributesArrayList.get(position);
                                                         String realName = operator.getValue();

                                                         // Longer reason text gets a wider cell. For example,
                                                         // a 6-character value spans 1 column, a 12-character
                                                         // value spans 2, and a 25-character value takes the
                                                         // full row.
                                                         int length = realName.length();
                                                         return (length < 10) ? 1 : (length < 20) ? 2 : 3;
                                                     }
                                                     // Positions past the end of the list get a span of
                                                     // 0.
                                                     return 0;
                                                 }
                                             }
        );

        mAdapter = new PauseReasonCategoryAdapter(mContext);

        attributesArrayList.clear();
    }

    public void fillPauseReasons(List<SheetAttributes> pauseReasons) {
        // A null argument leaves the list empty; the adapter is still refreshed.
        attributesArrayList.clear();
        if(pauseReasons != null) {
            attributesArrayList.addAll(pauseReasons);
        }
        mAdapter.setData(attributesArrayList);
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow();
        final Window window = mContext.getWindow();

        mView = LayoutInflater.from(mContext).inflate(R.layout.popup_update_pause_category, null);
        ButterKnife.bind(this, mView);

        popupWindow.setContentView(mView);
        Display d = window.getWindowManager().getDefaultDisplay();
        // The popup is 90 percent of the display width and 60 percent of its height, for example
        // 972 by 1152 px on a 1080 by 1920 display.
        popupWindow.setWidth((int)(d.getWidth() * 0.9));
        popupWindow.setHeight((int)(d.getHeight() * 0.6));
        popupWindow.setAnimationStyle(R.style.popup_window_appointment);
        popupWindow.setOutsideTouchable(true);
        // Starts non-focusable but dismissable by outside touches; setOnOutSideClick changes both
        // flags together.
        popupWindow.setFocusable(false);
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

        rvPauseCategory.setLayoutManager(mGridLayoutManager);
        rvPauseCategory.setAdapter(mAdapter);
    }


    /**
     * Sets outside dismissal and focus to the same value. PopupWindow applies such changes when
     * the popup is next shown or updated.
     */
    public void setOnOutSideClick(boolean isOutSideClick){
        popupWindow.setOutsideTouchable(isOutSideClick);
        popupWindow.setFocusable(isOutSideClick);
    }

    public void show(){

        //设置其背景为半透明
        final Window window = mContext.getWindow();
        // The dimming is undone only by the dismiss listener set in initPopupWindow.
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);

        VdsAgent.showAtLocation(popupWindow, window.getDecorView(), Gravity.CENTER, 0 , 0);
    }

    /**
     * This call and setCancelListener replace each other's listener, so the last call wins. This
     * listener closes the popup, which also undims the window.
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

    public void setCancelListener(View.OnClickListener listener) {
        tvCancel.setOnClickListener(listener);
    }

    public void onConfirmListener(View.OnClickListener listener) {
        tvConfirm.setOnClickListener(listener);
    }

    /**
     * The adapter holds the selection; this popup keeps no copy of it.
     */
    public void setSelectPauseAttribute(SheetAttributes pauseAttribute){
        mAdapter.setSelectPauseAttribute(pauseAttribute);
    }

    public SheetAttributes getSelectPauseAttribute(){
        return mAdapter.getSelectReason();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
