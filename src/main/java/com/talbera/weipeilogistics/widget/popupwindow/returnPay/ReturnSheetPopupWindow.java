/*
 * Lists returned sheets in a PopupWindow centred over the host activity, and turns a row tap into
 * a ReturnSheetEvent on the default EventBus. The constructor builds the popup, its RecyclerView
 * and its adapter once; callers then fill rows through showReturnSheetList and call show, which
 * dims the host window before displaying. Every way of dismissing runs the same dismiss listener,
 * which undoes the dimming, so show() and that listener share the state of one Window.
 */
package com.talbera.weipeilogistics.widget.popupwindow.returnPay;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.talbera.logisticscore.domain.ReturnedSheet;
import com.talbera.logisticscore.domain.status.ReturnCashStatus;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseRecycleViewAdapter;
import com.talbera.weipeilogistics.event.ReturnSheetEvent;
import com.talbera.weipeilogistics.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Centred popup listing the cash-back (returned) sheets that hold a waybill: number, amount,
 * status and creation time of each. Tapping a sheet posts a ReturnSheetEvent with it; the waybill
 * detail screen then closes this popup and opens the sheet. The close button just dismisses.
 * While it is open, the host activity's window is dimmed to alpha 0.6, and it goes back to 1.0
 * when the popup is dismissed.
 */
public class ReturnSheetPopupWindow {

    /**
     * Kept as an Activity, not a plain Context, because show() and the dismiss listener both need
     * its Window.
     */
    private Activity mContext;
    private View mView;
    private PopupWindow popupWindow;
    private TextView tvClose;
    private ReturnSheetAdapter adapter;

    public ReturnSheetPopupWindow(Activity context) {
        mContext = context;
        initPopupWindow();
    }

    /**
     * Builds everything once per instance; the adapter created here is the one showReturnSheetList
     * later fills, so rows can be set before or after show().
     */
    private void initPopupWindow() {
        popupWindow = new PopupWindow();
        // Captured as final so the dismiss listener restores the same Window that show() dims.
        final Window window = mContext.getWindow();
        // Inflated without a parent because setContentView below makes the PopupWindow the view's
        // container.
        mView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_return_sheet, null);
        RecyclerView rvReturnSheet = (RecyclerView) mView.findViewById(R.id.rv_return_sheet);
        tvClose = (TextView) mView.findViewById(R.id.tv_close);
        adapter = new ReturnSheetAdapter(mContext);
        rvReturnSheet.setLayoutManager(new LinearLayoutManager(mContext));
        rvReturnSheet.setAdapter(adapter);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(mView);
        // Both dimensions wrap the content, so the popup takes its size from the inflated layout.
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable together with focusable lets a tap outside the popup or the back key
        // dismiss it, and that also runs the listener below.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_window_appointment);
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.white_main));
        // Runs on every dismissal path, so the alpha reset belongs here.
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
     * The sheets to list; null lists none.
     */
    public void showReturnSheetList(List<ReturnedSheet> sheets) {
        adapter.setData(sheets);
    }

    public void show() {
        final Window window = mContext.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 0.6 makes the whole activity window 60% opaque while the popup is up; the dismiss
        // listener sets it back to 1.0 and clears FLAG_DIM_BEHIND.
        params.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
        // Shown centred on the decor view with zero offsets; the dimming is applied first, so it
        // is already in place when the popup appears.
        VdsAgent.showAtLocation(popupWindow, window.getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Goes through PopupWindow.dismiss, so the window alpha is restored exactly as it is for the
     * close text.
     */
    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Rows of the popup; a tap posts ReturnSheetEvent with the row's sheet.
     */
    static class ReturnSheetAdapter extends BaseRecycleViewAdapter<ReturnSheetAdapter.ReturnSheetViewHolder, ReturnedSheet> {

        ReturnSheetAdapter(Context context) {
            super(context);
        }

        @Override
        public ReturnSheetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.item_return_sheet, null);
            return new ReturnSheetViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ReturnSheetViewHolder holder, int position) {
            // final so that the click listener set in this bind captures the sheet at this
            // position; a recycled holder gets a new listener on its next bind, replacing the old
            // one.
            final ReturnedSheet sheet = mDataList.get(position);
            holder.tvSheetNo.setText(sheet.getNo());
            holder.tvAmount.setText(StringUtils.getPriceDesc(sheet.getAmount()));
            holder.tvStatus.setText(getStatusDesc(sheet.getStatus()));
            holder.tvCreateTime.setText(sheet.getCreateAt());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Posted on the default bus, so every subscriber registered for
                    // ReturnSheetEvent receives the sheet; the popup itself stays open unless a
                    // subscriber dismisses it.
                    EventBus.getDefault().post(new ReturnSheetEvent(sheet));
                }
            });
        }

        /**
         * The words of a cash-back status code; an unknown code shows nothing.
         */
        private static String getStatusDesc(int status) {
            // Linear scan of the enum; ALL is skipped even when its code equals the given status,
            // so it never appears as a row's status text.
            for (ReturnCashStatus cashStatus : ReturnCashStatus.values()) {
                if (cashStatus != ReturnCashStatus.ALL && cashStatus.getCode() == status) {
                    return cashStatus.getDesc();
                }
            }
            return null;
        }

        static class ReturnSheetViewHolder extends RecyclerView.ViewHolder {
            TextView tvSheetNo;
            TextView tvAmount;
            TextView tvStatus;
            TextView tvCreateTime;

            /**
             * The row's four TextViews are looked up once, when RecyclerView creates the holder,
             * rather than on every bind.
             */
            ReturnSheetViewHolder(View itemView) {
                super(itemView);
                tvSheetNo = (TextView) itemView.findViewById(R.id.tv_return_sheet_no);
                tvAmount = (TextView) itemView.findViewById(R.id.tv_return_sheet_amount);
                tvStatus = (TextView) itemView.findViewById(R.id.tv_return_sheet_status);
                tvCreateTime = (TextView) itemView.findViewById(R.id.tv_return_sheet_time);
            }
        }
    }
}
