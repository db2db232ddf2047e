/*
 * Lists scanned waybills to be paused and acts on a chosen subset of them. Sheets arrive in the
 * "settle_sheets" intent extra, in onCreate and again in onNewIntent, and replace dataList, which
 * the adapter shows. mSelectList holds the chosen sheets; it starts as the whole list and follows
 * EventBus row and select-all events. updateControlLayout refreshes the header checkbox, action
 * bar and count after each change. Pausing sends the selection and a reason to the presenter; on
 * success, as on delete, updateDisplayView drops the chosen sheets and requests new fee totals,
 * which return through onLoadStaticsSuccess.
 */
package com.talbera.weipeilogistics.returned.returnScanBatchPause;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.Operator;
import com.talbera.logisticscore.domain.PauseDisplayMode;
import com.talbera.logisticscore.domain.ReturnedSheet;
import com.talbera.logisticscore.domain.ReturnedSheetStatistics;
import com.talbera.logisticscore.domain.SheetAttributes;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.meta.ChargeStatistics;
import com.talbera.logisticscore.domain.status.PermissionType;
import com.talbera.logisticscore.param.CanReturnedListParam;
import com.talbera.logisticscore.param.ReturnedSheetParam;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.camera.MipcaActivityCapture;
import com.talbera.weipeilogistics.camera.ScanPageType;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.event.GotoSheetDetailEvent;
import com.talbera.weipeilogistics.event.OperateAllItemEvent;
import com.talbera.weipeilogistics.event.ReturnedListEvent;
import com.talbera.weipeilogistics.event.SettleManagerEvent;
import com.talbera.weipeilogistics.returned.returnScanBatch.ScanBatchReturnedListAdapter;
import com.talbera.weipeilogistics.returned.returnedList.IReturnedListContract;
import com.talbera.weipeilogistics.returned.returnedList.ReturnedListPresenter;
import com.talbera.weipeilogistics.returned.returnedSheetDetail.ReturnedSheetDetailActivity;
import com.talbera.weipeilogistics.returned.returnedUser.ReturnedUserInfo;
import com.talbera.weipeilogistics.trackBill.DeliverySheetDetailActivity;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.utils.LogisticsUtils;
import com.talbera.weipeilogistics.utils.PermissionDialogUtils;
import com.talbera.weipeilogistics.utils.StringUtils;
import com.talbera.weipeilogistics.widget.FullyLinearLayoutManager;
import com.talbera.weipeilogistics.widget.popupwindow.CommonConfirmPopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.PausePopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.tooltip.PromptPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * RuntimePermissions makes the PermissionsDispatcher library route the CAMERA request for gotoScan
 * through ScanBatchPauseActivityPermissionsDispatcher; the activity also serves as the presenter's
 * view, receiving statistics and pause results through the contract callbacks.
 */
@RuntimePermissions
public class ScanBatchPauseActivity extends BaseActivity implements IReturnedListContract.IReturnedListView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.rv_settle)
    RecyclerView rvSettle;

    @BindView(R.id.btn_returned)
    Button btnReturned;
    @BindView(R.id.btn_paused)
    Button btnPaused;
    @BindView(R.id.btn_delete)
    Button btnDelete;

    @BindView(R.id.li_batch_scan)
    LinearLayout liBatchScan;
    @BindView(R.id.li_control)
    LinearLayout liControl;
    @BindView(R.id.li_statistics)
    LinearLayout liStatistics;
    @BindView(R.id.iv_scan)
    ImageView ivScan;

    @BindView(R.id.tv_unreach_fee)
    TextView tvUnreachFee;
    @BindView(R.id.tv_reach_fee)
    TextView tvReachFee;
    @BindView(R.id.tv_complete_delivery_fee)
    TextView tvCompleteDeliveryFee;
    @BindView(R.id.tv_goods_fee)
    TextView tvGoodsFee;
    @BindView(R.id.tv_total_charge)
    TextView tvTotalCharge;
    @BindView(R.id.tv_printer)
    TextView tvPrinter;
    @BindView(R.id.tv_total_charge_title)
    TextView tvTotalChargeTitle;

    @BindView(R.id.tv_select_desc)
    TextView tvSelectDesc;


    /**
     * Sheets picked for pause or delete; updateControlLayout compares its size with dataList's to
     * tick or clear the header checkbox, so 3 of 3 ticks it and 2 of 3 clears it.
     */
    private final ArrayList<TrackBillData> mSelectList = new ArrayList<>();
    /**
     * Sheets currently listed; replaced from each non-empty "settle_sheets" extra, shrunk by
     * removal events, pause and delete, and handed to the scanner so it receives the current list.
     */
    private ArrayList<TrackBillData> dataList = new ArrayList<>();

    private IReturnedListContract.IReturnedListPresenter presenter;
    private ReturnedSheetParam sheetParam;
    private CanReturnedListParam param;
    private ReturnedUserInfo userInfo;
    private ScanBatchReturnedListAdapter adapter;

    /**
     * SHOW displays the scan bar and fee totals; EDIT, toggled by the title-bar button, hides both
     * and puts the adapter into manager mode.
     */
    private DisplayMode mDisplayMode;
    private boolean isManager    = false;
    /**
     * Read once in initData; without the pause business permission the pause button stays hidden
     * and onPauseSheets refuses with a prompt.
     */
    private boolean mIsHavePausePermission;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * there and may touch views.
     */
    private Handler             mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData only builds the presenter, adapter and state, so it can run before the layout
        // is set; the presenter must exist before fillSheetList below asks it for statistics.
        initData();
        setContentView(R.layout.activity_scan_batch_pause);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // initView uses the ButterKnife-bound views, so it must follow bind.
        initView();
        ArrayList<TrackBillData> sheetList = (ArrayList<TrackBillData>) getIntent()
                .getSerializableExtra("settle_sheets");
        fillSheetList(sheetList);
        // Every incoming sheet starts selected; fillSheetList has already set each one's check
        // flag to match.
        mSelectList.addAll(dataList);
        updateControlLayout();
        updateSelectDesc();

        // Pause reasons are fetched only when the cache has none, so the pause popup can list them
        // later.
        ArrayList<SheetAttributes> pauseReasonAttributes = LogisticCache.getPauseReasonAttributes();

        if (pauseReasonAttributes == null || pauseReasonAttributes.isEmpty()) {
            presenter.requestGetPauseReasonAttributes();
        }

    }

    /**
     * Builds presenter, adapter and params and resets both lists; the adapter gets a checked
     * header and selectable rows so the first list appears fully chosen.
     */
    private void initData() {
        presenter = new ReturnedListPresenter(this);
        sheetParam = new ReturnedSheetParam();
        param = new CanReturnedListParam();
        userInfo = new ReturnedUserInfo();
        adapter = new ScanBatchReturnedListAdapter(this);
        adapter.setChose(true);
        adapter.setHasHeader(true);
        adapter.setHeaderText("待暂停列表");
        adapter.setHeaderChecked(true);
        adapter.allItemChecked();
        dataList.clear();
        mDisplayMode = DisplayMode.SHOW;

        mSelectList.clear();
        mIsHavePausePermission = LogisticsUtils.checkBusinessPermission(PermissionType.PAUSE_TRANSACTION);
    }

    private void initView() {

        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        rvSettle.setLayoutManager(manager);
        rvSettle.setAdapter(adapter);
        tvTitle.setText("批量扫描暂停");
        displayDisplayMode();
        handleManageButton();
        updateControlLayout();
    }

    @OnClick(R.id.iv_scan)
    public void onClickScanButton(View view) {
        // Goes through the dispatcher, which opens the scanner at once when CAMERA is granted and
        // otherwise asks for it first.
        ScanBatchPauseActivityPermissionsDispatcher.gotoScanWithCheck(this);
    }

    @NeedsPermission(value = {Manifest.permission.CAMERA})
    public void gotoScan() {

        // Opens the scanner for pausing in continuous mode, handing it dataList under the same
        // "settle_sheets" key this screen reads in onCreate and onNewIntent.
        Intent intent = new Intent(this, MipcaActivityCapture.class);
        intent.putExtra("scan_page_type", ScanPageType.PAUSE);
        intent.putExtra("IS_NEED_CONTINUOUS_MODE", true);
        intent.putExtra("is_continuous_mode", true);
        intent.putExtra("settle_sheets", dataList);
        intent.getBooleanExtra("IS_NEED_CONTINUOUS_MODE", false);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Logger.e("onRequestPermissionsResult() -- start");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher match its request code and call gotoScan,
        // onNeverAsk or showDeniedForCamera.
        ScanBatchPauseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied(value = {Manifest.permission.CAMERA})
    public void showDeniedForCamera() {
        Logger.e("onPermissionDenied() -- start");
        // Both denial paths show the same camera permission dialog.
        PermissionDialogUtils.cameraPermissionSetDialog(this);
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA})
    public void onNeverAsk() {
        PermissionDialogUtils.cameraPermissionSetDialog(this);
        Logger.e("onNeverAskAgain() -- start");
    }

    @OnClick(R.id.tv_printer)
    public void onClickManagerButton(View view) {
        // Toggles between SHOW and EDIT and redraws the mode-dependent views; the list data itself
        // is untouched.
        if (mDisplayMode == DisplayMode.SHOW) {
            mDisplayMode = DisplayMode.EDIT;
        } else {
            mDisplayMode = DisplayMode.SHOW;
        }
        displayDisplayMode();
    }

    private void fillSheetList(ArrayList<TrackBillData> sheetList) {
        // A null or empty list leaves dataList as it is and only refreshes the adapter; no
        // statistics are requested.
        if (sheetList == null || sheetList.isEmpty()) {
            displaySheetList(dataList, mDisplayMode);
            handleManageButton();
        } else {
            Logger.e("fillsheetlist() -- sheetlist is not null");
            dataList.clear();
            for (TrackBillData sheet : sheetList) {
                // Marks each incoming sheet checked so rows render as selected, matching onCreate
                // adding them all to mSelectList.
                sheet.setCheck(true);
                dataList.add(sheet);
            }

            Logger.e("fillSheetList is " + sheetList);

            displaySheetList(dataList, mDisplayMode);
            handleManageButton();
            // Totals are requested for the incoming list; the result arrives later in
            // onLoadStaticsSuccess.
            presenter.requestSheetStastics(sheetList);
        }
    }

    private void handleManageButton() {
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        // Reports the intent to the GrowingIO agent before normal handling.
        VdsAgent.onNewIntent(this, intent);
        Logger.e("onNewIntent() -- start");
        super.onNewIntent(intent);
        // Redraws the views for the current mode; the mode itself is kept.
        displayDisplayMode();
        ArrayList<TrackBillData> sheetList = (ArrayList<TrackBillData>) intent
                .getSerializableExtra("settle_sheets");

        if (sheetList == null || sheetList.isEmpty()) {
            handleManageButton();
        } else {
            Logger.e("onNewIntent() -- sheetlist is not null");
            dataList.clear();
            dataList.addAll(sheetList);
            displaySheetList(dataList, mDisplayMode);
            // Only when every row was selected is the new list reselected in full; otherwise
            // mSelectList keeps the earlier picks.
            if (adapter.isHeaderChecked()) {
                adapter.setHeaderChecked(true);
                adapter.allItemChecked();
                mSelectList.clear();
                mSelectList.addAll(dataList);
            }
            updateControlLayout();
            handleManageButton();
            presenter.requestSheetStastics(sheetList);
        }

    }

    @Subscribe
    public void onEvent(SettleManagerEvent event) {

        // A removal event drops the sheet from the list, the adapter and the selection, each
        // matched by equality, before the control bar is refreshed.
        dataList.remove(event.getData());
        adapter.removeData(event.getData());
        mSelectList.remove(event.getData());
        updateControlLayout();
        // After 500 ms the adapter is handed the whole of dataList again, following the single-row
        // removal with a full reload.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.setData(dataList);
            }
        }, 500L);

        // An emptied list zeroes the fee totals without a request and falls back to SHOW mode; a
        // non-empty one has its totals requested again.
        if (dataList.isEmpty()) {
            onLoadStaticsSuccess(null);
            mDisplayMode = DisplayMode.SHOW;
            displayDisplayMode();
            handleManageButton();
        } else {
            handleManageButton();
            presenter.requestSheetStastics(dataList);
        }
    }

    @Subscribe
    public void onSelectItem(final ReturnedListEvent event) {
        if (event != null) {
            TrackBillData sheet = event.getInfo();
            // The event carries the sheet with its new check flag; the contains guard keeps one
            // entry per sheet even if a checked event repeats.
            if (sheet.isCheck()) {
                if (!mSelectList.contains(sheet)) {
                    mSelectList.add(sheet);
                }
            } else {
                mSelectList.remove(sheet);
            }
            updateControlLayout();
        }
    }

    @Subscribe
    public void onSelectAllItem(OperateAllItemEvent event) {
        // Select-all refills mSelectList from dataList; deselect-all leaves it empty.
        boolean isSelect = event.isSelect;
        mSelectList.clear();
        if (isSelect) {
            for (TrackBillData sheet : dataList) {
                mSelectList.add(sheet);
            }
        }
        updateControlLayout();
    }

    /**
     * Sizes decide the header: 0 selected of 0 listed also counts as all, so an empty list shows a
     * ticked header. The control bar hides when nothing is selected, and the pause button inside
     * it shows only with pause permission.
     */
    private void updateControlLayout() {
        if (mSelectList.size() == dataList.size()) {
            adapter.setHeaderChecked(true);
            adapter.allItemChecked();
        } else {
            adapter.setHeaderChecked(false);
        }
        if (mSelectList.isEmpty()) {
            liControl.setVisibility(View.GONE);
        } else {
            liControl.setVisibility(View.VISIBLE);
            if (mIsHavePausePermission) {
                btnPaused.setVisibility(View.VISIBLE);
            } else {
                btnPaused.setVisibility(View.GONE);
            }
        }
        updateSelectDesc();
    }

    @Subscribe
    public void onEvent(GotoSheetDetailEvent event) {
        DeliverySheetDetailActivity.actionIntent(this, event.getSheetNo());
    }

    private enum DisplayMode {
        SHOW, EDIT,
    }

    private void displayDisplayMode() {
        Logger.e("displayDisplayMode() -- mDisplayMode is " + mDisplayMode);
        if (mDisplayMode == DisplayMode.SHOW) {
            adapter.setManager(false);
            tvPrinter.setText("管理");
            liBatchScan.setVisibility(View.VISIBLE);

            liStatistics.setVisibility(View.VISIBLE);
        } else {
            adapter.setManager(true);
            tvPrinter.setText("完成");
            liBatchScan.setVisibility(View.GONE);
            liStatistics.setVisibility(View.GONE);
        }
    }

    private void displaySheetList(List<TrackBillData> sheetList, DisplayMode displayMode) {
        adapter.setData(sheetList);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops events reaching a destroyed activity; it pairs with the register
        // call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * After confirmation, asks the presenter to create a returned sheet from every listed sheet,
     * then empties the screen and zeroes the totals.
     */
    public void returnCash(View view) {
        final PromptPopupWindow popupWindow = new PromptPopupWindow(this);
        popupWindow.showPromptText("确定全部回款吗？");
        popupWindow.onConfirmListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                presenter.requestCreateReturnedSheet(dataList);
                dataList.clear();
                fillSheetList(dataList);
                onLoadStaticsSuccess(null);
                popupWindow.dismiss();
            }
        });
        popupWindow.onCancelListener();
        popupWindow.show(view);
    }

    @Override
    public void showWaybillList(List<TrackBillData> dataList, boolean isLastPage, boolean isFirstPage,
                                String newestDate) {

    }

    @Override
    public void onLoadStaticsSuccess(ReturnedSheetStatistics statisticsInfo) {
        // Null, used whenever the list empties, shows zero for all five amounts.
        if (statisticsInfo == null) {
            tvUnreachFee.setText(StringUtils.getPriceDesc(0.0));
            tvReachFee.setText(StringUtils.getPriceDesc(0.0));
            tvCompleteDeliveryFee.setText(StringUtils.getPriceDesc(0.0));
            tvGoodsFee.setText(StringUtils.getPriceDesc(0.0));
            tvTotalCharge.setText(StringUtils.getPriceDesc(0.0));

            StringBuilder sheetCountBuilder = new StringBuilder();
            sheetCountBuilder.append("共计").append(dataList.size()).append("单运单");
        } else {
            double unReachFee = statisticsInfo.getUnReachFee();
            String desc = StringUtils.getPriceDesc(unReachFee);
            tvUnreachFee.setText(desc);

            double reachFee = statisticsInfo.getReachFee();
            desc = StringUtils.getPriceDesc(reachFee);
            tvReachFee.setText(desc);

            double completeFee = statisticsInfo.getBackFreight();
            desc = StringUtils.getPriceDesc(completeFee);
            tvCompleteDeliveryFee.setText(desc);

            double goodsFee = statisticsInfo.getGoodsExpense();
            desc = StringUtils.getPriceDesc(goodsFee);
            tvGoodsFee.setText(desc);
            // The total is computed here as the sum of the four fees shown: 10 + 20 + 5 + 100
            // gives 135.
            double totalFee = unReachFee + reachFee + completeFee + goodsFee;
            desc = StringUtils.getPriceDesc(totalFee);
            tvTotalCharge.setText(desc);

            StringBuilder sheetCountBuilder = new StringBuilder();
            sheetCountBuilder.append("共计").append(dataList.size()).append("单运单");
        }

    }

    @Override
    public void onLoadingStart() {

    }

    @Override
    public void onLoadingComplete() {

    }

    @Override
    public void onLoadingEnd() {

    }

    @Override
    public void onLoadFailed(String errorMessage) {

    }

    @Override
    public void onLoadEmptyList(boolean isFirstPage) {

    }

    @Override
    public Context getContext() {
        // The presenter hands this to its token-refresh listener, which opens the login screen
        // with it when the session has run out; null made that path throw.
        return this;
    }

    @Override
    public void gotoReturnedDetail(ReturnedSheet sheet) {
        // Opens a created returned sheet's detail by its number; a null sheet does nothing.
        if (sheet != null) {
            Intent intent = new Intent(this, ReturnedSheetDetailActivity.class);
            intent.putExtra("returned_sheet_no", sheet.getNo());
            startActivity(intent);
        }
    }

    @Override
    public void onDisplayToReturnStasticsInfo(ChargeStatistics toReturnStastics) {

    }

    @Override
    public void onPauseSuccess() {
        // isFinishing keeps a closing screen from toasting or updating views; on success the
        // paused sheets leave the list.
        if (!isFinishing()) {
            showToastMessage("暂停成功");
            updateDisplayView();
        }
    }

    @Override
    public void onPauseFail(String message) {
        if (!isFinishing()) {
            // A non-empty message from the presenter is shown as is, otherwise a generic failure
            // text.
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(message)) {
                showToastMessage(message);
            } else {
                showToastMessage("暂停运单失败");
            }
        }
    }

    @Override
    public void onLoadOperatorsSuccess(List<Operator> operators) {

    }

    @OnClick(R.id.btn_paused)
    public void onPauseSheets(View view) {
        // With nothing selected only a prompt appears and no popup opens.
        if (mSelectList.isEmpty()) {
            showToastMessage("请选择要暂停的运单");
            return;
        }

        if (!mIsHavePausePermission) {
            showToastMessage("您没有暂停的权限,请与系统管理员联系");
        } else {
            final PausePopupWindow pausePopupWindow = new PausePopupWindow(this);

            // A single selection lets the popup include its pause item; several selections leave
            // it out.
            if (mSelectList.size() == 1) {
                pausePopupWindow.setContainPauseItem(true);
            } else {
                pausePopupWindow.setContainPauseItem(false);
            }

            pausePopupWindow.showPauseType(PauseDisplayMode.ONLY_ALL_VISIBLE);
            // Reasons come from the cache filled after onCreate's request; until that completes
            // the cache may still be null or empty.
            pausePopupWindow.fillPauseReasons(LogisticCache.getPauseReasonAttributes());
            pausePopupWindow.onCancelListener();
            pausePopupWindow.onConfirmListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    String pauseReason = pausePopupWindow.getPauseReason();
                    if (org.apache.commons.lang3.StringUtils.isNotEmpty(pauseReason)) {
                        // Reasons must be 1 to 29 characters: 29 are accepted, 30 are rejected
                        // with a prompt and the popup stays open.
                        if (pauseReason.length() < 30) {
                            SheetAttributes selectPauseCategory = pausePopupWindow.getSelectPauseAttribute();
                            // The whole selection is paused with the chosen category; the popup
                            // closes at once and the result arrives in onPauseSuccess or
                            // onPauseFail.
                            presenter.requestPauseSheets(mSelectList, pauseReason, selectPauseCategory);
                            pausePopupWindow.dismiss();
                        } else {
                            showToastMessage("字数过长，请少于三十字");
                        }
                    } else {
                        showToastMessage("请输入暂停原因");
                    }
                }
            });

            // A popup that is a Dialog is shown through the GrowingIO agent; anything else uses
            // its own show.
            if (!((Object) pausePopupWindow instanceof Dialog)) {
                pausePopupWindow.show();
            } else {
                VdsAgent.showDialog((Dialog) (Object) pausePopupWindow);
            }
        }

    }

    @OnClick(R.id.btn_delete)
    public void onDeleteSheets(View view) {
        if (mSelectList.isEmpty()) {
            showToastMessage("请选择要删除的运单");
        } else {
            final CommonConfirmPopupWindow popupWindow = new CommonConfirmPopupWindow(this);
            popupWindow.setContent("确认删除运单吗？");
            popupWindow.onConfirmListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Deleting only removes the selected sheets from this screen; no presenter
                    // request is made.
                    updateDisplayView();
                    popupWindow.dismiss();
                }
            });
            popupWindow.onCancelListener();
            // The confirm popup is not shown while the activity is finishing.
            if (!isFinishing()) {
                if (!((Object) popupWindow instanceof Dialog)) {
                    popupWindow.show();
                } else {
                    VdsAgent.showDialog((Dialog) (Object) popupWindow);
                }
            }
        }
    }

    /**
     * The label is rebuilt from the current selection size on each call, so 3 selected puts 3
     * between the prefix and the unit text.
     */
    public void updateSelectDesc() {
        int size = mSelectList.size();
        StringBuilder descBuilder = new StringBuilder();
        descBuilder.append("已选中").append(size).append("单");
        tvSelectDesc.setText(descBuilder);
    }

    private void updateDisplayView() {
        // Selected sheets are removed from the list by equality before the selection is cleared;
        // reversing these steps would remove nothing.
        dataList.removeAll(mSelectList);
        adapter.setData(dataList);
        mSelectList.clear();
        updateControlLayout();
        // With nothing left the totals are zeroed locally; otherwise they are requested for the
        // remaining sheets.
        if (dataList == null || dataList.isEmpty()) {
            onLoadStaticsSuccess(null);
        } else {
            presenter.requestSheetStastics(dataList);
        }
    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        finish();
    }
}
