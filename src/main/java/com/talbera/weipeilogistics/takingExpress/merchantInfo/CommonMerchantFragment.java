/*
 * Shows a searchable, pull-to-refresh, paged list of merchants for the user's station, and returns
 * the chosen merchant to the waybill screen. One CommonMerchantParam holds the query. Its station
 * filter is set once from the cached user and the shipping type, and its keyword comes from the
 * search box. Every refresh, search edit and swipe hands that same object to the presenter, which
 * answers through the view callbacks below. A selection arrives as a CommonMerchantInfoEvent while
 * the fragment is resumed; it is copied into the ShippingInfo from the arguments and sent back in
 * an activity intent.
 */
package com.talbera.weipeilogistics.takingExpress.merchantInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbera.logisticscore.domain.MerchantInfo;
import com.talbera.logisticscore.domain.RegionInfo;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.UserInfo;
import com.talbera.logisticscore.param.CommonMerchantParam;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseFragment;
import com.talbera.weipeilogistics.event.CommonMerchantInfoEvent;
import com.talbera.weipeilogistics.takingExpress.phone.TakingExpressActivity;
import com.talbera.weipeilogistics.trackBill.update.DeliverSheetAmendActivity;
import com.talbera.weipeilogistics.trackBill.update.ShippingType;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.utils.SoftInputUtils;
import com.talbera.weipeilogistics.widget.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommonMerchantFragment extends BaseFragment implements ICommonMerchantContract.ICommonUseMerchantView {
    private ICommonMerchantContract.ICommonUseMerchantPresenter presenter;

    @BindView(R.id.srl_common_merchant)
    SwipeRefreshLayout srlCommonMerchant;

    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.iv_clear_search)
    ImageView ivClearSearch;

    @BindView(R.id.rv_merchant_list)
    RecyclerView rvMerchantList;

    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private CommonMerchantAdapter adapter;
    /**
     * True between onLoadingStart and onLoadingEnd; while set, scrolling to the end starts no
     * further next-page request.
     */
    private boolean mIsLoading;
    /**
     * Chooses which activity returnToPrevious opens: the amend screen when true, the
     * taking-express screen otherwise.
     */
    private boolean isAmend;
    private FullyLinearLayoutManager mLayoutManager;
    private ShippingInfo shippingInfo;
    private CommonMerchantParam mParam;

    /**
     * The keys written here must match those read back in onActivityCreated.
     */
    public static CommonMerchantFragment newInstance(boolean isAmend,ShippingInfo shippingInfo){
        CommonMerchantFragment fragment = new CommonMerchantFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_amend", isAmend);
        args.putSerializable("shipping_info", shippingInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable  Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter and adapter exist before onCreateView, because initView attaches the
        // adapter and its listeners call the presenter.
        this.presenter = new CommonMerchantPresenter(this);
        adapter  = new CommonMerchantAdapter(getActivity());
        mParam = new CommonMerchantParam();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_use_merchant,null);
        // Binding must come before initView, which uses every bound view.
        ButterKnife.bind(this,view);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are read after onCreateView has run, so the first load starts only once the
        // views the presenter's callbacks touch exist.
        Bundle bundle = getArguments();
        isAmend = bundle.getBoolean("is_amend");
        shippingInfo = (ShippingInfo) bundle.getSerializable("shipping_info");
        requestMerchantInfoList(shippingInfo);
    }

    /**
     * Chooses the station filter by shipping type. DELIVERY sets a single stationId string, so
     * station id 12 gives "12". RECEIVER sets stationIds to a one-item list. With any other type,
     * or with no cached user, station data or station, the param stays unfiltered.
     */
    private void requestMerchantInfoList(ShippingInfo shippingInfo){
        if(shippingInfo!=null){
            int shippingType = shippingInfo.getShippingType();
            UserInfo userInfo = LogisticCache.getUserInfo();
            StationInfo stationInfo = null;
            if(userInfo!=null){
                UserInfo.StationData stationData  = userInfo.getStationData();
                if(stationData!=null){
                    stationInfo = stationData.getStationInfo();
                }
            }
            if(stationInfo!=null){
                if(shippingType == ShippingType.DELIVERY.getType()){
                    mParam.stationId = String.valueOf(stationInfo.getId());
                }else if(shippingType == ShippingType.RECEIVER.getType()){
                    List<Integer> stationIds = new ArrayList<>();
                    stationIds.add(stationInfo.getId());
                    mParam.stationIds = stationIds;
                }
            }
        }
        // The first page is requested even when shippingInfo is null.
        presenter.refreshMerchantInfo(mParam);
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    private void initView() {
        tvEmpty.setText("暂无商户信息");
        etSearch.setHint("支持商户名称、电话号码等关键词搜索");
        mLayoutManager = new FullyLinearLayoutManager(getActivity());
        rvMerchantList.setLayoutManager(mLayoutManager);
        rvMerchantList.setAdapter(adapter);

        // With scaling on, the spinner travels from 20 px above the top to 100 px below it, and a
        // pull of 200 px triggers a refresh.
        srlCommonMerchant.setProgressViewOffset(true, -20, 100);
        srlCommonMerchant.setDistanceToTriggerSync(200);
        srlCommonMerchant.setColorSchemeResources(R.color.blue_main);
        srlCommonMerchant.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reuses mParam, so a pull-to-refresh keeps the current keyword and station
                // filter.
                presenter.refreshMerchantInfo(mParam);
            }
        });

        rvMerchantList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change of scroll state hides the keyboard.
                SoftInputUtils.hideSoftInput(getActivity(), etSearch);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A next page is requested only when the adapter allows loading more and its last
                // item is visible. For example, with an item count of 21, that happens once
                // position 20 shows.
                if (adapter.isLoadMore()) {
                    int lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
                    if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                        boolean isRefreshing = srlCommonMerchant.isRefreshing();
                        // During a pull-to-refresh the rows are only redrawn, so a page load does
                        // not overlap the refresh.
                        if (isRefreshing) {
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        // mIsLoading blocks repeated onScrolled calls from sending the same
                        // next-page request again.
                        if (!mIsLoading) {
                            presenter.onLoadNextPage();
                        }
                    }
                }
            }

        });
        SoftInputUtils.hideSoftInput(etSearch);
        etSearch.addTextChangedListener(textWatcher);
    }

    /**
     * Only afterTextChanged acts. Every edit, including clearing the box, reloads from the first
     * page with the trimmed text. Text made only of spaces trims to empty and counts as no query,
     * which hides the clear button and passes null to the adapter.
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
            String query = s.toString().trim();

            if (StringUtils.isNotEmpty(query)) {
                ivClearSearch.setVisibility(View.VISIBLE);
                adapter.setQueryText(query);
            } else {
                ivClearSearch.setVisibility(View.GONE);
                adapter.setQueryText(null);
            }
            // The keyword is stored even when empty; the presenter turns a null keyword into an
            // empty string.
            mParam.keyword = query;
            presenter.refreshMerchantInfo(mParam);
        }
    };

    @OnClick({R.id.iv_clear_search})
    public void clearKeyWord(View view) {
        // Setting the text to null fires afterTextChanged, which hides the button and reloads
        // without a keyword.
        etSearch.setText(null);
    }

    @Override
    public void showMerchantInfo(List<MerchantInfo> merchantInfos, boolean noMore) {
        srlCommonMerchant.setRefreshing(false);
        onLoadingEnd();
        if (merchantInfos == null || merchantInfos.isEmpty()) {
            rvMerchantList.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
            return;
        }
        rvMerchantList.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.GONE);
        adapter.setData(merchantInfos);

        if (noMore) {
            adapter.setLoadMore(false);
        } else {
            adapter.setLoadMore(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means merchant selections are received
        // only while the fragment is resumed. The two calls must stay paired, because EventBus
        // throws when the same subscriber is registered twice.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(CommonMerchantInfoEvent event){
        MerchantInfo info = event.getInfo();
        if(info!=null){
            shippingInfo.setTemporary(false);
            shippingInfo.setShopId(info.getId());
            shippingInfo.setName(info.getName());
            shippingInfo.setPhone(info.getContactNumber());
            shippingInfo.setAddress(info.getAddress());
            shippingInfo.setType(info.getType());

            if(info.getCompanyStations()!=null
                    && info.getCompanyStations().getStationInfos()!=null
                    && info.getCompanyStations().getStationInfos().size()>0){
                shippingInfo.setStationInfo(info.getCompanyStations().getStationInfos().get(0));
            }else{
                shippingInfo.setStationInfo(null);
            }

            if(info.getRegionInfos()!=null
                    && info.getRegionInfos().getRegionInfos()!=null
                    && info.getRegionInfos().getRegionInfos().size()>0){
                shippingInfo.setRegionInfo(info.getRegionInfos().getRegionInfos().get(0));
            }else{
                shippingInfo.setRegionInfo(null);
            }

        }
        returnToPrevious(shippingInfo);
    }

    //返回填写运单界面
    public void returnToPrevious(ShippingInfo sender) {
        // With CLEAR_TOP and SINGLE_TOP, an existing instance of the target activity in the task
        // is brought forward. Activities above it are finished, and it receives the intent in
        // onNewIntent instead of being recreated.
        Intent intent;
        if (isAmend) {
            intent = new Intent(getActivity(), DeliverSheetAmendActivity.class);
        } else {
            intent = new Intent(getActivity(), TakingExpressActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The updated shipping info travels under the same "shipping_info" key this fragment reads
        // from its arguments.
        intent.putExtra("shipping_info", sender);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        SoftInputUtils.hideSoftInput(getActivity(), etSearch);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadingComplete() {
        // Only stops the spinner; the loading flag is cleared separately by onLoadingEnd.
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
        // Only an empty first page swaps in the empty text; a later empty page keeps the rows
        // already shown.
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
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the watcher that initView adds, so each created view adds it exactly once.
        etSearch.removeTextChangedListener(textWatcher);
    }
}
