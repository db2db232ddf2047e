/*
 * Shows a list of TrackBillData waybills received under the intent extra "settle_sheets". The
 * screen starts camera scanning, switches between a display mode and a manage mode, tracks item
 * selection and confirms a return of the whole list. Sheets arrive in onCreate, or in onNewIntent
 * when the activity is reused; each non-empty batch replaces dataList and asks the presenter for
 * statistics, and onLoadStaticsSuccess fills the fee fields. Selection lives in mSelectList and
 * mSelectUnPauseList, which EventBus events from the list update; updateControlLayout derives the
 * bottom bar from them. Camera access goes through the PermissionsDispatcher helper.
 */
package com.talbera.weipeilogistics.returned.returnScanBatch;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.talbera.logisticscore.domain.Operator;
import com.talbera.logisticscore.domain.ReturnedSheet;
import com.talbera.logisticscore.domain.ReturnedSheetStatistics;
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
import com.talbera.weipeilogistics.returned.returnedList.IReturnedListContract;
import com.talbera.weipeilogistics.returned.returnedList.ReturnedListPresenter;
import com.talbera.weipeilogistics.returned.returnedSheetDetail.ReturnedSheetDetailActivity;
import com.talbera.weipeilogistics.returned.returnedUser.ReturnedUserInfo;
import com.talbera.weipeilogistics.trackBill.DeliverySheetDetailActivity;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.LogisticsUtils;
import com.talbera.weipeilogistics.utils.PermissionDialogUtils;
import com.talbera.weipeilogistics.utils.StringUtils;
import com.talbera.weipeilogistics.widget.FullyLinearLayoutManager;
import com.talbera.weipeilogistics.widget.popupwindow.CommonConfirmPopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.tooltip.PromptPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ScanBatchReturnedSheetInfoBackupActivity extends BaseActivity implements IReturnedListContract.IReturnedListView {
    /**
     * ButterKnife.bind in onCreate assigns these fields, so no method that touches a view may run
     * before that call.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_printer)
    TextView tvPrinter;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    /**
     * onLoadStaticsSuccess writes these five fee views, and they show zero whenever no statistics
     * are available.
     */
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
    @BindView(R.id.li_statistics)
    LinearLayout liStatistics;
    @BindView(R.id.rv_settle)
    RecyclerView rvSettle;
    /**
     * Its visibility is set only by updateControlLayout, based on the pause permission and the
     * selection.
     */
    @BindView(R.id.btn_paused)
    Button btnPaused;
    @BindView(R.id.btn_returned)
    Button btnReturned;
    @BindView(R.id.li_control)
    LinearLayout liControl;

    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.li_batch_scan)
    LinearLayout liBatchScan;
    @BindView(R.id.tv_total_charge_title)
    TextView tvTotalChargeTitle;

    /**
     * The current waybills. Each non-empty incoming batch replaces the whole list, and
     * SettleManagerEvent removes single entries. The list is also sent on to the scan screen.
     */
    private ArrayList<TrackBillData> dataList = new ArrayList<TrackBillData>();

    private IReturnedListContract.IReturnedListPresenter presenter;
    private ScanBatchReturnedListAdapter adapter;
    /**
     * SHOW or EDIT. The manager button toggles it, and it is forced back to SHOW when the list
     * becomes empty.
     */
    private DisplayMode mDisplayMode;
    private ReturnedSheetParam sheetParam;
    private CanReturnedListParam param;
    private ReturnedUserInfo userInfo;

    /**
     * Selected waybills, kept free of duplicates by the contains checks before each add.
     */
    private final ArrayList<TrackBillData> mSelectList = new ArrayList<>();
    /**
     * The part of mSelectList whose isCanPause is false. While it is non-empty, the pause button
     * stays hidden.
     */
    private final ArrayList<TrackBillData> mSelectUnPauseList = new ArrayList<>();
    /**
     * Read once in initData, so a permission change takes effect only when the activity is
     * recreated.
     */
    private boolean mIsHavePausePermission;
    private boolean isManager;

    @Override
    public void showWaybillList(List<TrackBillData> dataList, boolean isLastPage, boolean isFirstPage, String newestDate) {

    }

    @Override
    public void onLoadingComplete() {

    }

    @Override
    public void onLoadingStart() {

    }

    @Override
    public void onLoadingEnd() {

    }

    @Override
    public void onLoadEmptyList(boolean isFirstPage) {

    }

    @Override
    public void onLoadFailed(String errorMsg) {

    }

    /**
     * A null sheet is ignored. Otherwise the detail screen is opened with the sheet number under
     * "returned_sheet_no".
     */
    @Override
    public void gotoReturnedDetail(ReturnedSheet sheet) {
        if (sheet != null) {
            Intent intent = new Intent(this, ReturnedSheetDetailActivity.class);
            intent.putExtra("returned_sheet_no", sheet.getNo());
            startActivity(intent);
        }
    }

    @Override
    public Context getContext() {
        return null;
    }

    /**
     * initData runs before initView because initView attaches the adapter and reads mDisplayMode.
     * ButterKnife.bind also runs before initView because initView writes to bound views. The
     * EventBus registration is balanced by the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.activity_scan_batch_returned_sheet_info);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();

        // This is an unchecked cast and yields null when the extra is absent; fillSheetList treats
        // null like an empty list.
        ArrayList<TrackBillData> sheetList = (ArrayList<TrackBillData>) getIntent().getSerializableExtra("settle_sheets");
        fillSheetList(sheetList);
    }

    /**
     * Creates the presenter with this activity as its view, then puts the adapter in choosable
     * mode with a header. Selection starts empty and the mode starts in SHOW.
     */
    private void initData() {
        presenter = new ReturnedListPresenter(this);
        sheetParam = new ReturnedSheetParam();
        param = new CanReturnedListParam();
        userInfo = new ReturnedUserInfo();
        adapter = new ScanBatchReturnedListAdapter(this);
        adapter.setChose(true);
        adapter.setHasHeader(true);

        dataList.clear();

        mDisplayMode = DisplayMode.SHOW;
        mSelectList.clear();
        mIsHavePausePermission = LogisticsUtils.checkBusinessPermission(PermissionType.PAUSE_TRANSACTION);
    }

    /**
     * The final updateControlLayout hides the control bar, because nothing is selected yet.
     */
    private void initView() {
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        rvSettle.setLayoutManager(layoutManager);
        rvSettle.setAdapter(adapter);
        tvTitle.setText("批量扫描回款");
        displayDisplayMode();
        handleManageButton();
        updateControlLayout();
    }

    /**
     * The dispatcher calls gotoScan when the CAMERA permission is already granted and otherwise
     * requests it. The answer returns through onRequestPermissionsResult.
     */
    @OnClick(R.id.li_batch_scan)
    public void onClickScanButton(View view) {
        ScanBatchReturnedSheetInfoBackupActivityPermissionsDispatcher.gotoScanWithCheck(this);

    }

    /**
     * Opens the capture screen in continuous cash-back mode and hands it the current dataList
     * under the same "settle_sheets" key that onCreate and onNewIntent read.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    public void gotoScan() {
        Intent intent = new Intent(ScanBatchReturnedSheetInfoBackupActivity.this, MipcaActivityCapture.class);
        intent.putExtra("scan_page_type", ScanPageType.CASH_BACK);
        intent.putExtra("IS_NEED_CONTINUOUS_MODE", true);
        intent.putExtra("is_continuous_mode", true);
        intent.putExtra("settle_sheets", dataList);
        intent.getBooleanExtra("IS_NEED_CONTINUOUS_MODE", false);
        startActivity(intent);
    }

    /**
     * The results must be forwarded, or the dispatcher can never route a grant to gotoScan or a
     * refusal to the denied and never-ask handlers.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Logger.e("onRequestPermissionsResult() -- start");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        ScanBatchReturnedSheetInfoBackupActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * An ordinary denial and a never-ask-again refusal both show the same camera-permission
     * dialog.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void showDeniedForCamera() {
        Logger.e("onPermissionDenied() -- start");
        PermissionDialogUtils.cameraPermissionSetDialog(this);
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void onNeverAsk() {
        PermissionDialogUtils.cameraPermissionSetDialog(this);
        Logger.e("onNeverAskAgain() -- start");
    }

    /**
     * Only flips the mode and refreshes the views; the selection lists are left unchanged.
     */
    @OnClick(R.id.tv_printer)
    public void onClickManagerButton(View view) {
        if (mDisplayMode == DisplayMode.SHOW) {
            mDisplayMode = DisplayMode.EDIT;
        } else {
            mDisplayMode = DisplayMode.SHOW;
        }
        displayDisplayMode();
    }

    /**
     * When the input is null or empty, dataList is kept and shown again as it is. For example,
     * returnCash clears dataList and then passes it here, so this else branch hands the adapter an
     * empty list. A non-empty input replaces dataList completely.
     */
    private void fillSheetList(ArrayList<TrackBillData> sheetList) {

        if (sheetList != null && !sheetList.isEmpty()) {
            Logger.e("fillsheetlist() -- sheetlist is not null");
            dataList.clear();
            dataList.addAll(sheetList);
            displaySheetList(dataList, mDisplayMode);
            handleManageButton();

            // Statistics are requested for the new batch; onLoadStaticsSuccess is where the totals
            // are displayed.
            presenter.requestSheetStastics(sheetList);
        } else {
            displaySheetList(dataList, mDisplayMode);
            handleManageButton();
        }
    }

    private void handleManageButton() {

    }

    /**
     * Unlike fillSheetList, an empty extra here does not give the adapter the list again. The mode
     * views are still refreshed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        Logger.e("onNewIntent() -- start");
        super.onNewIntent(intent);
        displayDisplayMode();

        ArrayList<TrackBillData> sheetList = (ArrayList<TrackBillData>) intent.getSerializableExtra("settle_sheets");
        if (sheetList != null && !sheetList.isEmpty()) {
            Logger.e("onNewIntent() -- sheetlist is not null");
            dataList.clear();
            dataList.addAll(sheetList);
            displaySheetList(dataList, mDisplayMode);
            handleManageButton();

            presenter.requestSheetStastics(sheetList);
        } else {
            handleManageButton();
        }
    }

    /**
     * Removes the item from all four collections; List.remove matches it with equals and does
     * nothing if it is absent. Once the list is empty, the statistics are zeroed and the mode is
     * forced to SHOW, so the manage state does not persist on an empty screen. Otherwise the
     * statistics are recomputed over the remaining items.
     */
    @Subscribe
    public void onEvent(SettleManagerEvent event) {
        dataList.remove(event.getData());
        adapter.removeData(event.getData());
        mSelectList.remove(event.getData());
        mSelectUnPauseList.remove(event.getData());
        updateControlLayout();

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

    /**
     * isCheck decides between adding and removing. Two checked events for the same sheet add it
     * only once because of the contains guard. Removing an absent sheet is a no-op.
     */
    @Subscribe
    public void onSelectItem(ReturnedListEvent event) {
        if (event != null) {
            TrackBillData sheet = event.getInfo();
            if (sheet.isCheck()) {
                if (!mSelectList.contains(sheet)) {
                    mSelectList.add(sheet);
                    if (!sheet.isCanPause()) {
                        mSelectUnPauseList.add(sheet);
                    }
                }
            } else {
                mSelectList.remove(sheet);
                if (!sheet.isCanPause()) {
                    mSelectUnPauseList.remove(sheet);
                }
            }

            updateControlLayout();
        }
    }

    /**
     * Select-all adds only the sheets that are not yet selected, so it also fills in a partial
     * selection. Deselect clears both lists.
     */
    @Subscribe
    public void onSelectAllItem(OperateAllItemEvent event) {
        boolean isSelect = event.isSelect;
        if (isSelect) {
            for (TrackBillData sheet : dataList) {
                if (mSelectList.contains(sheet)) {
                    continue;
                }
                mSelectList.add(sheet);
                if (!sheet.isCanPause()) {
                    mSelectUnPauseList.add(sheet);
                }
            }
        } else {
            mSelectList.clear();
            mSelectUnPauseList.clear();
        }

        updateControlLayout();
    }

    /**
     * Example with the permission granted: selecting A (can pause) and B (cannot pause) puts B in
     * the non-pausable list, so the pause button is hidden. Deselecting B empties that list and
     * shows the button again. Without the permission, the button always stays hidden.
     */
    private void updateControlLayout() {
        if (mSelectList.isEmpty()) {
            liControl.setVisibility(View.GONE);
        } else {
            liControl.setVisibility(View.VISIBLE);
            if (mIsHavePausePermission) {
                if (mSelectUnPauseList.isEmpty()) {
                    btnPaused.setVisibility(View.VISIBLE);
                } else {
                    btnPaused.setVisibility(View.GONE);
                }
            } else {
                btnPaused.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Opens the delivery detail screen for the sheet number carried by the event.
     */
    @Subscribe
    public void onEvent(GotoSheetDetailEvent event) {
        DeliverySheetDetailActivity.actionIntent(this, event.getSheetNo());
    }

    /**
     * SHOW puts the adapter in normal mode and shows the scan row and the statistics. EDIT puts
     * the adapter in manager mode and hides both. The label on the manager button switches to
     * match.
     */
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

    private enum DisplayMode {
        SHOW,
        EDIT
    }

    /**
     * Unregistering balances the register call in onCreate; without it, EventBus would keep
     * delivering events to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Only the confirm button acts. It passes dataList to the presenter, then empties the list,
     * shows the empty list, zeroes the statistics and closes the popup.
     */
    public void returnCash(View view) {
        PromptPopupWindow promptPopupWindow = new PromptPopupWindow(this);
        promptPopupWindow.showPromptText("确定全部回款吗？");
        promptPopupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.requestCreateReturnedSheet(dataList);
                dataList.clear();
                fillSheetList(dataList);
                onLoadStaticsSuccess(null);
                promptPopupWindow.dismiss();
            }
        });
        promptPopupWindow.onCancelListener();
        promptPopupWindow.show(view);
    }

    /**
     * A null argument shows zero in all five fee fields. Otherwise, the total is computed here as
     * the sum of the four fees: for example, 10 + 20 + 5 + 15 shows 50.
     */
    @Override
    public void onLoadStaticsSuccess(ReturnedSheetStatistics statisticsInfo) {
        if (statisticsInfo == null) {
            String price = StringUtils.getPriceDesc(0.0);
            tvUnreachFee.setText(price);

            String reachFee = StringUtils.getPriceDesc(0.0);
            tvReachFee.setText(reachFee);

            String completeDeliveryFee = StringUtils.getPriceDesc(0.0);
            tvCompleteDeliveryFee.setText(completeDeliveryFee);

            String goodsFee = StringUtils.getPriceDesc(0.0);
            tvGoodsFee.setText(goodsFee);

            String totalChargeFee = StringUtils.getPriceDesc(0.0);
            tvTotalCharge.setText(totalChargeFee);

            StringBuilder builder = new StringBuilder();
            builder.append("共计").append(dataList.size()).append("单运单");
        } else {
            double actualAmountDouble = statisticsInfo.getUnReachFee();
            String actualAmount = StringUtils.getPriceDesc(actualAmountDouble);
            tvUnreachFee.setText(actualAmount);

            double reachFeeDouble = statisticsInfo.getReachFee();
            String reachFee = StringUtils.getPriceDesc(reachFeeDouble);
            tvReachFee.setText(reachFee);

            // The complete-delivery field is filled from getTotalBackFreightSheet.
            double completeDeliveryFeeDouble = statisticsInfo.getTotalBackFreightSheet();
            String completeDeliveryFee = StringUtils.getPriceDesc(completeDeliveryFeeDouble);
            tvCompleteDeliveryFee.setText(completeDeliveryFee);

            double goodsFeeDouble = statisticsInfo.getGoodsExpense();
            String goodsFee = StringUtils.getPriceDesc(goodsFeeDouble);
            tvGoodsFee.setText(goodsFee);

            double totalChargeFeeDouble = actualAmountDouble + reachFeeDouble + completeDeliveryFeeDouble + goodsFeeDouble;
            String totalChargeFee = StringUtils.getPriceDesc(totalChargeFeeDouble);
            tvTotalCharge.setText(totalChargeFee);

            StringBuilder builder = new StringBuilder();
            builder.append("共计").append(dataList.size()).append("单运单");
        }
    }

    @Override
    public void onDisplayToReturnStasticsInfo(ChargeStatistics toReturnStastics) {

    }

    /**
     * The empty-selection check comes before the permission check, so an empty selection always
     * gets the selection toast.
     */
    @OnClick(R.id.btn_paused)
    public void onPauseSheets(View view) {
        if (mSelectList.isEmpty()) {
            showToastMessage("请选择要暂停的运单");
            return;
        }
        if (!mIsHavePausePermission) {
            showToastMessage("您没有暂停的权限,请与系统管理员联系");
            return;
        }
        final CommonConfirmPopupWindow popupWindow = new CommonConfirmPopupWindow(this);
        popupWindow.setContent("确认暂停运单吗？");
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public void onPauseSuccess() {

    }

    @Override
    public void onPauseFail(String errorMsg) {

    }

    @Override
    public void onLoadOperatorsSuccess(List<Operator> operatorList) {

    }
}
