/*
 * Shows the waybills gathered for a batch cash return, lets the user select, delete or return
 * them, and displays fee totals for the listed waybills. The list comes in as the "settle_sheets"
 * extra, at start-up or through onNewIntent, and gotoScan sends it out again in that same extra.
 * dataList holds every listed waybill and selectList holds the checked subset. Each change
 * re-renders through displaySheetList, refreshes the control bar through updateControlLayout, and
 * asks the presenter for statistics, which come back in onLoadStaticsSuccess. Selection changes
 * arrive as EventBus events between registration in onCreate and unregistration in onDestroy.
 */
package com.talbera.weipeilogistics.returned.returnScanBatch;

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
import com.talbera.weipeilogistics.event.OperateAllItemEvent;
import com.talbera.weipeilogistics.event.ReturnedListEvent;
import com.talbera.weipeilogistics.event.SettleManagerEvent;
import com.talbera.weipeilogistics.returned.returnedList.IReturnedListContract;
import com.talbera.weipeilogistics.returned.returnedList.ReturnedListPresenter;
import com.talbera.weipeilogistics.returned.returnedSheetDetail.ReturnedSheetDetailActivity;
import com.talbera.weipeilogistics.returned.returnedUser.ReturnedUserInfo;
import com.talbera.weipeilogistics.trackBill.DeliverySheetDetailActivity;
import com.talbera.weipeilogistics.utils.DecimalFormat;
import com.talbera.weipeilogistics.utils.Logger;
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

/**
 * Pairs with the permissions dispatcher class, which calls gotoScan, showDeniedForCamera and
 * onNeverAsk by name.
 */
@RuntimePermissions
public class ScanBatchReturnedSheetInfoActivity extends BaseActivity implements IReturnedListContract.IReturnedListView{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_printer)
    TextView tvPrinter;
    @BindView(R.id.li_batch_scan)
    LinearLayout liBatchScan;
    @BindView(R.id.rv_return_batch)
    RecyclerView rvReturnBatch;

    //操作栏
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.btn_returned)
    Button btnReturned;
    @BindView(R.id.tv_now_pay_fee)
    TextView tvNowPayFee;
    @BindView(R.id.tv_complete_delivery_fee)
    TextView tvCompleteDeliveryFee;
    @BindView(R.id.tv_arrive_deliver_fee)
    TextView tvArriveDeliverFee;
    @BindView(R.id.tv_good_fee)
    TextView tvGoodFee;
    @BindView(R.id.tv_total_fee)
    TextView tvTotalFee;

    @BindView(R.id.li_control)
    LinearLayout liControl;
    @BindView(R.id.tv_select_desc)
    TextView tvSelectDesc;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.tv_total_charge_title)
    TextView tvTotalChargeTitle;
    @BindView(R.id.li_statistics_bg)
    LinearLayout liStatisticsBg;

    private IReturnedListContract.IReturnedListPresenter presenter;
    private ScanBatchReturnedListAdapter adapter;
    private ReturnedSheetParam sheetParam;
    private CanReturnedListParam param;
    private ReturnedUserInfo userInfo;

    /**
     * The checked subset of dataList. contains and remove here depend on TrackBillData equality,
     * so the same waybill must compare equal across both lists.
     */
    private ArrayList<TrackBillData> selectList = new ArrayList<>();
    /**
     * Every waybill currently listed. It is replaced whole from the settle_sheets extra and
     * shrinks on delete, on return and on SettleManagerEvent.
     */
    private ArrayList<TrackBillData> dataList = new ArrayList<>();
    /**
     * Created while the activity is constructed, so its runnables run on that thread; it is used
     * for the delayed list refresh.
     */
    private Handler mHanlder = new Handler();
    private CommonConfirmPopupWindow pausePopupWindow;

    private PromptPopupWindow returnPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData touches no views, so it can run before the layout exists. It must run before
        // initView, which attaches the adapter it creates.
        initData();

        setContentView(R.layout.activity_scan_batch_returned_sheet_info_old);

        // Binding must follow setContentView because it looks ids up in the inflated layout.
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        initView();
        initScanList();

    }

    private void initData(){
        presenter = new ReturnedListPresenter(this);
        sheetParam = new ReturnedSheetParam();
        param = new CanReturnedListParam();
        userInfo = new ReturnedUserInfo();

        adapter = new ScanBatchReturnedListAdapter(this);
        // The adapter starts with a header, check boxes and everything checked. This matches
        // initScanList, which puts every loaded waybill into selectList.
        adapter.setHasHeader(true);
        adapter.setChose(true);
        adapter.setHeaderChecked(true);
        adapter.allItemChecked();

        dataList.clear();
        selectList.clear();
    }

    private void initView(){
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        rvReturnBatch.setLayoutManager(manager);
        rvReturnBatch.setAdapter(adapter);

        tvTitle.setText("批量扫描回款");
        tvPrinter.setVisibility(View.GONE);

        pausePopupWindow = new CommonConfirmPopupWindow(this);
        returnPopupWindow = new PromptPopupWindow(this);
    }

    private void initScanList() {
        // A missing or empty extra leaves dataList as initData cleared it, and zero totals are
        // shown without a request.
        ArrayList<TrackBillData> sheetList = (ArrayList<TrackBillData>)getIntent().getSerializableExtra("settle_sheets");
        if(sheetList != null && !sheetList.isEmpty()){
            dataList.clear();
            dataList.addAll(sheetList);
        }

        //请求界面统计数据
        if(sheetList != null && !sheetList.isEmpty()){
            presenter.requestSheetStastics(sheetList);
        } else {
            onLoadStaticsSuccess(null);
        }
        displaySheetList(dataList);
        // Every loaded waybill starts selected, in step with the adapter's all-checked header.
        selectList.addAll(dataList);
        updateControlLayout();

    }

    private void updateControlLayout() {
        // A full selection is detected by count alone. With 3 listed and 3 selected the header is
        // checked; with 2 selected it is unchecked. An empty list also counts as full, because 0
        // equals 0.
        if(selectList.size() == dataList.size()) {
            adapter.setHeaderChecked(true);
            adapter.allItemChecked();
        } else {
            adapter.setHeaderChecked(false);
        }
        // The delete and return bar is only shown while at least one waybill is selected.
        if(selectList.isEmpty())
            liControl.setVisibility(View.GONE);
        else {
            liControl.setVisibility(View.VISIBLE);
        }
        updateSelectDesc();
    }

    public void updateSelectDesc(){
        int selectItemCount = selectList.size();
        StringBuilder desc = new StringBuilder();
        // For 4 selected waybills this builds 已选4单.
        desc.append("已选").append(selectItemCount).append("单");
        tvSelectDesc.setText(desc);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, so on first start a non-empty list gets a
        // statistics request from initScanList and another from here.
        displaySheetList(dataList);
        //请求界面统计数据
        if(dataList!= null && !dataList.isEmpty()){
            presenter.requestSheetStastics(dataList);
        } else {
            onLoadStaticsSuccess(null);
        }
        updateControlLayout();
    }

    @OnClick(R.id.li_batch_scan)
    public void onClickScanButton(View view) {
        // The dispatcher either calls gotoScan at once or first asks for the camera permission.
        ScanBatchReturnedSheetInfoActivityPermissionsDispatcher.gotoScanWithCheck(this);
    }

    @NeedsPermission({Manifest.permission.CAMERA})
    public void gotoScan(){
        Intent intent = new Intent(this, MipcaActivityCapture.class);
        intent.putExtra("scan_page_type", ScanPageType.CASH_BACK);
        intent.putExtra("IS_NEED_CONTINUOUS_MODE", true);
        intent.putExtra("is_continuous_mode", true);
        //回退数据
        intent.putExtra("settle_sheets", dataList);
        intent.getBooleanExtra("IS_NEED_CONTINUOUS_MODE", false);
        startActivity(intent);
    }

    @Override
    public void showWaybillList(List<TrackBillData> list, boolean isLastPage, boolean isEmptyList, String newestWaybillNo) {

    }

    @Override
    public void gotoReturnedDetail(ReturnedSheet sheet) {
        // A null sheet leaves the list untouched. Otherwise the selected waybills are removed from
        // dataList before selectList is cleared; in the reverse order nothing would be removed.
        if (sheet != null){
            dataList.removeAll(selectList);
            displaySheetList(dataList);

            //请求界面统计数据
            if(dataList!= null && !dataList.isEmpty()){
                presenter.requestSheetStastics(dataList);
            } else {
                onLoadStaticsSuccess(null);
            }
            selectList.clear();

            Intent intent = new Intent(this,ReturnedSheetDetailActivity.class);
            intent.putExtra("returned_sheet_no",sheet.getNo());
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher matches the request code and calls gotoScan, onNeverAsk or
        // showDeniedForCamera.
        ScanBatchReturnedSheetInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode,grantResults);
    }


    @OnPermissionDenied({Manifest.permission.CAMERA})
    public void showDeniedForCamera() {
        PermissionDialogUtils.cameraPermissionSetDialog(this);
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA})
    public void onNeverAsk() {
        PermissionDialogUtils.cameraPermissionSetDialog(this);
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        ArrayList<TrackBillData> sheetList = (ArrayList<TrackBillData>)intent.getSerializableExtra("settle_sheets");
        // The incoming extra replaces the whole list rather than adding to it.
        dataList.clear();
        dataList.addAll(sheetList);
        displaySheetList(dataList);

        //如果退货列表全选，则新添加的运单自动选中
        if(adapter.isHeaderChecked()){
            adapter.setHeaderChecked(true);
            adapter.allItemChecked();
            selectList.clear();
            selectList.addAll(dataList);
        }
        updateControlLayout();

        //请求界面统计数据
        if(sheetList != null && !sheetList.isEmpty()){
            presenter.requestSheetStastics(sheetList);
        } else {
            onLoadStaticsSuccess(null);
        }


        //更新退款按钮是否可用
        if(dataList.isEmpty()){
            // The return button is enabled only while at least one waybill is listed.
            btnReturned.setEnabled(false);
        } else {
            btnReturned.setEnabled(true);
        }
    }

    @Subscribe
    public void onEvent(ReturnedListEvent event) {
        Logger.e("test,onEvent chose sheet");
        if (event != null) {
            TrackBillData sheet = event.getInfo();
            if(sheet.isCheck()){
                if(!selectList.contains(sheet)){
                    selectList.add(sheet);
                }
            } else {
                selectList.remove(sheet);
            }
            updateControlLayout();
        }
    }

    @Subscribe
    public void onEvent(OperateAllItemEvent event) {
        Logger.e("test,onEvent chose all sheet");
        boolean isSelect = event.isSelect;
        // Select-all rebuilds selectList from dataList, and deselect-all leaves it empty.
        selectList.clear();
        if(isSelect){
            for (TrackBillData data:dataList){
                selectList.add(data);
            }
        }
        updateControlLayout();
    }

    @Subscribe
    public void onEvent(final SettleManagerEvent event) {
        // Removes one waybill from both lists. The adapter drops the row at once, and its data is
        // reset to dataList 500 ms later. The control bar is refreshed through
        // onLoadStaticsSuccess, which calls updateControlLayout.
        dataList.remove(event.getData());
        selectList.remove(event.getData());

        //移除后延迟刷新整个列表
        adapter.removeData(event.getData());
        mHanlder.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.setData(dataList);
            }
        },500);
        //更新退款按钮是否可用
        if(dataList.isEmpty()){
            btnReturned.setEnabled(false);
            onLoadStaticsSuccess(null);
        } else {
            //请求界面统计数据
            if(dataList!= null && !dataList.isEmpty()){
                presenter.requestSheetStastics(dataList);
            } else {
                onLoadStaticsSuccess(null);
            }
        }
    }

    @Subscribe
    public void onEvent(GotoSheetDetailEvent event) {
        // Opens the delivery detail screen for the sheet number carried by the event.
        DeliverySheetDetailActivity.actionIntent(ScanBatchReturnedSheetInfoActivity.this, event.getSheetNo());
    }

    private void displaySheetList(List<TrackBillData> list) {
        adapter.setData(list);
    }

    @OnClick(R.id.btn_delete)
    public void onDeleteSheets(View view) {
        // With nothing selected only a toast is shown. A tap while the confirmation is already
        // open closes it instead of reopening it.
        if(selectList.isEmpty()){
            showToastMessage("请选择要删除的运单");
        } else {
            if (pausePopupWindow.isShowing()){
                pausePopupWindow.dismiss();
                return;
            }
            pausePopupWindow.setContent("确认删除运单吗？");

            pausePopupWindow.onConfirmListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Confirming removes every selected waybill from the list and resets the
                    // selection, then refreshes the totals for what remains.
                    dataList.removeAll(selectList);
                    adapter.setData(dataList);
                    selectList.clear();
                    updateControlLayout();

                    //请求界面统计数据
                    if(dataList!= null && !dataList.isEmpty()){
                        presenter.requestSheetStastics(dataList);
                    } else {
                        onLoadStaticsSuccess(null);
                    }

                    pausePopupWindow.dismiss();
                }
            });
            pausePopupWindow.onCancelListener();
            if (!isFinishing()){
                CommonConfirmPopupWindow popupWindow = pausePopupWindow;
                // A popup that is a Dialog is shown through VdsAgent.showDialog; any other popup
                // uses its own show.
                if (!((Object) popupWindow instanceof Dialog)) {
                    popupWindow.show();
                } else {
                    VdsAgent.showDialog((Dialog) (Object) popupWindow);
                }
            }
        }
    }

    @OnClick(R.id.btn_returned)
    public void returnCash(View view) {

        // A second tap while the prompt is open only closes it.
        if (returnPopupWindow.isShowing()){
            returnPopupWindow.dismiss();
            return;
        }
        returnPopupWindow.showPromptText("确定全部回款吗？");
        returnPopupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The request is built from selectList, not from dataList.
                presenter.requestCreateReturnedSheet(selectList);

                Logger.e("test,dataList.size:"+dataList.size());

                returnPopupWindow.dismiss();
            }
        });
        returnPopupWindow.onCancelListener();
        if (!isFinishing()){
            // The prompt is anchored to the tapped view and is skipped once the activity is
            // finishing.
            returnPopupWindow.show(view);
        }

    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        finish();
    }

    @Override
    public void onLoadStaticsSuccess(ReturnedSheetStatistics statisticsInfo) {

        // Null stands for no statistics. Callers pass it directly when the list is empty, and
        // every fee then shows as zero.
        if(statisticsInfo == null){
            tvNowPayFee.setText(StringUtils.getPriceDesc(0.0));
            tvArriveDeliverFee.setText(StringUtils.getPriceDesc(0.0));
            tvCompleteDeliveryFee.setText(StringUtils.getPriceDesc(0.0));
            tvGoodFee.setText(StringUtils.getPriceDesc(0.0));
            tvTotalFee.setText(StringUtils.getPriceDesc(0.0));
            updateControlLayout();
        } else {
            // Field mapping as coded: tvNowPayFee shows getUnReachFee, tvArriveDeliverFee shows
            // getReachFee, tvCompleteDeliveryFee shows getBackFreight, and tvGoodFee shows
            // getGoodsExpense.
            double nowPayFee = statisticsInfo.getUnReachFee();
            String nowPayFeeStr = StringUtils.getPriceDesc(nowPayFee);
            tvNowPayFee.setText(nowPayFeeStr);

            double arriveDeliverFee = statisticsInfo.getReachFee();
            String arriveDeliverFeeStr = StringUtils.getPriceDesc(arriveDeliverFee);
            tvArriveDeliverFee.setText(arriveDeliverFeeStr);

            double completeDeliveryFee = statisticsInfo.getBackFreight();
            String completeDeliveryFeeStr = StringUtils.getPriceDesc(completeDeliveryFee);
            tvCompleteDeliveryFee.setText(completeDeliveryFeeStr);

            double goodFee = statisticsInfo.getGoodsExpense();
            String goodFeeStr = StringUtils.getPriceDesc(goodFee);
            tvGoodFee.setText(goodFeeStr);

            // The total is summed here from the four fees, not read from the statistics. For
            // example, 10.5 + 20 + 0 + 3.25 gives 33.75.
            double totalFee = DecimalFormat.add(nowPayFee, arriveDeliverFee, completeDeliveryFee, goodFee);
            String totalFeeStr = StringUtils.getPriceDesc(totalFee);
            tvTotalFee.setText(totalFeeStr);

            updateControlLayout();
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
    public void onLoadOperatorsSuccess(List<Operator> allOperators) {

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
    public void onLoadEmptyList(boolean isPullToRefresh) {

    }

    @Override
    public void onLoadFailed(String message) {

    }

    @Override
    public Context getContext() {
        // The presenter hands this to its token-refresh listener, which opens the login screen
        // with it when the session has run out; null made that path throw.
        return this;
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching views that are being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
