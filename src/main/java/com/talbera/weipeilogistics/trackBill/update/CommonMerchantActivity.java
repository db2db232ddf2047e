/*
 * Shows a searchable, pull-to-refresh, paged list of merchants for one station and returns the
 * merchant the user picks to the calling activity. The intent's station id and shipping type
 * decide how the shared CommonMerchantParam is filled before the first refresh. Typing, the swipe
 * gesture and scrolling to the last row all go through the presenter, which calls back into the
 * view methods here to toggle the spinner, the empty view and the mIsLoading flag. A pick arrives
 * as a CommonMerchantInfoEvent on EventBus, is copied into a ShippingInfo and handed back with
 * RESULT_OK, which finishes the activity.
 */
package com.talbera.weipeilogistics.trackBill.update;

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

import com.talbera.logisticscore.domain.MerchantInfo;
import com.talbera.logisticscore.param.CommonMerchantParam;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.event.CommonMerchantInfoEvent;
import com.talbera.weipeilogistics.takingExpress.merchantInfo.CommonMerchantAdapter;
import com.talbera.weipeilogistics.takingExpress.merchantInfo.ShippingInfo;
import com.talbera.weipeilogistics.utils.SoftInputUtils;
import com.talbera.weipeilogistics.widget.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommonMerchantActivity extends BaseActivity implements ICommonMerchantContract.ICommonMerchantView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_printer)
    TextView tvPrinter;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clear_search)
    ImageView ivClearSearch;
    @BindView(R.id.rv_merchant_list)
    RecyclerView rvMerchantList;
    @BindView(R.id.srl_common_merchant)
    SwipeRefreshLayout srlCommonMerchant;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private ICommonMerchantContract.ICommonMerchantPresenter presenter;
    private CommonMerchantAdapter adapter;
    private FullyLinearLayoutManager mLayoutManager;
    /**
     * One object shared with the presenter, which keeps this same reference and changes its page
     * and keyword. The activity's keyword edits and the presenter's page counter therefore meet
     * here.
     */
    private CommonMerchantParam mParam;
    /**
     * True from onLoadingStart until onLoadingEnd; it keeps scrolling from asking for a further
     * page while one is in flight.
     */
    private boolean mIsLoading;

    /**
     * A fresh instance filled from the picked merchant; the ShippingInfo read from the intent only
     * chooses the station filter.
     */
    private ShippingInfo shippingInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenter, adapter and param must exist before initView wires listeners that use them,
        // and the views can be touched only after setContentView and ButterKnife.bind.
        initData();
        setContentView(R.layout.activity_common_merchant);
        ButterKnife.bind(this);
        // Registered before the list loads so a pick event posted while this screen is open is
        // received; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        requestMerchantInfoList();
    }

    private void initData() {
        presenter = new CommonMerchantPresenter(this);
        adapter = new CommonMerchantAdapter(this);
        mParam = new CommonMerchantParam();
        shippingInfo = new ShippingInfo();
    }

    private void initView() {
        tvTitle.setText("商户列表");
        ivMore.setVisibility(View.GONE);
        tvPrinter.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);

        tvEmpty.setText("暂无商户信息");
        etSearch.setHint("支持商户名称、电话号码等关键词搜索");

        mLayoutManager = new FullyLinearLayoutManager(this);
        rvMerchantList.setLayoutManager(mLayoutManager);
        rvMerchantList.setAdapter(adapter);

        // The spinner scales in and travels from 20 px above the top to 100 px below it; a pull of
        // 200 px starts a refresh.
        srlCommonMerchant.setProgressViewOffset(true, -20, 100);
        srlCommonMerchant.setDistanceToTriggerSync(200);
        srlCommonMerchant.setColorSchemeResources(R.color.blue_main);
        srlCommonMerchant.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads from page 1 with the keyword and station filter currently held in
                // mParam.
                presenter.refreshMerchantInfo(mParam);
            }
        });


        rvMerchantList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change of scroll state, such as the user starting a drag, hides the
                // keyboard.
                SoftInputUtils.hideSoftInput(CommonMerchantActivity.this, etSearch);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This applies only while more pages exist. When the last visible row is the
                // adapter's last row (for example index 19 of 20 items), the next page is
                // requested. During a pull refresh the adapter is only redrawn, and mIsLoading
                // blocks a second request while one is loading.
                if (adapter.isLoadMore()) {
                    int lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();

                    if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                        boolean isRefreshing = srlCommonMerchant.isRefreshing();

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

        SoftInputUtils.hideSoftInput(etSearch);
        // The watcher field is built by its initializer before onCreate runs, so it already exists
        // when attached here.
        etSearch.addTextChangedListener(textWatcher);
    }


    private void requestMerchantInfoList() {

        // Without the shipping_info_amend extra no request is sent and the list stays blank; a
        // missing station id falls back to 0.
        ShippingInfo shippingInfo = (ShippingInfo) getIntent().getSerializableExtra("shipping_info_amend");
        int shippingStationID = getIntent().getIntExtra("shipping_station_id", 0);
        if (shippingInfo != null) {
            int shippingType = shippingInfo.getShippingType();
            // Delivery filters by a single station id given as text (station 12 becomes "12").
            // Receiver filters by a list holding that one id, and any other type refreshes with no
            // station filter set.
            if (shippingType == ShippingType.DELIVERY.getType()) {
                mParam.stationId = shippingStationID + "";
            } else if (shippingType == ShippingType.RECEIVER.getType()) {
                List<Integer> stationIds = new ArrayList<>();
                stationIds.add(shippingStationID);
                mParam.stationIds = stationIds;
            }
            presenter.refreshMerchantInfo(mParam);
        }

    }


    @OnClick(R.id.iv_back)
    public void back(View view) {
        finish();
    }

    @Override
    public void onLoadingComplete() {
        srlCommonMerchant.setRefreshing(false);
    }

    @Override
    public void onLoadingStart() {
        srlCommonMerchant.setRefreshing(true);
        mIsLoading = true;
    }

    @Override
    public void onLoadingEnd() {
        mIsLoading = false;
    }

    @Override
    public void onLoadEmptyList(boolean isFirstPage) {
        // The empty view replaces the list only for the first page; an empty later page leaves the
        // rows already shown.
        if (isFirstPage) {
            tvEmpty.setVisibility(View.VISIBLE);
            rvMerchantList.setVisibility(View.GONE);
        }
        srlCommonMerchant.setRefreshing(false);
        onLoadingEnd();
    }

    @Override
    public void onLoadFailed(String errorMessage) {
        showToastMessage(errorMessage, false);
        srlCommonMerchant.setRefreshing(false);
        onLoadingEnd();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMerchantInfo(List<MerchantInfo> dataList, boolean isLastPage) {
        srlCommonMerchant.setRefreshing(false);
        onLoadingEnd();
        if (dataList == null || dataList.isEmpty()) {
            rvMerchantList.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
            return;
        }
        rvMerchantList.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.GONE);
        adapter.setData(dataList);
        if (isLastPage) {
            adapter.setLoadMore(false);
        } else {
            adapter.setLoadMore(true);
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit, including clearing, restarts from page 1 with the trimmed text as
            // keyword; a blank query sends an empty keyword and clears the adapter's query text.
            String query = s.toString().trim();
            if (StringUtils.isNotEmpty(query)) {
                ivClearSearch.setVisibility(View.VISIBLE);
                adapter.setQueryText(query);
            } else {
                ivClearSearch.setVisibility(View.GONE);
                adapter.setQueryText(null);
            }

            mParam.keyword = query;
            presenter.refreshMerchantInfo(mParam);
        }
    };

    @Subscribe
    public void onEvent(CommonMerchantInfoEvent event) {
        // Station and region take the merchant's first entry, or null when the list is missing or
        // empty. With a null merchant the untouched ShippingInfo is still returned.
        MerchantInfo merchantInfo = event.getInfo();
        if (merchantInfo != null) {
            shippingInfo.setName(merchantInfo.getName());
            shippingInfo.setAddress(merchantInfo.getAddress());
            shippingInfo.setShopId(merchantInfo.getId());
            shippingInfo.setType(merchantInfo.getType());
            shippingInfo.setTemporary(merchantInfo.isTemporary());
            shippingInfo.setPhone(merchantInfo.getContactNumber());
            if (merchantInfo.getCompanyStations() != null && merchantInfo.getCompanyStations().getStationInfos() != null && merchantInfo.getCompanyStations().getStationInfos().size() > 0) {
                shippingInfo.setStationInfo(merchantInfo.getCompanyStations().getStationInfos().get(0));
            } else {
                shippingInfo.setStationInfo(null);
            }
            if (merchantInfo.getRegionInfos() != null && merchantInfo.getRegionInfos().getRegionInfos() != null && merchantInfo.getRegionInfos().getRegionInfos().size() > 0) {
                shippingInfo.setRegionInfo(merchantInfo.getRegionInfos().getRegionInfos().get(0));
            } else {
                shippingInfo.setRegionInfo(null);
            }
        }
        returnToPrevious(shippingInfo);
    }

    public void returnToPrevious(ShippingInfo shippingInfo) {
        Intent intent = new Intent();
        // The caller reads the pick under the shipping_info key together with RESULT_OK.
        intent.putExtra("shipping_info", shippingInfo);

        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.iv_clear_search)
    public void clearKeyWord(View view) {
        // Setting null text fires the watcher, which hides this button and reloads without a
        // keyword.
        etSearch.setText(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        etSearch.removeTextChangedListener(textWatcher);
        EventBus.getDefault().unregister(this);
    }
}
