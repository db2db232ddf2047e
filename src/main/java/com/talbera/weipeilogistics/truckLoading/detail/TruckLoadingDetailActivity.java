/*
 * Shows one truck loading record: a header with origin, destination and creation time, and a
 * paged, filterable list of its waybills. The activity is the view for a presenter that loads the
 * record header and the sheet pages, then calls back into showHeaderView, showWaybillList,
 * onLoadLineList and the loading callbacks. Each resume, each filter confirm and each
 * swipe-refresh requests the sheets again with the current busId, line, bus and delivery-way
 * filters. Check-box changes arrive as EventBus events and build mSelectSheets, which drives the
 * delete/print bar. Printing passes through a confirm popup and a Bluetooth and stored-printer
 * check, then a receipt print, then a label print of printDataList when a default label printer is
 * found.
 */
package com.talbera.weipeilogistics.truckLoading.detail;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.CompanyInfo;
import com.talbera.logisticscore.domain.DeliverWayType;
import com.talbera.logisticscore.domain.Line;
import com.talbera.logisticscore.domain.ScheduleBus;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.TruckLoadingInfo;
import com.talbera.logisticscore.domain.status.PermissionType;
import com.talbera.logisticscore.response.FerrySheetsResponse;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.event.GotoSheetDetailEvent;
import com.talbera.weipeilogistics.event.truckLoading.TruckLoadingDetailEvent;
import com.talbera.weipeilogistics.event.truckLoading.TruckPrintBatchEvent;
import com.talbera.weipeilogistics.print.IPrintContract;
import com.talbera.weipeilogistics.print.ManageDevicePresenter;
import com.talbera.weipeilogistics.print.PrintActivity;
import com.talbera.weipeilogistics.print.labelPrint.LabelPrintPresenter;
import com.talbera.weipeilogistics.print.labelPrint.PrintLabelEvent;
import com.talbera.weipeilogistics.print.recepitPrint.ReceiptPrintPresenter;
import com.talbera.weipeilogistics.print.setting.DefaultPrintSetting;
import com.talbera.weipeilogistics.print.setting.PrintCornersInfo;
import com.talbera.weipeilogistics.print.setting.PrintSetting;
import com.talbera.weipeilogistics.print.setting.TemplateSettingActivity;
import com.talbera.weipeilogistics.trackBill.DeliverySheetDetailActivity;
import com.talbera.weipeilogistics.utils.DateUtils;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.utils.LogisticsUtils;
import com.talbera.weipeilogistics.utils.Preference;
import com.talbera.weipeilogistics.utils.StringUtils;
import com.talbera.weipeilogistics.widget.ExpandableLayout;
import com.talbera.weipeilogistics.widget.FullyLinearLayoutManager;
import com.talbera.weipeilogistics.widget.popupwindow.CommonConfirmPopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.tooltip.PromptPopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.truckLoading.TruckPrintBatchPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements both the loading-detail view contract and the print view contract, so one instance
 * receives list callbacks and printer callbacks alike.
 */
public class TruckLoadingDetailActivity extends BaseActivity implements ITruckLoadingDetailContract.ITruckLoadingDetailView, IPrintContract.IPrintView {


    /**
     * Request code for AddTruckLoadedActivity; onActivityResult only calls super, and the list is
     * brought up to date by the reload in onResume.
     */
    public static final int REQUEST_ADD = 100;

    /**
     * Created in initData with this activity as its view; it loads the header, the sheet pages,
     * the candidate lines and the buses.
     */
    private ITruckLoadingDetailContract.ITruckLoadingDetailPresenter presenter;

    /**
     * Used here only to check and enable Bluetooth and to resolve stored printer addresses into
     * paired devices.
     */
    private IPrintContract.IManageDevicePresenter mManageDevicePresenter;

    /**
     * Receives the sheets, the company name and the detail setting list in showSheetCountDialog.
     */
    private IPrintContract.IReceiptPrintPresenter mPrintPresenter;

    /**
     * Its port is closed and its event registration removed in onDestroy.
     */
    private IPrintContract.ILabelPrintPresenter labelPrintPresenter;

    /**
     * Receipt printer resolved by print(); showSheetCountDialog posts a receipt print only when
     * this is non-null.
     */
    private BluetoothDevice mConnectedDevice;

    /**
     * Resolved again from the stored default label address on every showSheetCountDialog call,
     * then read by the PrintLabelEvent handler.
     */
    private BluetoothDevice mConnectedLabelDevice;

    /**
     * Sheets whose check box is ticked, kept in step by TruckLoadingDetailEvent. A first-page load
     * clears it. Its size decides whether the delete/print bar shows and what count the print
     * button displays, and it is the list sent for deletion.
     */
    private List<TrackBillData> mSelectSheets = new ArrayList<>();

    /**
     * Copy of the last non-empty list passed to showWaybillList; it is left empty when that list
     * was null or empty.
     */
    private List<TrackBillData> truckList = new ArrayList<>();

    /**
     * Confirmed line filter sent with each sheet request. It changes only on confirm, or when
     * onLoadLineList drops lines that are no longer candidates.
     */
    private ArrayList<Line> mSelectLineList = new ArrayList<>();

    /**
     * Confirmed bus filter; it follows the same rules as the line filter.
     */
    private ArrayList<ScheduleBus> mSelectScheduleBusList = new ArrayList<>();

    /**
     * Candidate lines from the latest onLoadLineList, shown in the line grid.
     */
    private ArrayList<Line> mCandidateLinelist = new ArrayList<>();

    /**
     * Candidate buses from the latest onLoadScheduleBus, shown in the bus grid.
     */
    private ArrayList<ScheduleBus> mCandidateBusList = new ArrayList<>();

    /**
     * Delivery-way filter. It starts as ALL and is changed only by the three delivery-way buttons.
     */
    private DeliverWayType deliverWayType = DeliverWayType.ALL;

    /*
    * 上拉加载
    * */
    private boolean mIsLoading = false;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    /**
     * Header action labelled as an add button in initView; it opens AddTruckLoadedActivity once a
     * destination is known.
     */
    @BindView(R.id.tv_printer)
    TextView tvPrinter;

    @BindView(R.id.tv_origin)
    TextView tvOrigin;

    @BindView(R.id.tv_terminal)
    TextView tvTerminal;

    @BindView(R.id.tv_date)
    TextView tvDate;

    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Delivery-way option that selects DeliverWayType.FETCH.
     */
    @BindView(R.id.tv_fetch)
    TextView tvFetch;

    /**
     * Delivery-way option that selects DeliverWayType.DELIVER.
     */
    @BindView(R.id.tv_deliver)
    TextView tvDeliver;
    /*运单展示*/
    @BindView(R.id.rv_waybill)
    RecyclerView rvWaybill;

    /*运单删除*/
    @BindView(R.id.btn_delete)
    Button btnDelete;

    /*运单打印*/
    @BindView(R.id.btn_print)
    Button btnPrint;

    /**
     * Bar holding the delete and print buttons. It is hidden by every request and shown again by
     * updateButtonText only while a sheet is selected.
     */
    @BindView(R.id.li_manager)
    LinearLayout liManager;
    /*运单刷新*/
    @BindView(R.id.srl_truck_detail)
    SwipeRefreshLayout srlTruckDetail;

    /**
     * Adapter for the header, the statistics and the sheet rows. It is put in truck mode at setup
     * and switched out of it once statistics arrive.
     */
    private TruckLoadingDetailListAdapter adapter;

    private boolean isManager;

    private boolean isFirstLoad;

    /**
     * Record id. It is read from the "bus_id" extra (0 when absent), then replaced by the id in
     * each loaded header.
     */
    private int busId;

    /**
     * Destination of the loaded record; while it is null, the add button does nothing.
     */
    private StationInfo toStation;

    // 以下筛选框
    /*路线*/
    @BindView(R.id.el_line)
    ExpandableLayout elLine;
    /*班次*/
    @BindView(R.id.el_schedule_bus)
    ExpandableLayout elScheduleBus;
    /*送货方式*/
    @BindView(R.id.el_deliver_way)
    ExpandableLayout elDeliverWay;
    /*路线选择*/
    @BindView(R.id.rv_line_list)
    RecyclerView rvLineList;
    /**
     * Three-column grid for the line choices.
     */
    private GridLayoutManager mLineGridLayoutManager;
    private LineGridAdapter mLineGridAdapter;
    /*班次选择*/
    @BindView(R.id.rv_schedule_bus_list)
    RecyclerView rvScheduleBusList;
    /**
     * Three-column grid for the bus choices.
     */
    private GridLayoutManager mScheduleBusLayoutManager;
    private ScheduleBusGridAdapter scheduleBusGridAdapter;
    @BindView(R.id.li_line_select_root)
    LinearLayout liLineSelectRoot;
    @BindView(R.id.li_schedule_bus_root)
    LinearLayout liScheduleBusRoot;
    @BindView(R.id.li_deliver_way_select_root)
    LinearLayout liDeliverWaySelectRoot;
    /*确认取消*/
    @BindView(R.id.tv_cancel_line_list)
    Button tvCancelLineList;
    @BindView(R.id.tv_confirm_line_list)
    Button tvConfirmLineList;
    @BindView(R.id.tv_cancel_schedule_bus)
    Button tvCancelScheduleBus;
    @BindView(R.id.tv_confirm_schedule_bus)
    Button tvConfirmScheduleBus;

    /*遮罩*/
    @BindView(R.id.view_shade_line)
    View viewShadeLine;
    @BindView(R.id.view_shade_deliver_way)
    View viewShadeDeliverWay;
    @BindView(R.id.view_shade_schedule_bus)
    View viewShadeScheduleBus;
    /*全部选项重置*/
    @BindView(R.id.tv_all_deliver_way)
    TextView tvAllDeliverWay;


    /**
     * Full sheet list from the latest header, used by print-all; each showHeaderView replaces it.
     */
    private List<TrackBillData> mAllBillList = new ArrayList<>();

    /**
     * Snapshot of the sheets last confirmed for printing. The label handler reads it, so it is
     * filled before print() can trigger the label print.
     */
    private List<TrackBillData> printDataList = new ArrayList<>();

    /**
     * initView uses the fields bound by ButterKnife, so binding must come before it. EventBus
     * registration here is paired with unregistration in onDestroy.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.activity_truck_loading_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        isFirstLoad = true;
        initView();
    }

    /**
     * Builds the presenters and adapters before any view exists; none of them is handed a view
     * here, so this order works.
     */
    private void initData() {
        busId = getIntent().getIntExtra("bus_id", 0);
        presenter = new TruckLoadingDetailPresenter(this);
        mManageDevicePresenter = new ManageDevicePresenter(this);
        mPrintPresenter = new ReceiptPrintPresenter(this);
        labelPrintPresenter = new LabelPrintPresenter(this);
        adapter = new TruckLoadingDetailListAdapter(this);
        adapter.setTruck(true);
        /*三列*/
        mLineGridLayoutManager = new GridLayoutManager(this, 3);
        mLineGridAdapter = new LineGridAdapter(this);
        /*三列*/
        mScheduleBusLayoutManager = new GridLayoutManager(this, 3);
        scheduleBusGridAdapter = new ScheduleBusGridAdapter(this);
    }

    private void showDetailManageButton() {
        boolean isPermission = LogisticsUtils.checkBusinessPermission(PermissionType.OPERATE_PULL_CAR);
        if (isPermission) {
            tvPrinter.setVisibility(View.VISIBLE);
        } else {
            tvPrinter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the action bar, then asks for the record header; the result arrives in showHeaderView.
     */
    private void requestTruckLoadingDetail() {
        liManager.setVisibility(View.GONE);
        presenter.requestTruckLoadingDetail(busId);
    }

    @OnClick(R.id.iv_back)
    public void ivBack(View view) {
        finish();
    }

    /**
     * Wires the waybill list, pull-to-refresh and the three filter panels. Data is not requested
     * here; onResume does that.
     */
    private void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("装车记录详情");
        showDetailManageButton();
        tvPrinter.setText("添加");
        isManager = false;
        // Nested scrolling is off and a full-height linear manager is used, so the list scrolls
        // with its parent and is not scrolled on its own.
        FullyLinearLayoutManager mLayoutManager = new FullyLinearLayoutManager(this);
        rvWaybill.setNestedScrollingEnabled(false);
        rvWaybill.setLayoutManager(mLayoutManager);
        rvWaybill.setAdapter(adapter);
        // Paging: a next page is requested when the last row is visible. With 20 items, last
        // visible index 19 gives 19 + 1 == 20 and triggers a load, unless a refresh is running
        // (the rows are only redrawn) or a load is already in flight.
        rvWaybill.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (adapter.isLoadMore()) {
                    int lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
                    // Requires the adapter to be in load-more mode, which onLoadSheetsSuccess
                    // turns off once the last page arrives.
                    if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                        boolean isRefreshing = srlTruckDetail.isRefreshing();
                        if (isRefreshing) {
                            adapter.notifyDataSetChanged();
                        } else {
                            if (!mIsLoading) {
                                presenter.loadNextPage();
                            }
                        }
                    }
                }
            }
        });
        srlTruckDetail.setProgressViewOffset(true, -20, 100);
        srlTruckDetail.setDistanceToTriggerSync(200);
        srlTruckDetail.setColorSchemeResources(R.color.blue_main);
        // A swipe reloads only the sheets with the current filters; the header is not requested
        // again.
        srlTruckDetail.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            /**
             * 刷新
             */
            @Override
            public void onRefresh() {
                requestFerryDetailSheets();
            }
        });
        /*路线*/
        rvLineList.setLayoutManager(mLineGridLayoutManager);
        rvLineList.setAdapter(mLineGridAdapter);
        rvScheduleBusList.setLayoutManager(mScheduleBusLayoutManager);
        rvScheduleBusList.setAdapter(scheduleBusGridAdapter);
        /*初始化数据*/
        elLine.setText("线路");
        elScheduleBus.setText("班次");
        elDeliverWay.setText("送货方式");
        // Expanding one panel collapses the other two, so at most one panel and its shade are
        // visible at a time.
        elLine.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
            @Override
            public void onExpand() {
                viewShadeLine.setVisibility(View.VISIBLE);
                liLineSelectRoot.setVisibility(View.VISIBLE);
                elScheduleBus.collapseView();
                elDeliverWay.collapseView();
                // Resets the grid to the confirmed selection, so picks that were cancelled earlier
                // do not reappear.
                mLineGridAdapter.setSelectData(mSelectLineList);
            }

            @Override
            public void onCollapse() {
                viewShadeLine.setVisibility(View.GONE);
                liLineSelectRoot.setVisibility(View.GONE);
            }
        });

        elScheduleBus.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
            @Override
            public void onExpand() {
                viewShadeScheduleBus.setVisibility(View.VISIBLE);
                liScheduleBusRoot.setVisibility(View.VISIBLE);
                elDeliverWay.collapseView();
                elLine.collapseView();
                // Same reset as for lines, using the confirmed bus selection.
                scheduleBusGridAdapter.setSelectData(mSelectScheduleBusList);
            }

            @Override
            public void onCollapse() {
                viewShadeScheduleBus.setVisibility(View.GONE);
                liScheduleBusRoot.setVisibility(View.GONE);
            }
        });

        elDeliverWay.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
            @Override
            public void onExpand() {
                liDeliverWaySelectRoot.setVisibility(View.VISIBLE);
                viewShadeDeliverWay.setVisibility(View.VISIBLE);
                elLine.collapseView();
                elScheduleBus.collapseView();
            }

            @Override
            public void onCollapse() {
                liDeliverWaySelectRoot.setVisibility(View.GONE);
                viewShadeDeliverWay.setVisibility(View.GONE);
            }
        });
        // All three panels start collapsed.
        elDeliverWay.collapseView();
        elLine.collapseView();
        elScheduleBus.collapseView();
        adapter.setTruck(true);
    }

    /**
     * Toggling the header opens or closes its panel; the expand/collapse listeners then handle the
     * shades and the other panels.
     */
    @OnClick(R.id.el_line)
    public void onToggleLineSelect(View view) {
        elLine.toggleView();
    }

    @OnClick(R.id.el_schedule_bus)
    public void onToggleScheduleBusSelect(View view) {
        elScheduleBus.toggleView();
    }

    @OnClick(R.id.el_deliver_way)
    public void onToggleDeliverWaySelect(View view) {
        elDeliverWay.toggleView();
    }

    /**
     * Reloads both the header and the sheets on every resume, which includes the first show and
     * the return from the add screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstLoad) {
            isFirstLoad = false;
        }
        requestTruckLoadingDetail();
        requestFerryDetailSheets();
    }

    /**
     * Copies the grid's selection into the confirmed list before requesting, because the request
     * reads mSelectLineList.
     */
    @OnClick(R.id.tv_confirm_line_list)
    public void onConfirmLineSelect(View view) {
        elLine.collapseView();
        mSelectLineList.clear();
        mSelectLineList.addAll(mLineGridAdapter.getSelectList());
        requestFerryDetailSheets();
        displayLineSelectText();
    }

    /**
     * Only collapses; the unconfirmed grid choices are dropped on the next expand.
     */
    @OnClick(R.id.tv_cancel_line_list)
    public void onCancelLineSelect(View view) {
        elLine.collapseView();
    }

    /**
     * Same order as the line confirm: commit the bus selection, request, then relabel.
     */
    @OnClick(R.id.tv_confirm_schedule_bus)
    public void onConfirmScheduleBus(View view) {
        elScheduleBus.collapseView();
        mSelectScheduleBusList.clear();
        mSelectScheduleBusList.addAll(scheduleBusGridAdapter.getSelectList());
        requestFerryDetailSheets();
        displayScheduleBusSelect();
    }

    @OnClick(R.id.tv_cancel_schedule_bus)
    public void onCancelScheduleBus(View view) {
        elScheduleBus.collapseView();
    }

    /**
     * Labels the bus header from the confirmed buses. With none selected it shows "班次". With one
     * it shows that bus's value. With three, the first being "A", it shows "A等共3条".
     */
    public void displayScheduleBusSelect() {
        StringBuilder textBuilder = new StringBuilder();
        int size = mSelectScheduleBusList.size();
        if (size == 1) {
            textBuilder.append(mSelectScheduleBusList.get(0).getValue());
        } else if (size == 0) {
            textBuilder.append("班次");
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(mSelectScheduleBusList.get(0).getValue());
            sb.append("等共");
            sb.append(size);
            sb.append("条");
            textBuilder.append(sb);
        }
        elScheduleBus.setText(textBuilder);
    }

    /**
     * Same scheme for lines, using each line's name. With two, the first named "L1", the label is
     * "L1等共2条".
     */
    public void displayLineSelectText() {
        StringBuilder textBuilder = new StringBuilder();
        int size = mSelectLineList.size();
        if (size == 1) {
            textBuilder.append(mSelectLineList.get(0).getName());
        } else if (size == 0) {
            textBuilder.append("线路");
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(mSelectLineList.get(0).getName());
            sb.append("等共");
            sb.append(size);
            sb.append("条");
            textBuilder.append(sb);
        }
        elLine.setText(textBuilder);
    }

    /**
     * Hides the action bar, then asks for the first sheet page for busId with all three filters;
     * the first-page result clears the selection.
     */
    private void requestFerryDetailSheets() {
        liManager.setVisibility(View.GONE);
        presenter.refreshFerryDetailSheets(busId, mSelectScheduleBusList,
                mSelectLineList, deliverWayType);
    }

    /**
     * Passes the destination station and the bus id to the add screen, and does nothing until
     * showHeaderView has set toStation.
     */
    @OnClick(R.id.tv_printer)
    public void manager(View view) {
        if (toStation != null) {
            Intent intent = new Intent(this, AddTruckLoadedActivity.class);
            intent.putExtra("station_info", toStation);
            intent.putExtra("bus_id", busId);
            startActivityForResult(intent, REQUEST_ADD);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * With 3 selected sheets the bar shows and the button reads "打印(3单)". With none the bar hides,
     * and the button text is left as it was.
     */
    private void updateButtonText() {
        if (mSelectSheets.size() > 0) {
            liManager.setVisibility(View.VISIBLE);
            btnPrint.setText(StringUtils.getTextDesc("打印(" + mSelectSheets.size() + "单)"));
        } else {
            liManager.setVisibility(View.GONE);
        }
        Logger.e("test,mSelectSheets.size:" + mSelectSheets.size());
    }

    /**
     * The event's sheet carries its new check state. Checked adds it, and unchecked removes it by
     * equals, then the bar is refreshed.
     */
    @Subscribe
    public void onEvent(TruckLoadingDetailEvent event) {
        TrackBillData data = event.getData();
        if (data.isCheck()) {
            mSelectSheets.add(data);
        } else {
            mSelectSheets.remove(data);
        }
        updateButtonText();
    }

    /**
     * Opens the sheet detail screen for the sheet number carried by the event.
     */
    @Subscribe
    public void onEvent(GotoSheetDetailEvent event) {
        DeliverySheetDetailActivity.actionIntent(this, event.getSheetNo());
    }

    /**
     * Print-all uses the full list from the header, with the popup anchored to the view carried by
     * the event.
     */
    @Subscribe
    public void onEvent(TruckPrintBatchEvent event) {
        displayPrintWindow("确定全部打印", mAllBillList, event.getView());
    }

    /**
     * Prints only the currently selected sheets.
     */
    @OnClick(R.id.btn_print)
    public void addWaybillSheet(View view) {
        displayPrintWindow("确定打印吗?", mSelectSheets, view);
    }

    /**
     * The page count comes from the default receipt setting's detail page value; it is shown in
     * the popup and passed on to print.
     */
    private void displayPrintWindow(String prompt, final List<TrackBillData> datas, View view) {
        final TruckPrintBatchPopupWindow popupWindow = new TruckPrintBatchPopupWindow(this);
        popupWindow.onCancelListener();
        popupWindow.showPromptText(prompt);
        int printCount = LogisticCache.getDefaultPrintReceiptSetting().getDetailPrintPage();
        popupWindow.showTruckLoadingInfo(datas.size(), printCount);
        final int finalPrintCount = printCount;
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Copies are taken because datas may be mSelectSheets itself, and the refresh
                // started just below clears that list when its first page arrives.
                List<TrackBillData> list = new ArrayList<TrackBillData>();
                list.addAll(datas);
                printDataList.clear();
                printDataList.addAll(datas);
                print(finalPrintCount, list);
                requestFerryDetailSheets();
                popupWindow.dismiss();
            }
        });
        popupWindow.show(view);
    }

    /**
     * Bluetooth off: a request to enable it is made and printing stops, so the user must confirm
     * again. No stored receipt address, or no device found for it: the connect-printer popup
     * opens. Otherwise the device is stored and the print is sent.
     */
    private void print(int pageCount, List<TrackBillData> datas) {
        boolean isEnable = mManageDevicePresenter.isBluetoothEnabled();
        if (!isEnable) {
            mManageDevicePresenter.enableBluetooth();
        } else {
            String address = LogisticCache.getDefaultReceiptPrinterAddress();
            if (org.apache.commons.lang3.StringUtils.isEmpty(address)) {
                showEmptyDeviceDialog();
            } else {
                BluetoothDevice device = mManageDevicePresenter.findDeviceByAddress(address);
                if (device == null) {
                    showEmptyDeviceDialog();
                } else {
                    mConnectedDevice = device;
                    showSheetCountDialog(pageCount, datas);
                }
            }
        }
    }

    /**
     * Returns true when at least one of the stored receipt and label addresses resolves to a
     * device, storing each device found. The empty-device popup shows when neither address is
     * stored or neither resolves.
     */
    private boolean checkPrinterConnectedDeviceValid() {
        boolean isValid = false;
        Logger.e("test,checkPrinterConnectedDeviceValid");
        List<String> addressList = new ArrayList<String>();
        String address = LogisticCache.getDefaultReceiptPrinterAddress();
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(address)) {
            addressList.add(address);
        }
        String labelAddress = LogisticCache.getDefaultLabelPrinterAddress();
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(labelAddress)) {
            addressList.add(labelAddress);
        }
        if (addressList.size() == 0) {
            showEmptyDeviceDialog();
        } else {
            List<BluetoothDevice> deviceList = new ArrayList<BluetoothDevice>();
            BluetoothDevice device = mManageDevicePresenter.findDeviceByAddress(address);
            if (device != null) {
                deviceList.add(device);
                mConnectedDevice = device;
            }
            BluetoothDevice labelDevice = mManageDevicePresenter.findDeviceByAddress(labelAddress);
            if (labelDevice != null) {
                deviceList.add(labelDevice);
                mConnectedLabelDevice = labelDevice;
            }
            if (deviceList.size() == 0) {
                showEmptyDeviceDialog();
            } else {
                Logger.e("test,deviceList.size:" + deviceList.size());
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * Tapping any shade collapses all three panels, which also hides the shades.
     */
    @OnClick(R.id.view_shade_line)
    public void clickLineShadeDate(View view) {
        closeAllFilter();
    }

    @OnClick(R.id.view_shade_schedule_bus)
    public void clickLineShadeScheduleBus(View view) {
        closeAllFilter();
    }

    @OnClick(R.id.view_shade_deliver_way)
    public void clickLineShadeDeliverWay(View view) {
        closeAllFilter();
    }

    /**
     * The confirm button opens PrintActivity. The popup is shown only while the activity is not
     * finishing.
     */
    private void showEmptyDeviceDialog() {
        final CommonConfirmPopupWindow popupWindow = new CommonConfirmPopupWindow(this);
        popupWindow.setConfirmText("连接打印机");
        popupWindow.setContent("当前没有连接打印机！");
        popupWindow.onCancelListener();
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                popupWindow.dismiss();
                Intent intent = new Intent(TruckLoadingDetailActivity.this, PrintActivity.class);
                startActivity(intent);
            }
        });
        popupWindow.setOnOutSideClick(true);
        if (!isFinishing()) {
            // The cast through Object lets the Dialog test compile; a Dialog is shown through
            // VdsAgent.showDialog and any other popup is shown directly.
            if (!((Object) popupWindow instanceof Dialog)) {
                popupWindow.show();
            } else {
                VdsAgent.showDialog((Dialog) (Object) popupWindow);
            }
        }
    }

    /**
     * Shows no dialog of its own. It posts the receipt print to mConnectedDevice with the company
     * name, which is null when there is no company info, and the detail setting list.
     */
    private void showSheetCountDialog(int pageCount, final List<TrackBillData> datas) {
        CompanyInfo companyInfo = getLogisticsCompanyInfo();
        String name = null;
        if (companyInfo != null) {
            name = companyInfo.getName();
        }
        List<PrintCornersInfo> printCornersInfoList = LogisticCache.getDetailPrintInfo();
        if (printCornersInfoList == null) {
            String detailCorner = Preference.get("detail_print_info");
            List<PrintCornersInfo> savedCornersInfoList = new Gson().fromJson(detailCorner,
                    new TypeToken<List<PrintCornersInfo>>() {}.getType());
            if (savedCornersInfoList == null) {
                savedCornersInfoList = new ArrayList<>();
            }
        }
        if (mConnectedDevice != null) {
            mPrintPresenter.postPrint(mConnectedDevice, datas, name,
                    LogisticCache.getDefaultPrintReceiptSetting().getDetailSettingList());
        }
        // the same sheets' labels go to the default label printer, when it is paired
        mConnectedLabelDevice = mManageDevicePresenter.findDeviceByAddress(LogisticCache.getDefaultLabelPrinterAddress());
        if (mConnectedLabelDevice != null) {
            // The label handler is called directly here rather than posted through EventBus.
            onEvent(new PrintLabelEvent());
        }
    }

    /**
     * Prints labels for printDataList on mConnectedLabelDevice, with the company name or null.
     */
    @Subscribe
    public void onEvent(PrintLabelEvent event) {
        CompanyInfo companyInfo = getLogisticsCompanyInfo();
        String name = null;
        if (companyInfo != null) {
            name = companyInfo.getName();
        }
        labelPrintPresenter.postPrintLabel(mConnectedLabelDevice, printDataList, 1, name);
    }

    /**
     * Builds a print setting from the stored default's detail agreement and fee types, or returns
     * an empty PrintSetting when no default is stored.
     */
    private PrintSetting constructPrintSetting() {
        PrintSetting printSetting = new PrintSetting();
        DefaultPrintSetting defaultPrintSetting = LogisticCache.getDefaultPrintSetting();
        if (defaultPrintSetting != null) {
            printSetting.setCurrentSheetAgreementSettingType(defaultPrintSetting.getDetailSheetAgreementType());
            printSetting.setCurrentPrintFeeSetting(defaultPrintSetting.getDetailSheetFeeType());
        }
        return printSetting;
    }

    /**
     * After confirmation, sends the bus id and the current selection for removal; the presenter
     * answers through removeWaybill.
     */
    @OnClick(R.id.btn_delete)
    public void deleteWaybillSheet(View view) {
        final PromptPopupWindow popupWindow = new PromptPopupWindow(this);
        popupWindow.showPromptText("确认删除运单？");
        popupWindow.onCancelListener();
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                presenter.requestUpdateTruckLoading(busId, mSelectSheets);
                popupWindow.dismiss();
            }
        });
        popupWindow.show(view);
    }

    /**
     * The removed list is not used; the header and sheets are reloaded instead.
     */
    @Override
    public void removeWaybill(List<TrackBillData> dataList) {
        requestTruckLoadingDetail();
        requestFerryDetailSheets();
    }

    /**
     * Load-more stays on until the last page. A first page clears the selection, since its rows
     * replace the old ones.
     */
    @Override
    public void onLoadSheetsSuccess(List<TrackBillData> sheetList, boolean isLastPage, boolean isFirstPage) {
        if (!isFinishing()) {
            if (isLastPage) {
                adapter.setLoadMore(false);
            } else {
                adapter.setLoadMore(true);
            }
            if (isFirstPage) {
                mSelectSheets.clear();
            }
            showWaybillList(sheetList);
        }
    }

    /**
     * Shows the header, then the sheet list carried in the same record.
     */
    public void onLoadSheetsSuccess(TruckLoadingInfo loadingInfo) {
        showHeaderView(loadingInfo);
        showWaybillList(loadingInfo.getDeliverSheetList());
    }

    @Override
    public void onLoadSheetsFail(String message) {

    }

    /**
     * Keeps only the selected lines that are still candidates, by equals. Example: selected {A, B}
     * and new candidates {B, C} leave {B}. A null or empty list clears both the candidates and the
     * selection.
     */
    @Override
    public void onLoadLineList(List<Line> lineList) {
        if (!isFinishing()) {
            mCandidateLinelist.clear();
            if (lineList != null && !lineList.isEmpty()) {
                mCandidateLinelist.addAll(lineList);
            }
            // 去掉之前选过的了，如果存在列表里
            List<Line> newSelectList = new ArrayList<Line>();
            if (!mSelectLineList.isEmpty()) {
                for (Line line : mSelectLineList) {
                    if (mCandidateLinelist.contains(line)) {
                        newSelectList.add(line);
                    }
                }
            }
            mSelectLineList.clear();
            mSelectLineList.addAll(newSelectList);
            mLineGridAdapter.setData(mCandidateLinelist);
            mLineGridAdapter.setSelectData(mSelectLineList);
        }
    }

    /**
     * Same pruning for buses. Example: selected {X} and candidates {Y} leave an empty selection.
     */
    @Override
    public void onLoadScheduleBus(List<ScheduleBus> scheduleBuses) {
        if (!isFinishing()) {
            mCandidateBusList.clear();
            if (scheduleBuses != null && !scheduleBuses.isEmpty()) {
                mCandidateBusList.addAll(scheduleBuses);
            }
            // 去掉之前选过的了，如果存在列表里
            List<ScheduleBus> newSelectList = new ArrayList<ScheduleBus>();
            if (!mSelectScheduleBusList.isEmpty()) {
                for (ScheduleBus bus : mSelectScheduleBusList) {
                    if (mCandidateBusList.contains(bus)) {
                        newSelectList.add(bus);
                    }
                }
            }
            mSelectScheduleBusList.clear();
            mSelectScheduleBusList.addAll(newSelectList);
            scheduleBusGridAdapter.setData(mCandidateBusList);
            scheduleBusGridAdapter.setSelectData(mSelectScheduleBusList);
        }
    }

    /**
     * Once statistics arrive, the adapter leaves truck mode and shows them.
     */
    @Override
    public void onLoadTruckLoadDetailStastics(FerrySheetsResponse.FerryStastics stasticsInfo) {
        if (!isFinishing()) {
            adapter.setTruck(false);
            adapter.setStasticsInfo(stasticsInfo);
        }
    }

    @Override
    public void onLoadingComplete() {
        srlTruckDetail.setRefreshing(false);
    }

    /**
     * mIsLoading blocks further next-page requests from the scroll listener until onLoadingEnd
     * clears it.
     */
    @Override
    public void onLoadingStart() {
        mIsLoading = true;
        srlTruckDetail.setRefreshing(true);
    }

    @Override
    public void onLoadingEnd() {
        mIsLoading = false;
    }

    /**
     * Only an empty first page hides the list; an empty later page keeps the rows already shown.
     */
    @Override
    public void onLoadEmptyList(boolean isFirstPage) {
        if (isFirstPage) {
            rvWaybill.setVisibility(View.GONE);
        }
        srlTruckDetail.setRefreshing(false);
    }

    /**
     * Shows the error and stops the refresh spinner.
     */
    @Override
    public void onLoadFailed(String errorMessage) {
        showToastMessage(errorMessage, false);
        srlTruckDetail.setRefreshing(false);
    }

    /**
     * busId is replaced by the record's own id, so every later request uses it.
     */
    @Override
    public void showHeaderView(TruckLoadingInfo infos) {
        if (!isFinishing()) {
            busId = infos.getId();
            TruckLoadingInfo.Stations to = infos.getToStation();
            if (to != null) {
                toStation = to.getData();
            }
            adapter.setTruckInfo(infos);
            adapter.notifyDataSetChanged();
            TruckLoadingInfo.Stations from = infos.getFromStation();
            if (from != null) {
                StationInfo fromStation = from.getData();
                // Station names are set only when non-empty, so otherwise the previous text stays.
                if (org.apache.commons.lang3.StringUtils.isNotEmpty(fromStation.getName())) {
                    tvOrigin.setText(fromStation.getName());
                }
            }
            if (toStation != null) {
                if (org.apache.commons.lang3.StringUtils.isNotEmpty(toStation.getName())) {
                    tvTerminal.setText(toStation.getName());
                }
            }
            // createdAt is parsed with the pattern "yyyy-MM-dd HH:mm:ss" and split into a date
            // label and a time label.
            long timestamps = DateUtils.getTime(infos.getCreatedAt(), "yyyy-MM-dd HH:mm:ss");
            tvDate.setText(DateUtils.dateForMonth(timestamps, "yyyy年MM月dd日"));
            tvTime.setText(DateUtils.dateForTime(timestamps));
            // mAllBillList is replaced with this header's sheets, or left empty when the header
            // has none, so print-all follows the latest header.
            List<TrackBillData> sheetList = infos.getDeliverSheetList();
            mAllBillList.clear();
            if (sheetList != null) {
                mAllBillList.addAll(sheetList);
            }
        }
    }

    /**
     * The header row is hidden when the list is null or empty. updateButtonText then shows the bar
     * again if a selection is still held.
     */
    @Override
    public void showWaybillList(List<TrackBillData> dataList) {
        liManager.setVisibility(View.GONE);
        truckList.clear();
        if (dataList != null && dataList.size() > 0) {
            truckList.addAll(dataList);
            adapter.setHideHeader(false);
        } else {
            adapter.setHideHeader(true);
        }
        adapter.setData(dataList);
        updateButtonText();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Closes the label port and drops the presenter's event registration, and unregisters this
     * activity from EventBus to pair with onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        labelPrintPresenter.closeLabelPort();
        labelPrintPresenter.unRegisterEvent();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts the system activity that asks the user to turn on Bluetooth.
     */
    @Override
    public void configBluetooth() {
        Intent discoverableIntent = new
                Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
        startActivity(discoverableIntent);
    }

    @Override
    public void onClosePrinterFailed(String message) {

    }

    @Override
    public void onClosePrinterSuccess() {

    }

    @Override
    public void onOpenPrinterSuccess() {

    }

    /**
     * Shown when the printer cannot be opened; the confirm button leads to PrintActivity. It uses
     * the same Dialog check as showEmptyDeviceDialog.
     */
    @Override
    public void onOpenPrinterFailed(String message) {
        final CommonConfirmPopupWindow popupWindow = new CommonConfirmPopupWindow(this);
        popupWindow.setConfirmText("打印机设置");
        popupWindow.setContent("当前打印机不可用!");
        popupWindow.onCancelListener();
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                popupWindow.dismiss();
                Intent intent = new Intent(TruckLoadingDetailActivity.this, PrintActivity.class);
                startActivity(intent);
            }
        });
        popupWindow.setOnOutSideClick(true);
        if (!isFinishing()) {
            if (!((Object) popupWindow instanceof Dialog)) {
                popupWindow.show();
            } else {
                VdsAgent.showDialog((Dialog) (Object) popupWindow);
            }
        }
    }

    @Override
    public void onPrinterSuccess() {

    }

    @Override
    public void onPrinterFailed(String message) {

    }

    @Override
    public int getLogoResource() {
        return R.drawable.print_logo_black;
    }

    @Override
    public void onScanStart() {

    }

    @Override
    public void onScanCancel() {

    }

    /**
     * Shown when no print template is set; the confirm button opens TemplateSettingActivity.
     */
    @Override
    public void onNoteTemplateConfig() {
        final CommonConfirmPopupWindow popupWindow = new CommonConfirmPopupWindow(this);
        popupWindow.setConfirmText("打印机模板设置");
        popupWindow.setContent("当前还未设置打印机模板!");
        popupWindow.onCancelListener();
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                popupWindow.dismiss();
                Intent intent = new Intent(TruckLoadingDetailActivity.this, TemplateSettingActivity.class);
                startActivity(intent);
            }
        });
        popupWindow.setOnOutSideClick(true);
        if (!isFinishing()) {
            if (!((Object) popupWindow instanceof Dialog)) {
                popupWindow.show();
            } else {
                VdsAgent.showDialog((Dialog) (Object) popupWindow);
            }
        }
    }

    /**
     * Collapses every panel; the collapse listeners hide the shades.
     */
    private void closeAllFilter() {
        elLine.collapseView();
        elScheduleBus.collapseView();
        elDeliverWay.collapseView();
    }

    /**
     * Resets the delivery way to ALL, reloads the sheets and labels the header with that type's
     * description.
     */
    @OnClick(R.id.tv_all_deliver_way)
    public void onSelectAllDeliverWay(View view) {
        elDeliverWay.collapseView();
        deliverWayType = DeliverWayType.ALL;
        requestFerryDetailSheets();
        elDeliverWay.setText(deliverWayType.getDesc());
    }

    /**
     * Delivery-way choice DELIVER, using the same collapse, request and relabel steps.
     */
    @OnClick(R.id.tv_deliver)
    public void onSelectDeliverWay(View view) {
        elDeliverWay.collapseView();
        deliverWayType = DeliverWayType.DELIVER;
        requestFerryDetailSheets();
        elDeliverWay.setText(deliverWayType.getDesc());
    }

    /**
     * Delivery-way choice FETCH, using the same collapse, request and relabel steps.
     */
    @OnClick(R.id.tv_fetch)
    public void onSelectFetchDeliverWay(View view) {
        elDeliverWay.collapseView();
        deliverWayType = DeliverWayType.FETCH;
        requestFerryDetailSheets();
        elDeliverWay.setText(deliverWayType.getDesc());
    }

}
