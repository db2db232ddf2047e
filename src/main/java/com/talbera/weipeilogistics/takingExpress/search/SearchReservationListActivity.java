/*
 * Lets the user search appointment sheets by keyword and opens a picked sheet in the
 * delivery-sheet or taking-express screen. onCreate creates the presenter and adapter, binds the
 * views and sends a first request with a null query. Each edit of the search box sends a fresh
 * page-1 search, and scrolling to the last row asks the presenter for the next page. The presenter
 * reports back through the view callbacks, which switch between the result list and the
 * empty-state text and drive the swipe-refresh spinner. A picked sheet arrives as an
 * AppointmentSheetEvent over EventBus, which is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.talbera.weipeilogistics.takingExpress.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbera.logisticscore.domain.AppointmentSheets;
import com.talbera.logisticscore.domain.status.EquipmentType;
import com.talbera.logisticscore.param.AppointmentSheetsParam;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.event.AppointmentSheetEvent;
import com.talbera.weipeilogistics.takingExpress.merchantInfo.ShippingInfo;
import com.talbera.weipeilogistics.takingExpress.pad.CreateDeliverySheetActivity;
import com.talbera.weipeilogistics.takingExpress.phone.TakingExpressActivity;
import com.talbera.weipeilogistics.utils.SoftInputUtils;
import com.talbera.weipeilogistics.widget.FullyLinearLayoutManager;
import com.talbera.weipeilogistics.widget.alphabetic.SearchAppointmentPopupWindow;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchReservationListActivity extends BaseActivity implements ISearchReservationListContract.ISearchReservationListView,
        TextWatcher {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_printer)
    TextView tvPrinter;
    @BindView(R.id.iv_clear_search)
    ImageView ivClearSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;
    @BindView(R.id.tv_no_bill)
    TextView tvNoBill;
    @BindView(R.id.srl_appointment)
    SwipeRefreshLayout srlAppointment;
    private ISearchReservationListContract.ISearchReservationListPresenter presenter;
    /**
     * Set true in onLoadingStart and false in onLoadingEnd, so repeated onScrolled calls can't
     * send a second next-page request while one is in flight.
     */
    private boolean mIsLoading;
    /**
     * Last trimmed search text, null until the user types; pull-to-refresh sends it again.
     */
    private String query;
    private SearchReservationListAdapter adapter;
    /**
     * True when the caller already filled in a delivery or receiving name, goods expense or goods
     * count; onEvent then asks for confirmation in a popup before opening the target screen.
     */
    private boolean isShowWindow;
    private String equipmentType;

    /**
     * Only shows or hides the clear button; the activity itself is the second watcher on etSearch
     * and runs the searches.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtils.isNotEmpty(s)) {
                ivClearSearch.setVisibility(View.VISIBLE);
            } else {
                ivClearSearch.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView because it only reads intent extras and creates the presenter
        // and adapter; initTitle and initView touch bound views, so they must follow
        // ButterKnife.bind.
        initData();
        setContentView(R.layout.activity_search_reservation_list);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initTitle();
        initView();
        // query is still null here, and the presenter turns a null keyword into "", so the screen
        // opens with an unfiltered search.
        requestAppointmentList(query);
    }

    private void initData() {
        presenter = new SearchReservationListPresenter(this);
        adapter = new SearchReservationListAdapter(this);
        // Compared with the PAD equipment type in onEvent to choose the target activity.
        equipmentType = getIntent().getStringExtra("equipment_type");
        AppointmentInfo appointmentInfo = (AppointmentInfo) getIntent().getSerializableExtra("appointment_check_info");
        if (appointmentInfo != null) {
            ShippingInfo deliveryInfo = appointmentInfo.deliveryInfo;
            ShippingInfo receivingInfo = appointmentInfo.receivingInfo;
            String goodExpense = appointmentInfo.goodsExpense;
            String count = appointmentInfo.goodsCount;
            // Example: with both shipping infos null, empty expense and goodsCount "2", the result
            // is true. When no appointment_check_info extra is passed, the flag keeps its default
            // of false.
            isShowWindow = deliveryInfo != null && StringUtils.isNotEmpty(deliveryInfo.getName()) ||
                    receivingInfo != null && StringUtils.isNotEmpty(receivingInfo.getName()) ||
                    StringUtils.isNotEmpty(goodExpense) ||
                    StringUtils.isNotEmpty(count);

        }

    }

    private void initTitle() {
        ivBack.setVisibility(View.VISIBLE);
        tvPrinter.setVisibility(View.GONE);
        tvTitle.setText("搜索预约单");
    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        SoftInputUtils.hideSoftInput(this, etSearch);
        finish();
    }

    private void initView() {
        final FullyLinearLayoutManager mLayoutManager = new FullyLinearLayoutManager(this);
        rvSearch.setLayoutManager(mLayoutManager);

        rvSearch.setAdapter(adapter);
        etSearch.addTextChangedListener(this);
        // These settings control where the refresh spinner appears and how far the user must pull
        // before onRefresh fires.
        srlAppointment.setProgressViewOffset(true, -20, 100);
        srlAppointment.setDistanceToTriggerSync(200);
        srlAppointment.setColorSchemeResources(R.color.blue_main);
        srlAppointment.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh repeats the last query from page 1.
                requestAppointmentList(query);
            }
        });
        rvSearch.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change hides the keyboard, so the results aren't covered while
                // the user browses them.
                SoftInputUtils.hideSoftInput(SearchReservationListActivity.this, etSearch);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging starts only when the adapter allows more pages (set from isLastPage) and
                // the last visible position is the final item. Example: with 20 items, a last
                // visible index of 19 gives 19 + 1 == 20. During a refresh the list is redrawn and
                // paging is skipped, so a next-page load never overlaps a refresh.
                if (adapter.isLoadMore()) {
                    int lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
                    if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                        boolean isRefreshing = srlAppointment.isRefreshing();
                        if (isRefreshing) {
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        if (!mIsLoading) {
                            presenter.onLoadNextPage();
                        }
                    }
                }
            }
        });
        setSoftInput();
    }

    private void setSoftInput() {
        etSearch.setFocusable(true);
        if (etSearch != null) {
            SoftInputUtils.showSoftInput(this, etSearch);
        }
        SoftInputUtils.hideSoftInput(etSearch);
        // Attaches the clear-button watcher in addition to the activity's own watcher added in
        // initView.
        etSearch.addTextChangedListener(textWatcher);
    }

    @OnClick(R.id.iv_clear_search)
    public void clearKeyword(View view) {
        // Setting the text to null fires afterTextChanged on both watchers: the clear button
        // hides, and a search with an empty query runs.
        etSearch.setText(null);
    }

    @Subscribe
    public void onEvent(AppointmentSheetEvent event) {
        SoftInputUtils.hideSoftInput(this, etSearch);
        final AppointmentSheets sheets = event.getSheets();
        if (isShowWindow) {
            final SearchAppointmentPopupWindow popupWindow = new SearchAppointmentPopupWindow(this);
            popupWindow.onCancelListener();
            popupWindow.onConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    if (StringUtils.isNotEmpty(equipmentType) && equipmentType.equals(EquipmentType.PAD.getType())) {
                        intent = new Intent(SearchReservationListActivity.this, CreateDeliverySheetActivity.class);
                    } else {
                        intent = new Intent(SearchReservationListActivity.this, TakingExpressActivity.class);
                    }
                    // CLEAR_TOP with SINGLE_TOP brings an existing instance of the target back to
                    // the top and delivers this intent to it, instead of stacking a new instance.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("is_appointment_info", true);
                    intent.putExtra("appointment_info", sheets);
                    startActivity(intent);
                    popupWindow.dismiss();
                }
            });
            popupWindow.show();
        } else {
            Intent intent;
            if (StringUtils.isNotEmpty(equipmentType) && equipmentType.equals(EquipmentType.PAD.getType())) {
                intent = new Intent(SearchReservationListActivity.this, CreateDeliverySheetActivity.class);
            } else {
                intent = new Intent(SearchReservationListActivity.this, TakingExpressActivity.class);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("is_appointment_info", true);
            intent.putExtra("appointment_info", sheets);
            startActivity(intent);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit sends a request. The presenter drops responses whose keyword is no longer the
        // latest, so quick typing doesn't show results for an earlier query.
        query = s.toString().trim();
        requestAppointmentList(query);
    }

    /**
     * The presenter clears its list and resets to page 1 for every call, so this always starts a
     * fresh search; the adapter gets the same query text.
     */
    private void requestAppointmentList(String query) {
        AppointmentSheetsParam param = new AppointmentSheetsParam();
        param.keyword = query;
        presenter.refreshSearchAppointmentList(param);
        adapter.setQueryText(query);
    }

    @Override
    public void showAppointmentSheet(List<AppointmentSheets> sheetsList, boolean isLastPage) {
        onLoadingEnd();
        if (sheetsList == null || sheetsList.isEmpty()) {
            hideQueryResultList();
            return;
        }
        showQueryResultList();
        adapter.setData(sheetsList);
        if (isLastPage) {
            adapter.setLoadMore(false);
        } else {
            adapter.setLoadMore(true);
        }
    }

    public void showQueryResultList() {
        rvSearch.setVisibility(View.VISIBLE);
        tvNoBill.setVisibility(View.GONE);
        srlAppointment.setRefreshing(false);
    }

    public void hideQueryResultList() {
        rvSearch.setVisibility(View.GONE);
        tvNoBill.setVisibility(View.VISIBLE);
        // Non-empty search text shows a "no search results" message; an empty box shows a hint
        // that appointment numbers and merchant names can be searched.
        if (StringUtils.isNotEmpty(etSearch.getText().toString().trim())) {
            tvNoBill.setText("暂无搜索结果");
        } else {
            tvNoBill.setText("支持预约单号、商户名称等\n关键词搜索");
        }
        srlAppointment.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        etSearch.removeTextChangedListener(textWatcher);
        SoftInputUtils.hideSoftInput(this, etSearch);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadingComplete() {
        srlAppointment.setRefreshing(false);
    }

    @Override
    public void onLoadingStart() {
        srlAppointment.setRefreshing(true);
        mIsLoading = true;
    }

    @Override
    public void onLoadingEnd() {
        mIsLoading = false;
    }

    @Override
    public void onLoadEmptyList(boolean isFirstPage) {
        if (isFirstPage) {
            hideQueryResultList();
        }
        srlAppointment.setRefreshing(false);
        onLoadingEnd();
    }

    @Override
    public void onLoadFailed(String errorMessage) {
        showToastMessage(errorMessage, false);
        srlAppointment.setRefreshing(false);
        onLoadingEnd();
    }
}
