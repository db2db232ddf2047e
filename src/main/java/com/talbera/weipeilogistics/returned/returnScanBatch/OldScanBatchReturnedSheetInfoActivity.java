/*
 * Screen that collects waybills for a batch cash return, shows fee totals for them, and lets the
 * user remove entries or submit the whole batch. Sheets arrive as the serializable extra
 * "settle_sheets" in onCreate and again in onNewIntent. dataList is the working copy that the
 * adapter, the sheet count, the submit button and the presenter's statistics request all read.
 * Scanning is reached through the camera permission dispatcher, and removals arrive as
 * SettleManagerEvent over EventBus. A SHOW/EDIT mode toggled by the tv_printer button decides
 * which controls are visible. EventBus registration in onCreate is paired with unregistering in
 * onDestroy.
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.Operator;
import com.talbera.logisticscore.domain.ReturnedSheet;
import com.talbera.logisticscore.domain.ReturnedSheetStatistics;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.meta.ChargeStatistics;
import com.talbera.logisticscore.param.CanReturnedListParam;
import com.talbera.logisticscore.param.ReturnedSheetParam;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.camera.MipcaActivityCapture;
import com.talbera.weipeilogistics.camera.ScanPageType;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.event.GotoSheetDetailEvent;
import com.talbera.weipeilogistics.event.SettleManagerEvent;
import com.talbera.weipeilogistics.returned.returnedList.IReturnedListContract;
import com.talbera.weipeilogistics.returned.returnedList.ReturnedListPresenter;
import com.talbera.weipeilogistics.returned.returnedSheetDetail.ReturnedSheetDetailActivity;
import com.talbera.weipeilogistics.returned.returnedUser.ReturnedUserInfo;
import com.talbera.weipeilogistics.trackBill.DeliverySheetDetailActivity;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.PermissionDialogUtils;
import com.talbera.weipeilogistics.utils.StringUtils;
import com.talbera.weipeilogistics.widget.FullyLinearLayoutManager;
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
public class OldScanBatchReturnedSheetInfoActivity extends BaseActivity implements IReturnedListContract.IReturnedListView{
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.iv_more) ImageView ivMore;
    @BindView(R.id.tv_printer) TextView tvPrinter;
    @BindView(R.id.rv_settle) RecyclerView rvSettle;
    @BindView(R.id.btn_returned) Button btnReturned;

    @BindView(R.id.li_batch_scan) LinearLayout liBatchScan;
    @BindView(R.id.li_statistics_bg) LinearLayout liStatisticsBg;

    @BindView(R.id.tv_now_pay_fee) TextView tvNowPayFee;
    @BindView(R.id.tv_arrive_deliver_fee) TextView tvArriveDeliverFee;
    @BindView(R.id.tv_complete_delivery_fee) TextView tvCompleteDeliveryFee;
    @BindView(R.id.tv_good_fee) TextView tvGoodFee;
    @BindView(R.id.tv_total_fee) TextView tvTotalFee;
    @BindView(R.id.tv_sheet_count) TextView tvSheetCount;

    /**
     * Created in initData; it receives statistics and create-return requests and answers through
     * the view callbacks such as onLoadStaticsSuccess.
     */
    private IReturnedListContract.IReturnedListPresenter presenter;

    private boolean isManager;
    /**
     * Starts as SHOW, is flipped by onClickManagerButton, and is forced back to SHOW when the last
     * sheet is removed.
     */
    private DisplayMode mDisplayMode;

    /**
     * Working list of collected sheets; gotoScan passes it to the scanner, and a later intent
     * carrying settle_sheets replaces its contents.
     */
    private ArrayList<TrackBillData> dataList = new ArrayList<>();
    private ScanBatchReturnedListAdapter adapter;
    private ReturnedSheetParam sheetParam;
    private CanReturnedListParam param;


    private ReturnedUserInfo userInfo;


    // 展示模式
    private enum DisplayMode {
        SHOW, EDIT
    }

    @Override
    public void onLoadingStart() {
    }

    @Override
    public void onLoadingEnd() {
    }

    @Override
    public void onLoadingComplete() {
    }

    @Override
    public void onLoadFailed(String errorMessage) {
    }

    @Override
    public void onLoadEmptyList(boolean isFirstPage) {
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void showWaybillList(List<TrackBillData> dataList, boolean isLastPage, boolean isFirstPage, String newestDate) {
    }

    @Override
    public void gotoReturnedDetail(ReturnedSheet sheet) {
        // A null sheet is ignored; otherwise the detail screen is opened keyed by the sheet
        // number.
        if (sheet != null) {
            Intent intent = new Intent(this, ReturnedSheetDetailActivity.class);
            intent.putExtra("returned_sheet_no", sheet.getNo());
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, because initView attaches the adapter and displayDisplayMode
        // calls adapter.setManager, and both need the adapter created here.
        initData();
        setContentView(R.layout.activity_scan_batch_returned_sheet_info_old);
        // Binding has to follow setContentView so the views exist, and precede initView, which
        // uses them.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();

        // The extra is absent when the screen is opened without sheets; fillSheetList treats null
        // like an empty list.
        ArrayList<TrackBillData> sheetList = (ArrayList<TrackBillData>) getIntent().getSerializableExtra("settle_sheets");
        fillSheetList(sheetList);
    }

    private void initData() {
        presenter = new ReturnedListPresenter(this);
        sheetParam = new ReturnedSheetParam();
        param = new CanReturnedListParam();
        userInfo = new ReturnedUserInfo();

        adapter = new ScanBatchReturnedListAdapter(this);
        adapter.setChose(false);
        dataList.clear();

        mDisplayMode = DisplayMode.SHOW;

    }

    private void initView() {
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        rvSettle.setLayoutManager(manager);
        rvSettle.setAdapter(adapter);


        tvTitle.setText("批量扫描回款");

        tvPrinter.setVisibility(View.VISIBLE);
        // handleManageButton runs after the VISIBLE above and hides tv_printer again while
        // dataList is still empty, which it is until fillSheetList runs in onCreate.
        displayDisplayMode();
        handleManageButton();
    }

    @OnClick({R.id.li_batch_scan})
    public void onClickScanButton(View view) {
        // If camera permission is already granted, the dispatcher calls gotoScan immediately;
        // otherwise it requests permission, and the answer comes back through
        // onRequestPermissionsResult.
        OldScanBatchReturnedSheetInfoActivityPermissionsDispatcher.gotoScanWithCheck(this);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void gotoScan() {
        // The scanner is opened in continuous mode with the current dataList, so it starts from
        // the sheets already collected.
        Intent intent = new Intent(this, MipcaActivityCapture.class);
        intent.putExtra("scan_page_type", ScanPageType.CASH_BACK);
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
        // The dispatcher matches the request code and calls gotoScan, onNeverAsk or
        // showDeniedForCamera.
        OldScanBatchReturnedSheetInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this,requestCode, grantResults);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void showDeniedForCamera() {
        Logger.e("onPermissionDenied() -- start");
        PermissionDialogUtils.cameraPermissionSetDialog(this);
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void onNeverAsk() {
        // 显示dialog
        PermissionDialogUtils.cameraPermissionSetDialog(this);
        Logger.e("onNeverAskAgain() -- start");
    }

    @OnClick({R.id.tv_printer})
    public void onClickManagerButton(View view) {
        // Simple toggle: SHOW becomes EDIT, and EDIT becomes SHOW; the visible controls are then
        // redrawn.
        if(mDisplayMode == DisplayMode.SHOW) {
            mDisplayMode = DisplayMode.EDIT;
        } else {
            mDisplayMode = DisplayMode.SHOW;
        }

        displayDisplayMode();
    }


    /**
     * 填充运单列表
     */
    private void fillSheetList(ArrayList<TrackBillData> sheetList)  {
        // A non-empty list replaces dataList and triggers a statistics request. A null or empty
        // list leaves dataList as it is and only disables the submit button. For example,
        // returnCash passes the already cleared dataList, which lands in the else branch.
        if(sheetList != null && !sheetList.isEmpty()) {
            Logger.e("fillsheetlist() -- sheetlist is not null");
            btnReturned.setEnabled(true);
            dataList.clear();
            dataList.addAll(sheetList);
            displaySheetList(dataList, mDisplayMode);

            handleManageButton();

            // Statistics are requested for the incoming list; the result arrives asynchronously in
            // onLoadStaticsSuccess.
            presenter.requestSheetStastics(sheetList);
        } else {
            displaySheetList(dataList, mDisplayMode);
            btnReturned.setEnabled(false);

            handleManageButton();
        }
    }

    // 处理管理按钮
    private void handleManageButton() {
        Logger.e("handleManageButton() -- start");
        Logger.e("handleManageButton() -- dataList.size() is " + dataList.size());

        // The manage toggle is only offered when there is at least one sheet to manage.
        if(dataList.isEmpty()) {
            tvPrinter.setVisibility(View.GONE);
        } else {
            tvPrinter.setVisibility(View.VISIBLE);
        }
    }


    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        // Reports the new intent to the VdsAgent instrumentation before normal handling.
        VdsAgent.onNewIntent(this, intent);
        Logger.e("onNewIntent() -- start");
        super.onNewIntent(intent);
        // Reapplies the current mode's visibility before the list is updated.
        displayDisplayMode();

        ArrayList<TrackBillData> sheetList = (ArrayList<TrackBillData>) intent.getSerializableExtra("settle_sheets");
        // A missing or empty extra keeps the existing dataList, so returning from the scanner with
        // nothing new does not wipe the collected sheets.
        if(sheetList != null && !sheetList.isEmpty()) {
            Logger.e("onNewIntent() -- sheetlist is not null");
            dataList.clear();
            dataList.addAll(sheetList);
            displaySheetList(dataList, mDisplayMode);

            handleManageButton();

            presenter.requestSheetStastics(sheetList);
        } else {
            handleManageButton();
        }

        // The submit button follows whatever dataList holds after the update, including the case
        // where the incoming list was empty.
        if(dataList.isEmpty()) {
            btnReturned.setEnabled(false);
        } else {
            btnReturned.setEnabled(true);
        }
    }


    @Subscribe
    public void onEvent(SettleManagerEvent event) {

        // ArrayList.remove(Object) drops the first element equal to the event's data, and the
        // adapter removes its copy separately, so both must agree on which item matches.
        dataList.remove(event.getData());
        adapter.removeData(event.getData());
        // After the last sheet is removed, fees are zeroed, the screen returns to SHOW mode, and
        // the manage toggle is hidden.
        if(dataList.isEmpty()) {
            btnReturned.setEnabled(false);

            // 清空统计数据
            onLoadStaticsSuccess(null);

            mDisplayMode = DisplayMode.SHOW;
            displayDisplayMode();

            handleManageButton();
        } else {
            handleManageButton();
            
            // 重新获取统计数据
            presenter.requestSheetStastics(dataList);
        }

    }

    // 跳转到运单详情
    @Subscribe
    public void onEvent(GotoSheetDetailEvent event) {
        DeliverySheetDetailActivity.actionIntent(this, event.getSheetNo());
    }


    // 展示管理页面
    private void displayDisplayMode() {
        Logger.e("displayDisplayMode() -- mDisplayMode is " + mDisplayMode);

        // Applies the mode: the adapter's manager flag, button texts, and visibility of the submit
        // button, the scan entry and the statistics panel.
        if(mDisplayMode == DisplayMode.SHOW) {
            adapter.setManager(false);
            btnReturned.setVisibility(View.VISIBLE);
            btnReturned.setText("全部回款");

            tvPrinter.setText("管理");

            liBatchScan.setVisibility(View.VISIBLE);
            liStatisticsBg.setVisibility(View.VISIBLE);
        } else {
            adapter.setManager(true);
            btnReturned.setText("全部删除");
            btnReturned.setVisibility(View.GONE);

            tvPrinter.setText("完成");

            liBatchScan.setVisibility(View.GONE);
            liStatisticsBg.setVisibility(View.GONE);
        }
    }

    private void displaySheetList(List<TrackBillData> sheetList, DisplayMode displayMode) {
            // Replaces the adapter contents with the given list.
            adapter.setData(sheetList);
    }


    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }



    @OnClick({R.id.btn_returned})
    public void returnCash(View view) {
        // Asks for confirmation before submitting; nothing is sent unless the confirm listener
        // fires.
        final PromptPopupWindow popupWindow = new PromptPopupWindow(this);
        popupWindow.showPromptText("确定全部回款吗？");
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The create request is issued first. Then the list is emptied and the screen
                // reset: fillSheetList with an empty list disables the submit button and hides
                // tv_printer, and null statistics zero the fees and show a count of 0.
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
    public void onLoadStaticsSuccess(ReturnedSheetStatistics statisticsInfo) {
        // Null means zero for every fee, but the sheet count is still taken from dataList, so it
        // reads 0 after a clear and the real size otherwise.
        if(statisticsInfo == null) {
            tvNowPayFee.setText(StringUtils.getPriceDesc(0.0));
            tvArriveDeliverFee.setText(StringUtils.getPriceDesc(0.0));
            tvCompleteDeliveryFee.setText(StringUtils.getPriceDesc(0.0));
            tvGoodFee.setText(StringUtils.getPriceDesc(0.0));
            tvTotalFee.setText(StringUtils.getPriceDesc(0.0));

            StringBuilder sheetCountBuilder = new StringBuilder();
            sheetCountBuilder.append("共计").append(dataList.size()).append("单运单");
            tvSheetCount.setText(sheetCountBuilder);
        } else {
            // The fields map by position, not by name: unReachFee goes to tv_now_pay_fee and
            // reachFee goes to tv_arrive_deliver_fee.
            double unReachFee=statisticsInfo.getUnReachFee();
            String desc = StringUtils.getPriceDesc(unReachFee);
            tvNowPayFee.setText(desc);

            double reachFee=statisticsInfo.getReachFee();
            desc = StringUtils.getPriceDesc(reachFee);
            tvArriveDeliverFee.setText(desc);

            // getTotalBackFreightSheet feeds the complete-delivery fee line.
            double completeFee=statisticsInfo.getTotalBackFreightSheet();
            desc = StringUtils.getPriceDesc(completeFee);
            tvCompleteDeliveryFee.setText(desc);

            double goodsFee=statisticsInfo.getGoodsExpense();
            desc = StringUtils.getPriceDesc(goodsFee);
            tvGoodFee.setText(desc);

            // The total is computed here as the sum of the four shown fees; for example, 10 + 20 +
            // 5 + 65 gives 100.
            double totalFee=unReachFee+reachFee+completeFee +goodsFee;
            desc = StringUtils.getPriceDesc(totalFee);
            tvTotalFee.setText(desc);

            StringBuilder sheetCountBuilder = new StringBuilder();
            // With three sheets in dataList this reads "共计3单运单".
            sheetCountBuilder.append("共计").append(dataList.size()).append("单运单");
            tvSheetCount.setText(sheetCountBuilder);
        }
    }

    @Override
    public void onDisplayToReturnStasticsInfo(ChargeStatistics toReturnStastics) {
    }

    @Override
    public void onPauseSuccess() {

    }

    @Override
    public void onPauseFail(String message) {

    }

    @Override
    public void onLoadOperatorsSuccess(List<Operator> operators) {

    }
}
