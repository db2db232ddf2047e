/*
 * Shows a paged, pull-to-refresh list of track bills and lets the user narrow it by a search
 * keyword, a date range, departure and arrival stations, and a bill status. All filters write into
 * one shared GetTrackBillListParam, mParam, and every reload hands that same object to the
 * presenter, which answers through the ITrackBillView callbacks near the end of the file. Date and
 * station picks are held in temporary state and reach mParam only when the matching confirm button
 * is pressed, while keyword and status changes reach it at once. Station toggles arrive as
 * DeliverStationEvent posts and bill taps as CheckSheetDetailEvent, so the activity registers with
 * EventBus in onCreate and unregisters in onDestroy.
 */
package com.talbera.weipeilogistics.trackBill;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.liangmutian.mypicker.DatePickerDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.DateRange;
import com.talbera.logisticscore.domain.DeliverStationInfo;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.status.TrackBillStatus;
import com.talbera.logisticscore.param.GetTrackBillListParam;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.event.CheckSheetDetailEvent;
import com.talbera.weipeilogistics.event.DeliverStationEvent;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.utils.SoftInputUtils;
import com.talbera.weipeilogistics.widget.ExpandableLayout;
import com.talbera.weipeilogistics.widget.popupwindow.DeliverStationPopupWindow;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 运单列表页面
 */
public class TrackBillListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        ITrackBillContract.ITrackBillView{

    /**
     * 查询框选择状态类型
     */
    private static enum FilterType {
        /**
         * Each constant marks which of the three filter panels is open: at most one flag is true,
         * and NONE leaves all three closed. The date, district and status button handlers pass all
         * three flags to their toggle methods, so moving to a constant opens one panel and closes
         * the other two in a single step.
         */
        DATE(true, false, false),
        DISTRICT(false, true, false),
        STATUS(false, false, true),
        NONE(false, false, false);

        /** 日期选择框是否为打开状态 */
        private boolean isDateFilterOpen;
        /** 区域选择框是否为打开状态 */
        private boolean isDistrictFilterOpen;
        /** 状态选择框是否为打开状态 */
        private boolean isStatusFilterOpen;

        FilterType(boolean isDateFilterOpen, boolean isDistrictFilterOpen, boolean isStatusFilterOpen) {
            this.isDateFilterOpen = isDateFilterOpen;
            this.isDistrictFilterOpen = isDistrictFilterOpen;
            this.isStatusFilterOpen = isStatusFilterOpen;
        }

        public boolean isDateFilterOpen() {
            return isDateFilterOpen;
        }

        public boolean isDistrictFilterOpen() {
            return isDistrictFilterOpen;
        }

        public boolean isStatusFilterOpen() {
            return isStatusFilterOpen;
        }
    }

    @BindView(R.id.tv_empty_text)
    TextView mTvEmptyText;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.tv_printer)
    TextView mTvPrinter;

    @BindView(R.id.rv_bill_list)
    RecyclerView mRvBillList;

    @BindView(R.id.srl_bill_list)
    SwipeRefreshLayout mSrlBillList;

    @BindView(R.id.el_date)
    ExpandableLayout mElDate;

    @BindView(R.id.el_district)
    ExpandableLayout mElDistrict;

    @BindView(R.id.el_status)
    ExpandableLayout mElStatus;

    @BindView(R.id.li_date_select_root)
    LinearLayout mLiDateSelectRoot;

    @BindView(R.id.view_shade_date)
    View mViewShadeDate;

    @BindView(R.id.li_district_root)
    LinearLayout mLiDistrictRoot;

    @BindView(R.id.view_shade_district)
    View mViewShadeDistrict;

    @BindView(R.id.tv_start_date)
    TextView mTvStartDate;

    @BindView(R.id.tv_end_date)
    TextView mTvEndDate;

    @BindView(R.id.et_search)
    EditText mEtSearch;

    @BindView(R.id.iv_arrow_1)
    ImageView mIvArrow1;

    @BindView(R.id.iv_arrow_2)
    ImageView mIvArrow2;

    @BindView(R.id.tv_start_district_title)
    TextView mTvStartDistrictTitle;

    @BindView(R.id.tv_to_station_title)
    TextView mTvToStationTitle;

    @BindView(R.id.li_status_select_root)
    LinearLayout mLiStatusSelectRoot;

    @BindView(R.id.view_shade_status)
    View mViewShadeStatus;

    @BindView(R.id.iv_clear_search)
    ImageView mIvClearSearch;

    @BindView(R.id.tv_all_status)
    TextView mTvAllStatus;

    @BindView(R.id.tv_receive_status)
    TextView mTvReceiveStatus;

    @BindView(R.id.tv_get_status)
    TextView mTvGetStatus;

    @BindView(R.id.tv_sign_status)
    TextView mTvSignStatus;

    @BindView(R.id.tv_back_sheet)
    TextView mTvBackSheet;

    @BindView(R.id.tv_confirm_status)
    TextView mTvConfirmStatus;

    @BindView(R.id.tv_pause_status)
    TextView mTvPauseStatus;

    @BindView(R.id.tv_complete_status)
    TextView mTvCompleteStatus;

    @BindView(R.id.tv_cancel_status)
    TextView mTvCancelStatus;

    @BindView(R.id.rl_start_date)
    RelativeLayout mRlStartDate;

    @BindView(R.id.rl_end_date)
    RelativeLayout mRlEndDate;

    @BindView(R.id.btn_date_confirm)
    Button mBtnDateConfirm;

    @BindView(R.id.btn_date_reset)
    Button mBtnDateReset;

    @BindView(R.id.btn_station_filter_confirm)
    Button mBtnStationFilterConfirm;

    @BindView(R.id.btn_station_filter_reset)
    Button mBtnStationFilterReset;

    @BindView(R.id.iv_more)
    ImageView mIvMore;

    @BindView(R.id.iv_arrow_right)
    ImageView mIvArrowRight;

    @BindView(R.id.iv_arrow_left)
    ImageView mIvArrowLeft;

    @BindView(R.id.activity_track_bill_list)
    LinearLayout mActivityTrackBillList;

    /** 记录当前选择框状态 */
    private TrackBillListActivity.FilterType mCurrentFilterType = FilterType.NONE;

    /** 是否有展开的选择框 */
    private boolean mIsFilterOpen ;

    /**
     * Created in initData before the layout is inflated and attached to the RecyclerView in
     * initView; the scroll listener reads its isLoadMore flag to decide whether to ask for another
     * page.
     */
    private TrackBillListAdapter mAdapter;

    /** 控制运单加载进度 */
    private boolean mIsLoading;

    /**
     * Assigned in initView only after the scroll listener has been added; the listener reads it
     * only inside scroll callbacks, which come after the list is laid out with this manager.
     */
    private LinearLayoutManager mLayoutManager;

    /**
     * Built in initData with this activity as its view; every list request and next-page load goes
     * through it.
     */
    private ITrackBillContract.ITrackBillPresenter mPresenter;

    /**
     * 保存请求参数
     */
    private GetTrackBillListParam mParam;

    /**
     * 临时选择的时间区间
     */
    private DateRange mTempDateRange;

    /**
     * 用于让图片旋转，不需要改变
     */
    private final Matrix originalMatrix = new Matrix();

    /**
     * Set in initData to a 180-degree turn about the centre of the down-arrow drawable's bounds.
     */
    private final Matrix rotateMatrix = new Matrix();


    /**
     * Working copy of all departure stations with their check flags, handed to the popup while it
     * is open and updated by onEvent. The pre lists hold the state last confirmed in the popup and
     * the chose lists hold the picked stations; opening the popup copies the confirmed lists into
     * the working ones, and confirming copies them back, so cancelling the popup leaves the
     * confirmed state as it was.
     */
    private List<DeliverStationInfo> fromStationList=new ArrayList<>();

    /** 记录的之前选择的可选择的出发城市列表 */
    private List<DeliverStationInfo> preFromStationList=new ArrayList<>();

    /** 记录之前选择的出发城市 */
    private List<DeliverStationInfo> choseFromStationList=new ArrayList<>();

    /**
     * Departure stations picked as of the last popup confirm; opening the popup seeds
     * choseFromStationList from it, and resetPreStationInfo rebuilds it from mParam.mFromStations.
     */
    private List<DeliverStationInfo> preChoseFromStationList=new ArrayList<>();

    /**
     * Arrival-side counterpart of fromStationList; the four arrival lists play the same working
     * and confirmed roles as the departure lists.
     */
    private List<DeliverStationInfo> toStationList=new ArrayList<>();

    /**
     * All arrival stations with the flags last confirmed; when it is empty the arrival button
     * shows a toast instead of the popup.
     */
    private List<DeliverStationInfo> preToStationList=new ArrayList<>();

    /**
     * Arrival stations picked in the current popup session; onConfirmStationFilter turns this
     * list, not the confirmed one, into mParam.mToStations.
     */
    private List<DeliverStationInfo> choseToStationList=new ArrayList<>();

    /**
     * Arrival stations picked as of the last popup confirm; resetPreStationInfo rebuilds it from
     * mParam.mToStations.
     */
    private List<DeliverStationInfo> preChoseToStationList=new ArrayList<>();

    /** 搜索时输入框监听 */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Runs after every edit, including the setText(null) from the clear icon, and calls
        // requestGetTrackBillList once per edit with no delay between edits.
        @Override
        public void afterTextChanged(Editable s) {
            // The icon follows the raw text, so text made only of spaces still shows it although
            // the keyword stored below is empty.
            if (StringUtils.isNotEmpty(s)) {
                mIvClearSearch.setVisibility(View.VISIBLE);
            } else {
                mIvClearSearch.setVisibility(View.GONE);
            }

            String text = s.toString();
            // trimToEmpty never returns null, so once the box is cleared mParam.keyword becomes an
            // empty string rather than null.
            text = StringUtils.trimToEmpty(text);
            mParam.keyword = text;
            requestGetTrackBillList();

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData builds only non-view objects (adapter, presenter, mParam), so it can run before
        // setContentView; mParam must exist before resetStationInfoText and the first request use
        // it.
        initData();
        setContentView(R.layout.activity_track_bill_list_new);
        // Registered before any station popup or bill row can post events; the matching unregister
        // is in onDestroy.
        EventBus.getDefault().register(this);
        // Binding must follow setContentView and precede the reset and init calls below, which all
        // touch bound views.
        ButterKnife.bind(this);
        // resetStationInfo fills the confirmed station lists from LogisticCache, and
        // resetStationInfoText then starts the screen with no station filter in mParam.
        resetStationInfo();
        resetStationInfoText();
        initView();
        // The first load uses mParam as initData left it, before any filter has been applied.
        requestGetTrackBillList();
    }

    private void initData() {
        // The drawable is loaded only for its bounds, whose centre becomes the pivot of
        // rotateMatrix.
        Drawable drawable = getResources().getDrawable(R.drawable.disclosure_indicator_adown);
        Rect r = drawable.getBounds();
        int x = r.centerX();
        int y = r.centerY();
        mAdapter = new TrackBillListAdapter(this);
        rotateMatrix.setRotate(180, x, y);

        mPresenter = new TrackBillListPresenter(this);

        mParam = new GetTrackBillListParam();

    }

    private void initView() {
        // 设置标题栏
        mTvTitle.setText("运单查询");
        mIvBack.setVisibility(View.VISIBLE);
        mTvPrinter.setVisibility(View.GONE);

        mTvEmptyText.setText("暂无运单");

        mSrlBillList.setColorSchemeResources(R.color.blue_main);
        mSrlBillList.setOnRefreshListener(this);
        // The spinner's end offset is 24dp converted to pixels for this screen, so on a display
        // with density 2.0 it sits 48 px from the top.
        mSrlBillList.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        mRvBillList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change of scroll state, including the start of a drag, hides the keyboard so
                // it does not cover the list while browsing.
                SoftInputUtils.hideSoftInput(TrackBillListActivity.this, mEtSearch);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging is checked only while the adapter allows more pages and the last item is
                // on screen; with 20 items loaded, the last visible position has to be 19 for the
                // sum to equal the count.
                if (mAdapter.isLoadMore()) {
                    /** 查询列表中最底部显示的item的position */
                    int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                    if ((lastVisibleItem + 1) == mAdapter.getItemCount()) {
                        /** 判断SwipeRefreshLayout是否在刷新 */
                        boolean isRefreshing = mSrlBillList.isRefreshing();
                        // While a pull-to-refresh is running no next page is requested; the
                        // adapter is only redrawn.
                        if (isRefreshing) {
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // 控制只有在没有正在进行的加载操作的情况下才进行加载下一页数据的操作
                            if (!mIsLoading) {
                                // mIsLoading is raised by onLoadingBillList and cleared by
                                // onLoadingEnd, so the many onScrolled calls made while the last
                                // row stays visible start only one page load.
                                mPresenter.loadNextPage();
                            }
                        }

                    }
                }
            }
        });
        mLayoutManager = new LinearLayoutManager(this);
        mRvBillList.setLayoutManager(mLayoutManager);
        mRvBillList.setAdapter(mAdapter);

        mElDate.setText("日期");
        mElDistrict.setText("区域");
        mElStatus.setText("状态");

        // 选择框展开或收起时，显示或隐藏对应的选择区域
        mElDate.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
            @Override
            public void onExpand() {
                // Only the panel is shown here; the date shade is shown and hidden by
                // toggleDateSelect and closeAllFilter, unlike the district and status shades,
                // which follow their panels in these listeners.
                mLiDateSelectRoot.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCollapse() {
                mLiDateSelectRoot.setVisibility(View.GONE);
            }
        });
        mElDistrict.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
            @Override
            public void onExpand() {
                mLiDistrictRoot.setVisibility(View.VISIBLE);
                mViewShadeDistrict.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCollapse() {
                mLiDistrictRoot.setVisibility(View.GONE);
                mLiDistrictRoot.setVisibility(View.GONE);
                mViewShadeDistrict.setVisibility(View.GONE);
            }
        });

        mElStatus.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
            @Override
            public void onExpand() {
                mLiStatusSelectRoot.setVisibility(View.VISIBLE);
                mViewShadeStatus.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCollapse() {
                mLiStatusSelectRoot.setVisibility(View.GONE);
                mViewShadeStatus.setVisibility(View.GONE);
            }
        });

        // Collapsing all three at start leaves every panel closed, matching the initial NONE
        // filter type.
        mElDate.collapseView();
        mElDistrict.collapseView();
        mElStatus.collapseView();

        // filter弹出后阻止事件传递
        mLiDateSelectRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Giving the panel a click listener makes it clickable, so taps on its empty parts
                // are consumed here instead of reaching the views beneath it.
                VdsAgent.onClick(this, v);
            }
        });
        mLiDistrictRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });

        SoftInputUtils.hideSoftInput(mEtSearch);
        // Added only after the initial state is set; from here on every edit of the search box
        // triggers a list request.
        mEtSearch.addTextChangedListener(textWatcher);

    }

    /**
     * 恢复站点描述的文字
     */
    private void resetStationInfoText() {
        // Setting both station lists in mParam to null removes the station filter from the next
        // request, and the titles go back to their default text.
        mParam.mFromStations = null;
        mParam.mToStations = null;
        mTvStartDistrictTitle.setText("揽收区域");
        mTvToStationTitle.setText("配送区域");
    }

    /**
     * 恢复默认选中的站点信息
     */
    private void resetStationInfo() {
        // All eight lists are emptied, then only the two confirmed full lists are refilled; the
        // working and picked lists stay empty until a popup opens or resetPreStationInfo copies
        // into them.
        fromStationList.clear();
        preFromStationList.clear();
        choseFromStationList.clear();
        preChoseFromStationList.clear();
        toStationList.clear();
        preToStationList.clear();
        choseToStationList.clear();
        preChoseToStationList.clear();
        // With no cached stations both confirmed lists stay empty, and both station buttons then
        // show a toast instead of a popup.
        if(LogisticCache.getStationInfos()!=null&&LogisticCache.getStationInfos().size()>0) {
            for (StationInfo data : LogisticCache.getStationInfos()) {
                // Separate DeliverStationInfo objects are made for the departure and arrival
                // sides, so checking a station on one side leaves it unchecked on the other.
                DeliverStationInfo deliverStationInfo1 = new DeliverStationInfo();
                deliverStationInfo1.setStationInfo(data);
                deliverStationInfo1.setCheck(false);
                preFromStationList.add(deliverStationInfo1);

                DeliverStationInfo deliverStationInfo2 = new DeliverStationInfo();
                deliverStationInfo2.setStationInfo(data);
                deliverStationInfo2.setCheck(false);
                preToStationList.add(deliverStationInfo2);
            }
        }
    }

    @OnClick(R.id.iv_clear_search)
    public void clearKeyWord(View v) {
        // Setting null text fires the watcher, which hides this icon and reloads with an empty
        // keyword.
        mEtSearch.setText(null);
    }

    @OnClick(R.id.iv_back)
    public void back(View v) {
        finish();
    }

    @OnClick(R.id.el_date)
    public void onClickDateButton(View v) {
        // Tapping the button of the panel already open closes it; otherwise the date panel opens
        // and any other panel closes. After closeAllFilter the type is null, which also differs
        // from DATE here, so the next tap opens the panel.
        if(mCurrentFilterType == FilterType.DATE) {
            mCurrentFilterType = FilterType.NONE;
            mIsFilterOpen = false;
        } else {
            mCurrentFilterType = FilterType.DATE;
            mIsFilterOpen = true;
        }
        // All three toggles run so the other two panels close; toggleDistrictSelect(false) only
        // collapses and leaves station state alone.
        toggleDateSelect(mCurrentFilterType.isDateFilterOpen());
        toggleDistrictSelect(mCurrentFilterType.isDistrictFilterOpen());
        toggleStatusSelect(mCurrentFilterType.isStatusFilterOpen());
    }

    @OnClick(R.id.el_district)
    public void onClickDistrictButton(View v) {
        if(mCurrentFilterType == FilterType.DISTRICT) {
            mCurrentFilterType = FilterType.NONE;
            mIsFilterOpen = false;
        } else {
            mCurrentFilterType = FilterType.DISTRICT;
            mIsFilterOpen = true;
        }
        toggleDateSelect(mCurrentFilterType.isDateFilterOpen());
        // Opening the district panel makes toggleDistrictSelect call resetPreStationInfo, which
        // drops any station picks not applied to mParam and restores the applied ones.
        toggleDistrictSelect(mCurrentFilterType.isDistrictFilterOpen());
        toggleStatusSelect(mCurrentFilterType.isStatusFilterOpen());
    }

    @OnClick(R.id.rl_start_station)
    public void onClickStartStationButton(View v) {
        // With no confirmed station list to offer, only a toast is shown.
        if(preFromStationList==null||preFromStationList.isEmpty()){
            showToastMessage("没有可选择站点");
        }else {
            // Fresh working copies are made from the confirmed lists, so toggles in the popup,
            // delivered through onEvent, change only the working lists until confirm.
            recordFromStationList(preFromStationList);
            recordChoseFromStationList(preChoseFromStationList);
            final DeliverStationPopupWindow popupWindow = new DeliverStationPopupWindow(this);
            popupWindow.setStationData(true, fromStationList);
            popupWindow.onConfirmListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // On popup confirm the working lists become the confirmed ones and the title
                    // is rebuilt; mParam itself is untouched until onConfirmStationFilter.
                    recordPreChoseFromStationList();
                    recordPreFromStationList();
                    displayFromStationInfo(preChoseFromStationList);
                    popupWindow.dismiss();
                }
            });
            popupWindow.onCancelListener();
            popupWindow.show(v);
        }
    }

    private void displayFromStationInfo(List<DeliverStationInfo> preChoseFromStationList) {
        StringBuilder stationInfoBuilder=new StringBuilder();
        // The title shows the first station's name plus ' 等' when two or more are picked, so picks
        // A and B give 'A 等'. If the first entry has no StationInfo the title becomes empty text,
        // and an empty list restores the default title.
        if(preChoseFromStationList.size()>0){
            StationInfo info=preChoseFromStationList.get(0).getStationInfo();
            if(info!=null){
                stationInfoBuilder.append(info.getName());
                if(preChoseFromStationList.size()>1){
                    stationInfoBuilder.append(" 等");
                }
            }
            mTvStartDistrictTitle.setText(stationInfoBuilder);
        }else {
            mTvStartDistrictTitle.setText("揽收区域");
        }
    }

    /**
     * Replaces fromStationList with new DeliverStationInfo objects that carry the same check flag
     * and share the same StationInfo, so later flag changes on the working list leave the source
     * list's entries alone. The parameter shadows the field of the same name.
     */
    private void recordFromStationList(List<DeliverStationInfo> preFromStationList) {
        List<DeliverStationInfo> data=new ArrayList<>();
        for(DeliverStationInfo info : preFromStationList){
            DeliverStationInfo deliverStationInfo=new DeliverStationInfo();
            deliverStationInfo.setCheck(info.isCheck());
            deliverStationInfo.setStationInfo(info.getStationInfo());
            data.add(deliverStationInfo);
        }
        // The copy is collected before clearing, so even passing fromStationList itself would not
        // empty it.
        fromStationList.clear();
        fromStationList.addAll(data);
    }

    /**
     * Same copy step for the picked departure list: new entries with the same flag and StationInfo
     * replace choseFromStationList.
     */
    private void recordChoseFromStationList(List<DeliverStationInfo> preChoseFromStationList) {
        List<DeliverStationInfo> data=new ArrayList<>();
        for(DeliverStationInfo info : preChoseFromStationList){
            DeliverStationInfo deliverStationInfo=new DeliverStationInfo();
            deliverStationInfo.setCheck(info.isCheck());
            deliverStationInfo.setStationInfo(info.getStationInfo());
            data.add(deliverStationInfo);
        }
        choseFromStationList.clear();
        choseFromStationList.addAll(data);
    }

    /**
     * Refills preChoseFromStationList from the entries of choseFromStationList, called when the
     * departure popup is confirmed.
     */
    private void recordPreChoseFromStationList(){
        List<DeliverStationInfo> data=new ArrayList<>();
        for(DeliverStationInfo info : choseFromStationList){
            DeliverStationInfo deliverStationInfo=new DeliverStationInfo();
            deliverStationInfo.setCheck(info.isCheck());
            deliverStationInfo.setStationInfo(info.getStationInfo());
            data.add(info);
        }
        preChoseFromStationList.clear();
        preChoseFromStationList.addAll(data);
    }

    /**
     * Saves the popup's working departure flags as the confirmed full list, using new
     * DeliverStationInfo objects.
     */
    private void recordPreFromStationList() {
        List<DeliverStationInfo> data=new ArrayList<>();
        for(DeliverStationInfo info : fromStationList){
            DeliverStationInfo deliverStationInfo=new DeliverStationInfo();
            deliverStationInfo.setCheck(info.isCheck());
            deliverStationInfo.setStationInfo(info.getStationInfo());
            data.add(deliverStationInfo);
        }
        preFromStationList.clear();
        preFromStationList.addAll(data);
    }

    @Subscribe
    public void onEvent(DeliverStationEvent event){
        DeliverStationInfo info=event.getStationInfo();
        if(info!=null){
            if(event.isFromStation()){
                if(info.isCheck()){
                    choseFromStationList.add(info);
                }else{
                    choseFromStationList.remove(info);
                }
                //使预选列表状态与选中状态一致
                for(DeliverStationInfo stationInfo:fromStationList){
                    // Entries are matched by station id, not by object, because the working list
                    // holds copies made when the popup opened.
                    if(info.getStationInfo()!=null&&stationInfo.getStationInfo()!=null
                            &&stationInfo.getStationInfo().getId()==info.getStationInfo().getId()){
                        stationInfo.setCheck(info.isCheck());
                    }
                }
            }else {
                if(info.isCheck()){
                    choseToStationList.add(info);
                }else{
                    choseToStationList.remove(info);
                }

                //使预选列表状态与选中状态一致
                for(DeliverStationInfo stationInfo:toStationList){
                    if(info.getStationInfo()!=null&&stationInfo.getStationInfo()!=null
                            &&stationInfo.getStationInfo().getId()==info.getStationInfo().getId()){
                        stationInfo.setCheck(info.isCheck());
                    }
                }
            }
        }

    }


    @OnClick(R.id.rl_to_station)
    public void onClickToStationButton(View v) {
        // Arrival counterpart of the departure button: toast when nothing is available, otherwise
        // working copies are made and the popup is opened on them.
        if(preToStationList==null||preToStationList.isEmpty()){
            showToastMessage("没有可选择站点");
        }else {
            recordToStationList(preToStationList);
            recordChoseToStationList(preChoseToStationList);
            final DeliverStationPopupWindow popupWindow = new DeliverStationPopupWindow(this);
            popupWindow.setStationData(false, toStationList);
            popupWindow.onConfirmListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The title is built from choseToStationList, which at this point holds the
                    // same picks just saved into preChoseToStationList.
                    recordPreChoseToStationList();
                    recordPreToStationList();
                    displayToStationInfo(choseToStationList);
                    popupWindow.dismiss();
                }
            });
            popupWindow.onCancelListener();
            popupWindow.show(v);
        }
    }

    private void displayToStationInfo(List<DeliverStationInfo> choseToStationList) {
        StringBuilder stationInfoBuilder=new StringBuilder();
        // Same title rule as the departure side: first name plus ' 等' for two or more picks,
        // default text when the list is empty.
        if(choseToStationList.size()>0){
            StationInfo info=choseToStationList.get(0).getStationInfo();
            if(info!=null){
                stationInfoBuilder.append(info.getName());
                if(choseToStationList.size()>1){
                    stationInfoBuilder.append(" 等");
                }
            }
            mTvToStationTitle.setText(stationInfoBuilder);
        }else {
            mTvToStationTitle.setText("配送区域");
        }
    }

    /**
     * Arrival counterpart of recordFromStationList: new entries with the same flag and StationInfo
     * replace toStationList.
     */
    private void recordToStationList(List<DeliverStationInfo> preToStationList) {
        List<DeliverStationInfo> data=new ArrayList<>();
        for(DeliverStationInfo info : preToStationList){
            DeliverStationInfo deliverStationInfo=new DeliverStationInfo();
            deliverStationInfo.setCheck(info.isCheck());
            deliverStationInfo.setStationInfo(info.getStationInfo());
            data.add(deliverStationInfo);
        }
        toStationList.clear();
        toStationList.addAll(data);
    }

    /**
     * Arrival counterpart of recordChoseFromStationList; the copy is collected before
     * choseToStationList is cleared.
     */
    private void recordChoseToStationList(List<DeliverStationInfo> preChoseToStationList) {
        List<DeliverStationInfo> data=new ArrayList<>();
        for(DeliverStationInfo info : preChoseToStationList){
            DeliverStationInfo deliverStationInfo=new DeliverStationInfo();
            deliverStationInfo.setCheck(info.isCheck());
            deliverStationInfo.setStationInfo(info.getStationInfo());
            data.add(deliverStationInfo);
        }
        choseToStationList.clear();
        choseToStationList.addAll(data);
    }

    /**
     * Refills preChoseToStationList from the entries of choseToStationList when the arrival popup
     * is confirmed.
     */
    private void recordPreChoseToStationList() {
        List<DeliverStationInfo> data=new ArrayList<>();
        for(DeliverStationInfo info : choseToStationList){
            DeliverStationInfo deliverStationInfo=new DeliverStationInfo();
            deliverStationInfo.setCheck(info.isCheck());
            deliverStationInfo.setStationInfo(info.getStationInfo());
            data.add(info);
        }
        preChoseToStationList.clear();
        preChoseToStationList.addAll(data);
    }

    /**
     * Saves the popup's working arrival flags as the confirmed full list, using new
     * DeliverStationInfo objects.
     */
    private void recordPreToStationList() {
        List<DeliverStationInfo> data=new ArrayList<>();
        for(DeliverStationInfo info : toStationList){
            DeliverStationInfo deliverStationInfo=new DeliverStationInfo();
            deliverStationInfo.setCheck(info.isCheck());
            deliverStationInfo.setStationInfo(info.getStationInfo());
            data.add(deliverStationInfo);
        }
        preToStationList.clear();
        preToStationList.addAll(data);
    }

    @OnClick(R.id.el_status)
    public void onClickStatusButton(View v) {
        // Same toggle rule as the date button, for the status panel; closing it this way keeps the
        // current status filter, since only displayStatusSelect changes it.
        if(mCurrentFilterType == FilterType.STATUS) {
            mCurrentFilterType = FilterType.NONE;
            mIsFilterOpen = false;
        } else {
            mCurrentFilterType = FilterType.STATUS;
            mIsFilterOpen = true;
        }
        toggleDateSelect(mCurrentFilterType.isDateFilterOpen());
        toggleDistrictSelect(mCurrentFilterType.isDistrictFilterOpen());
        toggleStatusSelect(mCurrentFilterType.isStatusFilterOpen());
    }

    @OnClick(R.id.rl_start_date)
    public void onClickStartDate(View v) {

        // The picker offers years from 2000 up to the current year.
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        Calendar currentDate = Calendar.getInstance(Locale.CHINA);
        int currentYear = currentDate.get(Calendar.YEAR);
        int currentMonth = currentDate.get(Calendar.MONTH);
        builder.setMaxYear(currentYear);
        builder.setMinYear(2000);

        boolean isSuccess = false;
        // Only a start date already applied in mParam preselects the picker; an unconfirmed pick
        // in mTempDateRange is not used. If none is applied or it fails to parse, the picker opens
        // on yesterday.
        if(mParam.dateRange != null) {
            isSuccess = initDatePicker(mParam.dateRange.startDate, builder);
        }

        if(!isSuccess) {
            Calendar c = Calendar.getInstance(Locale.CHINA);
            // Subtracting one day rolls back across month and year ends, so on the first of a
            // month it lands on the last day of the previous month.
            c.add(Calendar.DAY_OF_MONTH, -1);
            builder.setSelectYear(c.get(Calendar.YEAR));
            builder.setSelectMonth(c.get(Calendar.MONTH));
            builder.setSelectDay(c.get(Calendar.DATE));
        }

        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] selectDates) {
                // selectDates holds year, month and day with the month treated as 1-based, so a
                // picked month of 1 becomes Calendar.MONTH 0 below.
                int selectYear = selectDates[0];
                int selectMonth = selectDates[1];
                int selectDay = selectDates[2];
                Calendar c = Calendar.getInstance(Locale.CHINA);
                c.set(Calendar.YEAR, selectYear);
                c.set(Calendar.MONTH, selectMonth - 1);
                c.set(Calendar.DATE, selectDay);

                // Picks are kept in mTempDateRange, created on the first pick, and reach mParam
                // only through confirmDateFilter; the text view shows the pick at once.
                DateRange tempDateRange = mTempDateRange;
                if (tempDateRange == null) {
                    tempDateRange = new DateRange();
                    mTempDateRange = tempDateRange;
                }
                tempDateRange.startDate = DateFormatUtils.format(c, "yyyy-MM-dd");
                mTvStartDate.setText(tempDateRange.startDate);
                Logger.e("onClickStartDate.onDateSelected() -- mTempDateRange is " + String.valueOf(mTempDateRange));
            }

            @Override
            public void onCancel() {

            }
        });

        DatePickerDialog dialog = builder.create();
        // A DatePickerDialog that is a Dialog is shown through VdsAgent.showDialog; otherwise its
        // own show is called.
        if (dialog instanceof Dialog) {
            VdsAgent.showDialog((Dialog) dialog);
        } else {
            dialog.show();
        }
    }

    /**
     * Tapping the dimmed area closes all panels but keeps mTempDateRange, so unconfirmed picks
     * stay in the text views and are applied by a later confirm.
     */
    @OnClick(R.id.view_shade_date)
    public void clickShadeDate(View view) {
        closeAllFilter();
    }

    @OnClick(R.id.view_shade_district)
    public void clickShadeDistrict(View view) {
        //点击阴影区域时，收起选择框，并回到处于选择状态的站点位置
        resetPreStationInfo();
        closeAllFilter();
    }

    private void resetPreStationInfo() {
        // mParam's lists are read first; resetStationInfo below clears only the local lists, not
        // these.
        List<StationInfo> from=mParam.mFromStations;
        List<StationInfo> to=mParam.mToStations;
        //初始化各个部分选择列表
        resetStationInfo();
        //设置出发选择状态
        if(from!=null&&from.size()>0){
            // Each applied station becomes a checked entry in the confirmed picked list, and every
            // entry with the same id in the confirmed full list is checked; a station missing from
            // the cache is still listed as picked.
            for(StationInfo fromInfo: from){
                DeliverStationInfo deliverStationInfo=new DeliverStationInfo();
                deliverStationInfo.setStationInfo(fromInfo);
                deliverStationInfo.setCheck(true);
                preChoseFromStationList.add(deliverStationInfo);

                for(DeliverStationInfo temp:preFromStationList){
                    if(temp.getStationInfo().getId()==fromInfo.getId()){
                        temp.setCheck(true);
                    }
                }
            }
            // The working lists are refreshed only when something was applied; otherwise
            // resetStationInfo has already left them empty.
            recordChoseFromStationList(preChoseFromStationList);
            recordFromStationList(preFromStationList);
        }
        // Called even when nothing is applied, so the title falls back to its default text.
        displayFromStationInfo(preChoseFromStationList);

        //设置到达选择状态
        if(to!=null&&to.size()>0){
            for(StationInfo toInfo: to){
                DeliverStationInfo deliverStationInfo=new DeliverStationInfo();
                deliverStationInfo.setStationInfo(toInfo);
                deliverStationInfo.setCheck(true);
                preChoseToStationList.add(deliverStationInfo);

                for(DeliverStationInfo temp:preToStationList){
                    if(temp.getStationInfo().getId()==toInfo.getId()){
                        temp.setCheck(true);
                    }
                }
            }
            // Same restore step for the arrival side, driven by mParam.mToStations.
            recordChoseToStationList(preChoseToStationList);
            recordToStationList(preToStationList);
        }
        displayToStationInfo(preChoseToStationList);
    }

    @OnClick(R.id.view_shade_status)
    public void clickShadeStatus(View view) {
        closeAllFilter();
    }

    private void closeAllFilter() {
        // Every panel and shade is hidden directly rather than through the collapse listeners,
        // which leave the date shade alone.
        mLiDistrictRoot.setVisibility(View.GONE);
        mLiDateSelectRoot.setVisibility(View.GONE);
        mLiStatusSelectRoot.setVisibility(View.GONE);
        mViewShadeDate.setVisibility(View.GONE);
        mViewShadeDistrict.setVisibility(View.GONE);
        mViewShadeStatus.setVisibility(View.GONE);

        mIsFilterOpen = false;
        // The type becomes null, not NONE; the button handlers only compare it with ==, so the
        // next tap on any filter button opens that panel.
        mCurrentFilterType = null;

        mElDate.collapseView();
        mElDistrict.collapseView();
        mElStatus.collapseView();
    }

    /**
     * 点击运单查看运单详情
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotoCheckSheetDetail(CheckSheetDetailEvent event) {
        // Delivered on the main thread because it touches views. A bill tap while a panel is open
        // only closes the panels and does not open the bill.
        if (mIsFilterOpen) {
            closeAllFilter();
            return;
        }
        TrackBillData billData = event.mSheet;
        // The detail screen is opened with the bill's sheet number.
        DeliverySheetDetailActivity.actionIntent(this, billData.getSheetNo());
    }

    @OnClick(R.id.btn_date_confirm)
    public void onClickConfirmDateFilter(View v) {
        mCurrentFilterType = FilterType.NONE;
        // mTempDateRange stays set after confirming, so a later pick of only one end keeps the
        // other end from before.
        confirmDateFilter();
        // update button text
        displayDateRangeText(mParam.dateRange);
        requestGetTrackBillList();
        closeAllFilter();
    }

    @OnClick(R.id.btn_station_filter_confirm)
    public void onConfirmStationFilter(View view){
        mCurrentFilterType = FilterType.NONE;
        // Each picked entry's StationInfo is collected into new lists for mParam; with nothing
        // picked the lists are empty rather than null, unlike after a reset.
        List<StationInfo> fromInfos=new ArrayList<>();
        //把选中的站点保存到请求参数
        for(DeliverStationInfo fromInfo: choseFromStationList){
            fromInfos.add(fromInfo.getStationInfo());
        }
        mParam.mFromStations=fromInfos;

        List<StationInfo> toInfos=new ArrayList<>();
        //把选中的站点保存到请求参数
        for(DeliverStationInfo toInfo: choseToStationList){
            toInfos.add(toInfo.getStationInfo());
        }
        mParam.mToStations=toInfos;

        requestGetTrackBillList();
        closeAllFilter();
    }

    @OnClick(R.id.btn_station_filter_reset)
    public void onStationFilterReset(View view){
        mCurrentFilterType = FilterType.NONE;
        // Collapses the district panel, clears local station state, titles and mParam's station
        // lists, then reloads with no station filter.
        toggleDistrictSelect(false);
        resetStationInfo();
        resetStationInfoText();
        requestGetTrackBillList();
        closeAllFilter();
    }

    @OnClick(R.id.btn_date_reset)
    public void onClickResetDateFilter(View view) {
        mCurrentFilterType = FilterType.NONE;
        // Dropping mTempDateRange before confirmDateFilter makes it set mParam.dateRange to null,
        // which resets the label and clears both date texts.
        mTempDateRange = null;
        mIsFilterOpen = false;
        confirmDateFilter();
        // update button text
        displayDateRangeText(mParam.dateRange);
        requestGetTrackBillList();
        closeAllFilter();
    }

    private void confirmDateFilter() {
        // A new DateRange is stored in mParam, so later picks, which change mTempDateRange in
        // place, leave the applied range alone until the next confirm. Either end can still be
        // null when only one date was picked.
        if (mTempDateRange == null) {
            mParam.dateRange = null;
        } else {
            mParam.dateRange = new DateRange();
            mParam.dateRange.startDate = mTempDateRange.startDate;
            mParam.dateRange.endDate = mTempDateRange.endDate;
        }
    }

    /**
     * 在日期选择框中显示更新后的日期
     *
     * @param dateRange 用于显示的日期
     */
    private void displayDateRangeText(DateRange dateRange) {
        if(dateRange == null) {
            mElDate.setText("日期");
            mTvStartDate.setText(null);
            mTvEndDate.setText(null);
        } else {
            String startDate = dateRange.startDate;
            String endDate = dateRange.endDate;
            // The label changes only when both ends are set and parse as yyyy-MM-dd; each end is
            // then shown as two-digit month, a dot and two-digit day, joined by a hyphen. With one
            // end missing or unparsable the label keeps its previous text.
            if(!StringUtils.isEmpty(startDate)
                    && !StringUtils.isEmpty(endDate)) {
                try {
                    Date sDate = DateUtils.parseDate(startDate, "yyyy-MM-dd");
                    Date eDate = DateUtils.parseDate(endDate, "yyyy-MM-dd");
                    startDate = DateFormatUtils.format(sDate, "MM.dd");
                    endDate = DateFormatUtils.format(eDate, "MM.dd");
                    mElDate.setText(startDate + "-" + endDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 初始化选择日期控件 Date picker
     * @param dateString 日期文字
     * @param builder DatePicker builder
     * @return 是否初始化成功
     */
    private boolean initDatePicker(String dateString, DatePickerDialog.Builder builder) {
        // Returns true only when dateString is non-empty and parses as yyyy-MM-dd, presetting the
        // picker to that day with the month taken 0-based from Calendar. A failure leaves the
        // builder's selection unset and returns false, so the caller applies its own default.
        boolean isSuccess = false;
        if (!StringUtils.isEmpty(dateString)) {
            try {
                Date currentDate = DateUtils.parseDate(dateString, "yyyy-MM-dd");
                Calendar c = Calendar.getInstance(Locale.CHINA);
                c.setTime(currentDate);
                builder.setSelectYear(c.get(Calendar.YEAR));
                builder.setSelectMonth(c.get(Calendar.MONTH));
                builder.setSelectDay(c.get(Calendar.DAY_OF_MONTH));
                isSuccess = true;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    @OnClick(R.id.rl_end_date)
    public void onClickEndDate(View v) {

        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        Calendar currentDate = Calendar.getInstance(Locale.CHINA);
        int currentYear = currentDate.get(Calendar.YEAR);
        int currentMonth = currentDate.get(Calendar.MONTH);
        builder.setMaxYear(currentYear);
        builder.setMinYear(2000);

        boolean isSuccess = false;
        if(mParam.dateRange != null) {
            // Mirrors the start picker but preselects the applied end date and falls back to
            // today.
            isSuccess = initDatePicker(mParam.dateRange.endDate, builder);
        }

        if(!isSuccess) {
            Calendar c = Calendar.getInstance(Locale.CHINA);
            c.setTime(new Date());
            builder.setSelectYear(c.get(Calendar.YEAR));
            builder.setSelectMonth(c.get(Calendar.MONTH));
            builder.setSelectDay(c.get(Calendar.DATE));
        }

        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] selectDates) {
                int selectYear = selectDates[0];
                int selectMonth = selectDates[1];
                int selectDay = selectDates[2];
                Calendar c = Calendar.getInstance(Locale.CHINA);
                c.set(Calendar.YEAR, selectYear);
                c.set(Calendar.MONTH, selectMonth - 1);
                c.set(Calendar.DATE, selectDay);

                // Same 1-based month handling as the start picker; the formatted day goes into
                // mTempDateRange.endDate and is applied only on confirm.
                DateRange tempDateRange = mTempDateRange;
                if (tempDateRange == null) {
                    tempDateRange = new DateRange();
                    mTempDateRange = tempDateRange;
                }
                tempDateRange.endDate = DateFormatUtils.format(c, "yyyy-MM-dd");
                mTvEndDate.setText(tempDateRange.endDate);
                Logger.e("onClickEndDate.onDateSelected() -- mTempDateRange is " + String.valueOf(mTempDateRange));
            }

            @Override
            public void onCancel() {

            }
        });

        DatePickerDialog dialog = builder.create();
        if (dialog instanceof Dialog) {
            VdsAgent.showDialog((Dialog) dialog);
        } else {
            dialog.show();
        }
    }

    /**
     * 切换日期选择框状态
     */
    private void toggleDateSelect(boolean isSelectOpened) {
        // Opening also shows the date shade, which the date expand listener does not.
        if(isSelectOpened) {
            mElDate.expandView();
            mViewShadeDate.setVisibility(View.VISIBLE);
        } else {
            mElDate.collapseView();
            mViewShadeDate.setVisibility(View.GONE);
        }
    }



    private void expandIcon(View view) {
        // Animates the view's rotation property from 90 to 180 degrees; collapseIcon plays the
        // reverse.
        ObjectAnimator animator  = ObjectAnimator.ofInt(view, "rotation", 90, 180);
        animator.start();
    }

    private void collapseIcon(View view) {
        ObjectAnimator animator  = ObjectAnimator.ofInt(view, "rotation", 180, 90);
        animator.start();
    }


    /**
     * 切换区域选择框状态
     */
    private void toggleDistrictSelect(boolean isSelectOpened) {
        // Each open rebuilds station state from mParam, so picks left unapplied by an earlier
        // visit are dropped.
        if(isSelectOpened) {
            mElDistrict.expandView();
            //设置之前选择的各种状态
            resetPreStationInfo();
        } else {
            mElDistrict.collapseView();
        }
    }


    /**
     * 切换状态选择框状态
     */
    private void toggleStatusSelect(boolean isSelectOpened) {
        if(isSelectOpened) {
            mElStatus.expandView();
        } else {
            mElStatus.collapseView();
        }
    }

    @Override
    public void onRefresh() {
        // A pull reloads with the current mParam, so every applied filter stays in force.
        requestGetTrackBillList();
    }

    @Override
    public void onLoadingBillList() {
        // Shows the spinner and raises mIsLoading, which holds off further next-page requests from
        // the scroll listener.
        mSrlBillList.setRefreshing(true);
        mIsLoading = true;
    }

    @Override
    public void onLoadingEnd() {
        mIsLoading = false;
    }

    @Override
    public void onLoadFailed(String message) {
        showToastMessage(message, false);
        // Stops the spinner and clears mIsLoading so a later scroll to the bottom can ask for a
        // page again.
        mSrlBillList.setRefreshing(false);
        onLoadingEnd();
    }

    @Override
    public void onLoadBillListSuccess(List<TrackBillData> billList, boolean isLastPage) {
        // The spinner and loading flag are reset before the empty check, so a null or empty result
        // still ends the load; such a result leaves the list and empty text as they were.
        mSrlBillList.setRefreshing(false);
        onLoadingEnd();
        if (billList == null || billList.isEmpty()) {
            return;
        }
        mRvBillList.setVisibility(View.VISIBLE);
        mTvEmptyText.setVisibility(View.GONE);
        mAdapter.setData(billList);
        // A last page turns paging off; otherwise reaching the bottom asks the presenter for the
        // next page.
        if (isLastPage) {
            mAdapter.setLoadMore(false);
        } else {
            mAdapter.setLoadMore(true);
        }
    }

    @Override
    public void onLoadEmptyBillList(boolean isFirstPage) {
        // Only an empty first page switches to the empty text; an empty later page keeps the rows
        // already shown.
        if (isFirstPage) {
            mTvEmptyText.setVisibility(View.VISIBLE);
            mRvBillList.setVisibility(View.GONE);
        }
        mSrlBillList.setRefreshing(false);
        onLoadingEnd();
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void requestGetTrackBillList() {
        // Every reload path funnels through here with the same mParam object, so the presenter
        // receives all filters applied so far.
        mPresenter.requestGetTrackBillList(mParam);
    }

    @OnClick(R.id.tv_all_status)
    public void onSelectAllStatus(View view){
        // Selecting all statuses stores null for both flags, unlike the other choices, which store
        // 'true' or 'false'.
        displayStatusSelect(TrackBillStatus.FULL, null, null);
    }

    @OnClick(R.id.tv_receive_status)
    public void onSelectReceiveStatus(View view){
        displayStatusSelect(TrackBillStatus.ACCEPT, "false", "false");
    }

    @OnClick(R.id.tv_get_status)
    public void onSelectGetStatus(View view){
        displayStatusSelect(TrackBillStatus.GET, "false", "false");
    }

    @OnClick(R.id.tv_sign_status)
    public void onSelectSignStatus(View view){
        displayStatusSelect(TrackBillStatus.SIGN, "false", "false");
    }

    @OnClick(R.id.tv_confirm_status)
    public void onSelectConfirmStatus(View view){
        displayStatusSelect(TrackBillStatus.CONFIRM, "false", "true");
    }

    @OnClick(R.id.tv_back_sheet)
    public void onSelectBackSheet(View view){
        displayStatusSelect(TrackBillStatus.BACK_SHEET, "false", "false");
    }

    @OnClick(R.id.tv_pause_status)
    public void onSelectPauseStatus(View view){
        displayStatusSelect(TrackBillStatus.PAUSED, "true", "false");
    }

    @OnClick(R.id.tv_complete_status)
    public void onSelectCompleteStatus(View view){
        displayStatusSelect(TrackBillStatus.COMPLETE, "false", "false");
    }

    @OnClick(R.id.tv_cancel_status)
    public void onSelectCancelStatus(View view){
        displayStatusSelect(TrackBillStatus.CANCEL, "false", "false");
    }

    /**
     * The two flags are stored as strings in mParam: PAUSED sets isPaused to 'true', CONFIRM sets
     * isNeedConfirm to 'true', the other statuses store 'false' for both, and FULL stores null for
     * both.
     */
    private void displayStatusSelect(TrackBillStatus status, String pausedFlag, String confirmFlag) {
        mElStatus.setText(status.getDesc());
        mCurrentFilterType = FilterType.NONE;
        mParam.mStatus = status;
        mParam.isPaused = pausedFlag;
        mParam.isNeedConfirm = confirmFlag;
        // A status applies at once, with no confirm step, and the button label shows the status's
        // description.
        requestGetTrackBillList();
        closeAllFilter();
    }

    @Override
    protected void onDestroy() {
        // The watcher removal and EventBus unregister pair with the setup in initView and onCreate
        // and run before super.onDestroy.
        mEtSearch.removeTextChangedListener(textWatcher);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
