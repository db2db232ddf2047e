/*
 * Builds a wrap-content menu popup from popup_window_more whose option rows the host turns on and
 * off and wires one by one. The constructor inflates the layout and lets ButterKnife fill the
 * @BindView fields, and every other method depends on those fields. show fades the activity window
 * and anchors the popup to a given view. The dismiss listener installed at construction reverses
 * the fade however the popup closes. The visibility and listener setters are independent of each
 * other, and isDeliverDetailHide lets the host test whether a fixed set of detail rows is all
 * hidden.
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

public class MorePartPopupWindow {

    /**
     * Owning activity: its window is dimmed on show and restored on dismiss, and it supplies the
     * inflater and resources.
     */
    private Activity mContext;
    /**
     * Created once in initPopupWindow and reused for every show and dismiss call.
     */
    private PopupWindow popupWindow;

    @BindView(R.id.tv_settle_prompt)
    TextView tvSettlePrompt;// 结算按钮

    @BindView(R.id.tv_reorder)
    TextView tvReorder;// 重新下单按钮

    @BindView(R.id.li_settle)
    LinearLayout liSettle;// 结算按钮布局

    @BindView(R.id.li_reorder)
    LinearLayout liReorder;// 重新下单按钮

    @BindView(R.id.li_deliver_detail)
    LinearLayout liDeliverDetail;// 发单详情中的操作布局

    @BindView(R.id.tv_return_sheet)
    TextView tvReturnSheet;// 返单

    @BindView(R.id.tv_return_batch)
    TextView tvReturnBatch;// 批量返单

    @BindView(R.id.li_return_sheet)
    LinearLayout liReturnSheet;// 返单按钮

    @BindView(R.id.li_return_batch)
    LinearLayout liReturnBatch;// 批量返单按钮

    @BindView(R.id.li_return_list)
    LinearLayout liReturnList;// 返单列表上的部分操作布局

    @BindView(R.id.tv_scan_batch_return)
    TextView tvScanBatchReturn;// 扫码批量返单提交

    @BindView(R.id.li_return_scan_batch)
    LinearLayout liReturnScanBatch;// 扫码批量返单

    @BindView(R.id.tv_print_receipt)
    TextView tvPrintReceipt;//打印回执单

    @BindView(R.id.tv_print_label)
    TextView tvPrintLabel;//打印标签

    @BindView(R.id.li_print)
    LinearLayout liPrint;//打印操作

    @BindView(R.id.tv_update_poundage)
    TextView tvUpdatePoundage;//修改手续费

    @BindView(R.id.li_update_poundage)
    LinearLayout liUpdatePoundage;//修改手续费操作布局

    @BindView(R.id.tv_reorder_cancel)
    TextView tvReorderCancel;//取消回单

    @BindView(R.id.li_reorder_cancel)
    LinearLayout liReorderCancel;//取消接单操作布局

    @BindView(R.id.li_losed)
    LinearLayout liLose;//遗失

    @BindView(R.id.li_losed_cancel)
    LinearLayout liLoseCancel;//取消遗失

    @BindView(R.id.tv_scan_batch_pause)
    TextView tvScanBatchPause;//扫码批量暂不结算

    @BindView(R.id.li_scan_batch_pause)
    LinearLayout liScanBatchPause;//扫码批量暂不结算

    @BindView(R.id.tv_update_comment)
    TextView tvUpdateComment;//修改备注

    @BindView(R.id.li_update_comment)
    LinearLayout liUpdateComment;//修改备注

    @BindView(R.id.tv_update_pause_category)
    TextView tvUpdatePauseCategory;

    @BindView(R.id.li_update_pause_category)
    LinearLayout liUpdatePauseCategory;

    @BindView(R.id.tv_update_fee)
    TextView tvUpdateFee;//修改价格

    @BindView(R.id.li_update_fee)
    LinearLayout liUpdateFee;//修改价格操作布局


    /**
     * Everything is built here, so all bound fields and all setters can be used as soon as the
     * constructor returns.
     */
    public MorePartPopupWindow(Activity context) {
        mContext = context;
        initPopupWindow();
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow();
        // Captured as final so the dismiss listener can restore this same activity window later.
        final Window window = mContext.getWindow();

        // Inflated with no parent, so the root's size attributes are dropped; width and height are
        // set on the popup instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_window_more, null);
        // Fills every @BindView field from the inflated view and fails if any of their ids is
        // missing from the layout, so layout edits must keep all those ids.
        ButterKnife.bind(this, view);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches dismiss the popup, and being focusable lets it take the back key as
        // well.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // On older platform releases, PopupWindow handles outside-touch and back dismissal only
        // when it has a background.
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.white_main));
        // Runs on every dismissal, whether from dismiss(), an outside touch or back. It undoes
        // exactly what show() applies: alpha goes back to 1 and the dim flag is cleared.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1f;
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                // Attribute changes take effect only when they are written back with
                // setAttributes.
                window.setAttributes(lp);
            }
        });
    }

    /**
     * Fades the activity window to alpha 0.6 with FLAG_DIM_BEHIND, then hands the popup and the
     * anchor view to VdsAgent.showAsDropDown. The dimming stays until the popup is dismissed.
     */
    public void show(View view) {
        final Window window = mContext.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
        VdsAgent.showAsDropDown(popupWindow, view);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * True only when all eight listed rows are GONE. INVISIBLE counts as shown, and liUpdateFee,
     * the return-list rows and the batch-pause row are not checked. For example, if every listed
     * row is GONE except liPrint, which is INVISIBLE, the result is false.
     */
    public boolean isDeliverDetailHide() {
        return (liReorder.getVisibility() == View.GONE &&
                liSettle.getVisibility() == View.GONE &&
                liPrint.getVisibility() == View.GONE &&
                liReorderCancel.getVisibility() == View.GONE &&
                liLose.getVisibility() == View.GONE &&
                liLoseCancel.getVisibility() == View.GONE &&
                liUpdateComment.getVisibility() == View.GONE &&
                liUpdatePauseCategory.getVisibility() == View.GONE);
    }

    /**
     * Toggles only the container; the rows inside keep their own visibility settings, which show
     * only while this container is visible.
     */
    public void showDeliverDetailOperation() {
        liDeliverDetail.setVisibility(View.VISIBLE);
    }

    public void hideDeliverDetailOperation() {
        liDeliverDetail.setVisibility(View.GONE);
    }

    public void showSettleBtn() {
        liSettle.setVisibility(View.VISIBLE);
    }

    public void hideSettleBtn() {
        liSettle.setVisibility(View.GONE);
    }

    /**
     * The listener goes on the whole settle row, not on tvSettlePrompt, and each call replaces the
     * previous listener.
     */
    public void settleOperation(View.OnClickListener listener) {
        liSettle.setOnClickListener(listener);
    }

    public void showReorderBtn() {
        liReorder.setVisibility(View.VISIBLE);
    }

    public void hideReorderBtn() {
        liReorder.setVisibility(View.GONE);
    }

    public void showUpdatePauseCategory() {
        liUpdatePauseCategory.setVisibility(View.VISIBLE);
    }

    public void hideUpdatePauseCategory() {
        liUpdatePauseCategory.setVisibility(View.GONE);
    }

    public void setUpdatePauseCategoryListener(View.OnClickListener listener) {
         liUpdatePauseCategory.setOnClickListener(listener);
    }

    public void setReOrderListener(View.OnClickListener listener) {
        liReorder.setOnClickListener(listener);
    }

    public void showReorderCancelBtn() {
        liReorderCancel.setVisibility(View.VISIBLE);
    }

    public void hideReorderCancelBtn() {
        liReorderCancel.setVisibility(View.GONE);
    }

    public void setReorderCancelListener(View.OnClickListener listener) {
        liReorderCancel.setOnClickListener(listener);
    }

    public void showPrintView() {
        liPrint.setVisibility(View.VISIBLE);
    }

    public void hidePrintView() {
        liPrint.setVisibility(View.GONE);
    }

    /**
     * Both print listeners attach to the text views, not to liPrint, so a tap on the row outside
     * those texts fires neither.
     */
    public void setPrintReceiptListener(View.OnClickListener listener) {
        tvPrintReceipt.setOnClickListener(listener);
    }

    public void setPrintLabelListener(View.OnClickListener listener) {
        tvPrintLabel.setOnClickListener(listener);
    }

    public void showLoseView() {
        liLose.setVisibility(View.VISIBLE);
    }

    public void hideLoseView() {
        liLose.setVisibility(View.GONE);
    }

    public void showLoseCancel() {
        liLoseCancel.setVisibility(View.VISIBLE);
    }

    public void hideLoseCancel() {
        liLoseCancel.setVisibility(View.GONE);
    }

    public void setLoseListener(View.OnClickListener listener) {
        liLose.setOnClickListener(listener);
    }

    public void setLoseCancelListener(View.OnClickListener listener) {
        liLoseCancel.setOnClickListener(listener);
    }

    public void hideUpdateComment() {
        liUpdateComment.setVisibility(View.GONE);
    }

    public void showUpdateComment() {
        liUpdateComment.setVisibility(View.VISIBLE);
    }

    public void showUpdateFee() {
        liUpdateFee.setVisibility(View.VISIBLE);
    }

    public void hideUpdateFee() {
        liUpdateFee.setVisibility(View.GONE);
    }

    public void setUpdateCommentListener(View.OnClickListener listener) {
        liUpdateComment.setOnClickListener(listener);
    }

    public void showReturnListOperation() {
        liReturnList.setVisibility(View.VISIBLE);
    }

    public void hideReturnListOperation() {
        liReturnList.setVisibility(View.GONE);
    }

    /**
     * Only registers the click listener; any navigation is up to the listener passed in.
     */
    public void gotoReturnSheetList(View.OnClickListener listener) {
        tvReturnSheet.setOnClickListener(listener);
    }

    public void gotoReturnBatch(View.OnClickListener listener) {
        tvReturnBatch.setOnClickListener(listener);
    }

    /**
     * Attached to tvScanBatchReturn. liReturnScanBatch has no visibility method here, so it keeps
     * whatever visibility the layout gives it.
     */
    public void setBatchScanListener(View.OnClickListener listener) {
        tvScanBatchReturn.setOnClickListener(listener);
    }

    public void showBatchPauseOperation() {
        liScanBatchPause.setVisibility(View.VISIBLE);
    }

    public void hideBatchPauseOperation() {
        liScanBatchPause.setVisibility(View.GONE);
    }

    /**
     * Unlike setBatchScanListener, this listener goes on the row layout liScanBatchPause rather
     * than on its text view.
     */
    public void setBatchPauseListener(View.OnClickListener listener) {
        liScanBatchPause.setOnClickListener(listener);
    }

    public void setUpdateFeeListener(View.OnClickListener listener) {
        liUpdateFee.setOnClickListener(listener);
    }
}
