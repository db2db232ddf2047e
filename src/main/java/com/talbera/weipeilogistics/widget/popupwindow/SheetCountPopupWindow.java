/*
 * Centered dialog for choosing how many detail pages a receipt print gets. It has minus and plus
 * buttons, a count label such as 3张, and a list of the page settings. pageSettins is the single
 * source of state: the plus and minus handlers and setCurrentPageSettings all change it and then
 * call updatePageCount, which rewrites the label and passes the list to the adapter. Callers seed
 * the list, register onCancelListener and a confirm listener, call show, and read the result
 * through getPageSettings. The host window is dimmed while the dialog is shown.
 */
package com.talbera.weipeilogistics.widget.popupwindow;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.print.setting.PrintFooterDetailAdapter;
import com.talbera.weipeilogistics.print.setting.PrintReceiptPageSetting;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.LogisticsUtils;
import com.talbera.weipeilogistics.widget.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SheetCountPopupWindow {
    // 上下文
    private Activity mContext;
    // 弹出对话框
    private PopupWindow popupWindow;
    // 标题
    private String mTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.iv_sheet_count_icon)
    ImageView mIvSheetCountIcon;
    @BindView(R.id.iv_substract)
    ImageView mIvSubstract;
    @BindView(R.id.iv_plus)
    ImageView mIvPlus;
    @BindView(R.id.tv_count_desc)
    TextView mTvCountDesc;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.rv_detail_corner)
    RecyclerView rvDetailCorner;

    private View mView;
    private boolean isShowCorners;
    private PrintFooterDetailAdapter detailAdapter;
    /**
     * Final and only cleared or refilled, never replaced, so the reference returned by
     * getPageSettings always stays the live list.
     */
    private final List<PrintReceiptPageSetting> pageSettins = new ArrayList<>();

    public SheetCountPopupWindow(Activity context) {
        // 获取上下文
        mContext = context;

        // 初始化弹出窗口
        initPopupWindow();
    }

    private void initPopupWindow() {
        // 创建窗口对象
        popupWindow = new PopupWindow();
        final Window window = mContext.getWindow();

        // 获取视图对象
        mView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_sheet_count, null);
        popupWindow.setContentView(mView);

        // Must run before the setText and RecyclerView calls below, which would otherwise hit null
        // fields.
        ButterKnife.bind(this, mView);

        // 设置窗口属性
        Display d = window.getWindowManager().getDefaultDisplay();
        // The width is 90 percent of the display width; on a 1080 px wide display the popup is 972
        // px wide.
        popupWindow.setWidth((int) (d.getWidth() * 0.9));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside do not close this popup, unlike the other popups here; being focusable,
        // it takes key input while shown.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_window_appointment);
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.white_main));

        // 设置背景透明
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                Logger.e("onDismiss() -- start");
                WindowManager.LayoutParams lp = window.getAttributes();
                Logger.e("onDismissListener() -- lp.alpha is " + lp.alpha);
                lp.alpha = 1f;
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setAttributes(lp);
            }
        });

        // The list is still empty at this point, so the label starts as 0张 until settings are
        // supplied.
        mTvCountDesc.setText(generateCountDesc(pageSettins.size()));

        detailAdapter = new PrintFooterDetailAdapter(mContext);
        rvDetailCorner.setLayoutManager(new FullyLinearLayoutManager(mContext));
        rvDetailCorner.setAdapter(detailAdapter);
        rvDetailCorner.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.iv_plus)
    public void onClickPlusButton(View view) {
        // Adds a setting and then refreshes; a refresh must follow every change so that the label
        // and the list match pageSettins.
        addPageSetting();
        updatePageCount();
    }
    @OnClick(R.id.iv_substract)
    public void onClickSubstractButton(View view) {
        removePageSetting();
        updatePageCount();
    }
    /**
     * Appends the unit 张 to the count; for example, 2 gives 2张.
     */
    private String generateCountDesc(int count) {
        return count + "张";
    }

    public void show(){

        // 设置其背景为半透明
        final Window window = mContext.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);

        Logger.e("show() -- lp.alpha is " + lp.alpha);

        // 显示
        VdsAgent.showAtLocation(popupWindow, window.getDecorView(), Gravity.CENTER, 0 , 0);
    }


    /**
     * Must be called for the cancel button to do anything. A click closes the popup, which runs
     * the dismiss listener and undims the window.
     */
    public void onCancelListener() {
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * The popup does not close by itself on confirm; the listener must call dismiss if it should
     * close.
     */
    public void onConfirmListener(View.OnClickListener listener) {
        mTvConfirm.setOnClickListener(listener);
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach this popup. A null
     * argument clears the list.
     */
    public void setCurrentPageSettings(List<PrintReceiptPageSetting> pageSettingList) {
        pageSettins.clear();
        if (pageSettingList != null) {
            pageSettins.addAll(pageSettingList);
        }
        updatePageCount();
    }

    /**
     * Returns the internal list itself, not a copy. Changes made by the caller alter the popup's
     * state without refreshing the label.
     */
    public List<PrintReceiptPageSetting> getPageSettings() {
        return pageSettins;
    }

    private void addPageSetting() {
        // Passes one past the current size, for example 3 when two settings exist, so successive
        // additions pass 1, 2, 3 in order.
        PrintReceiptPageSetting printReceiptPageSetting = LogisticsUtils
                .generateDetailPageSetting(pageSettins.size() + 1, true);
        pageSettins.add(printReceiptPageSetting);
    }

    private void removePageSetting() {
        // Removal is skipped when the list is empty, so the count never goes below 0.
        if (!pageSettins.isEmpty()) {
            pageSettins.remove(pageSettins.size() - 1);
        }
    }

    private void updatePageCount() {
        int count = pageSettins.size();
        mTvCountDesc.setText(generateCountDesc(pageSettins.size()));
        // The adapter receives the same list object every time, not a snapshot.
        detailAdapter.setData(pageSettins);
    }
}
