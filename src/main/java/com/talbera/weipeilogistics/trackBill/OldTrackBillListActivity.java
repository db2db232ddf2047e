/*
 * Shows a searchable, pull-to-refresh list of track bills and lets the user narrow it by date
 * range, pickup and delivery area, and status, sending a new request through the presenter each
 * time a filter or the keyword changes. One GetTrackBillListParam, mParam, holds the applied
 * query. Date picks first land in mTempDateRange and are copied into mParam only on confirm. Area
 * picks land in mTempDistrictRange, which the area label is built from, while status and keyword
 * are written straight into mParam. The presenter reports back through the ITrackBillView
 * callbacks, which drive the refresh spinner, the mIsLoading guard, the empty text and the
 * adapter's load-more flag. At most one of the three filter panels is open at a time, tracked by
 * mCurrentFilterType, and while one is open a tapped bill closes the panels instead of opening its
 * detail screen.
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

import com.example.liangmutian.mypicker.DataPickerDialog;
import com.example.liangmutian.mypicker.DatePickerDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.DateRange;
import com.talbera.logisticscore.domain.DistrictRange;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.status.TrackBillStatus;
import com.talbera.logisticscore.param.GetTrackBillListParam;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.event.CheckSheetDetailEvent;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.utils.SoftInputUtils;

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
 * The presenter is built with this activity as its view and calls the on* callbacks below, while
 * onRefresh answers the swipe gesture of mSrlBillList.
 */
public class OldTrackBillListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ITrackBillContract.ITrackBillView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.tv_printer)
    TextView mTvPrinter;

    @BindView(R.id.srl_bill_list)
    SwipeRefreshLayout mSrlBillList;

    @BindView(R.id.rv_bill_list)
    RecyclerView mRvBillList;

    @BindView(R.id.tv_empty_text)
    TextView mTvEmptyText;

    @BindView(R.id.et_search)
    EditText mEtSearch;

    @BindView(R.id.iv_arrow_1)
    ImageView mIvArrow1;

    @BindView(R.id.iv_arrow_2)
    ImageView mIvArrow2;

    @BindView(R.id.btn_date_select)
    LinearLayout mBtnDateSelect;

    @BindView(R.id.btn_status_select)
    LinearLayout mBtnStatusSelect;

    @BindView(R.id.iv_date_select_arrow)
    ImageView mIvDateSelectArrow;

    @BindView(R.id.iv_status_select_arrow)
    ImageView mIvStatusSelectArrow;

    @BindView(R.id.btn_date_confirm)
    Button mBtnDateConfirm;

    @BindView(R.id.btn_date_reset)
    Button mBtnDateReset;

    @BindView(R.id.tv_start_date)
    TextView mTvStartDate;

    @BindView(R.id.rl_start_date)
    RelativeLayout mRlStartDate;

    @BindView(R.id.tv_end_date)
    TextView mTvEndDate;

    @BindView(R.id.rl_end_date)
    RelativeLayout mRlEndDate;

    @BindView(R.id.li_date_select_root)
    LinearLayout mLiDateSelectRoot;

    @BindView(R.id.tv_date_range_text)
    TextView mTvDateRangeText;

    @BindView(R.id.iv_clear_search)
    ImageView ivClearSearch;

    @BindView(R.id.activity_track_bill_list)
    LinearLayout mActivityTrackBillList;

    @BindView(R.id.btn_district_select)
    LinearLayout mBtnDistrictSelect;

    @BindView(R.id.iv_district_select_arrow)
    ImageView mIvDistrictSelectArrow;

    @BindView(R.id.tv_start_district_title)
    TextView mTvStartDistrictTitle;

    @BindView(R.id.li_district_root)
    LinearLayout mLiDistrictRoot;

    @BindView(R.id.iv_arrow_left)
    ImageView mIvArrowLeft;

    @BindView(R.id.iv_arrow_right)
    ImageView mIvArrowRight;

    @BindView(R.id.tv_to_station_title)
    TextView mTvToStationTitle;

    @BindView(R.id.btn_station_filter_confirm)
    Button mBtnStationFilterConfirm;

    @BindView(R.id.btn_station_filter_reset)
    Button mBtnStationFilterReset;

    @BindView(R.id.tv_station_filter_text)
    TextView mTvStationFilterText;

    /**
     * Each shade view sits with its filter panel and is shown and hidden together with it; tapping
     * any shade closes all panels.
     */
    @BindView(R.id.view_shade_date)
    View viewShadeDate;

    @BindView(R.id.view_shade_district)
    View viewShadeDistrict;

    @BindView(R.id.view_shade_status)
    View viewShadeStatus;

    @BindView(R.id.tv_status_select_text)
    TextView mTvStatusSelectText;

    @BindView(R.id.li_status_select_root)
    LinearLayout mLiStatusSelectRoot;

    @BindView(R.id.tv_all_status)
    TextView mTvAllStatus;

    @BindView(R.id.tv_receive_status)
    TextView mTvReceiveStatus;

    @BindView(R.id.tv_get_status)
    TextView tvGetStatus;

    @BindView(R.id.tv_sign_status)
    TextView mTvSignStatus;

    @BindView(R.id.tv_cancel_status)
    TextView mTvCancel;

    @BindView(R.id.tv_back_sheet)
    TextView tvBackSheet;

    @BindView(R.id.tv_confirm_status)
    TextView tvConfirmStatus;

    @BindView(R.id.tv_pause_status)
    TextView tvPauseStatus;
    @BindView(R.id.tv_complete_status)
    TextView mTvComplete;

    // 送达地使用的集合
    private final List<StationInfo> stationList = new ArrayList<>();
    /**
     * Kept in the same order as stationList, so one picker index selects the matching name and
     * StationInfo.
     */
    private final List<String> stationNameList = new ArrayList<>();

    // 起始地使用的集合
    private final List<StationInfo> mFromStationList = new ArrayList<>();
    /**
     * Built in initData from the cached stations in cache order, so index i here names
     * mFromStationList.get(i).
     */
    private final List<String> mFromStationNameList = new ArrayList<>();

    private LinearLayoutManager mLayoutManager;

    private TrackBillListAdapter mAdapter;

    /**
     * The applied query sent with every list request; confirmed dates, status and keyword are
     * written into it before requestGetTrackBillList runs.
     */
    private GetTrackBillListParam mParam;

    /**
     * Identity matrix for a closed panel's arrow; rotateMatrix is the flipped form used while that
     * panel is open.
     */
    private final Matrix originalMatrix = new Matrix();
    private final Matrix rotateMatrix = new Matrix();

    /**
     * True from onLoadingBillList until a load callback ends it; the scroll listener checks it so
     * a next-page load is not started while another is running.
     */
    private boolean mIsLoading;
    /**
     * Set when a filter panel opens and cleared when all close; gotoCheckSheetDetail reads it to
     * choose between closing the panels and opening a bill.
     */
    private boolean mIsFilterOpen;
    private ITrackBillContract.ITrackBillPresenter mPresenter;

    /**
     * Which panel is open. closeAllFilter sets it to null, which the button handlers treat like
     * NONE because they only compare it with == and assign a constant before reading its flags.
     */
    private FilterType mCurrentFilterType = FilterType.NONE;
    /**
     * Date choices made in the pickers but not yet applied; confirmDateFilter copies them into
     * mParam and the date reset handler discards them.
     */
    private DateRange mTempDateRange;
    /**
     * Area choices from the two station pickers, created on the first pick from either; the area
     * label is built from it on confirm, and the area reset sets it back to null.
     */
    private DistrictRange mTempDistrictRange;
    /**
     * First cached station, set in initData only when the cache holds any.
     */
    private StationInfo mFromStation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init
        initData();

        // initData runs first because it touches no views but creates mAdapter, mPresenter and
        // mParam; initView needs those plus the views bound here, so ButterKnife.bind must come
        // before it.
        setContentView(R.layout.activity_track_bill_list);
        ButterKnife.bind(this);
        initView();

        // Registered before the first request so CheckSheetDetailEvent posts from the list reach
        // gotoCheckSheetDetail; onDestroy unregisters.
        EventBus.getDefault().register(this);

        // Needs mPresenter and mParam from initData; the first load goes out with the freshly
        // built mParam, before any filter has been applied.
        requestGetTrackBillList();
        requestGetStations();
    }

    private void initData() {

        // Cleared before refilling so the from-lists mirror the cache and hold no leftovers.
        mFromStationList.clear();
        mFromStationNameList.clear();

        Drawable drawable = getResources().getDrawable(R.drawable.disclosure_indicator_adown);
        Rect bounds = drawable.getBounds();
        // Half the intrinsic width and height give the pivot for rotateMatrix, e.g. a 24 by 24
        // drawable turns about 12, 12.
        int cX = drawable.getIntrinsicWidth() / 2;
        int cY = drawable.getIntrinsicHeight() / 2;

        mAdapter = new TrackBillListAdapter(this);

        // Turns the down arrow 180 degrees about the drawable's intrinsic centre, so an open panel
        // shows an up arrow.
        rotateMatrix.setRotate(180.0f, cX, cY);
        mPresenter = new TrackBillListPresenter(this);

        // Both from-lists are filled by the loop below in one order, so a picker position indexes
        // both; when the cache is null or empty they stay empty and mFromStation stays null.
        List<StationInfo> stationInfos = LogisticCache.getStationInfos();
        if (stationInfos == null || stationInfos.isEmpty()) {
            // 网点列表为空

        } else {

            mFromStationList.addAll(stationInfos);

            mFromStation = stationInfos.get(0);

            for (StationInfo s : stationInfos) {
                mFromStationNameList.add(s.getName());
            }

        }

        mParam = new GetTrackBillListParam();
    }

    private void initView() {

        mTvTitle.setText("运单查询");
        mIvBack.setVisibility(View.VISIBLE);

        mTvPrinter.setVisibility(View.GONE);
        mTvEmptyText.setText("暂无运单");

        mSrlBillList.setColorSchemeResources(R.color.blue_main);
        mSrlBillList.setOnRefreshListener(this);
        // Moves the spinner's end position 24dp down, converted to pixels for the current screen
        // density.
        mSrlBillList.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                24, getResources().getDisplayMetrics()));

        // Any scroll state change hides the search box's soft keyboard; reaching the end of the
        // list in load-more mode asks for the next page.
        mRvBillList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                SoftInputUtils.hideSoftInput(OldTrackBillListActivity.this, mEtSearch);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load-more is tried only while the adapter's flag is on, which
                // onLoadBillListSuccess sets from isLastPage.
                if (mAdapter.isLoadMore()) {
                    int lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
                    // True when the last item is on screen, e.g. with 20 items it fires once
                    // position 19 is visible.
                    if (lastVisiblePosition + 1 == mAdapter.getItemCount()) {
                        boolean isRefreshing = mSrlBillList.isRefreshing();
                        // During a pull-to-refresh no next page is requested; the adapter is only
                        // redrawn.
                        if (isRefreshing) {
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // mIsLoading keeps repeated scroll events from starting a second page
                            // load before the first one ends.
                            if (!mIsLoading) {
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

        // All three arrows start pointing down; the MATRIX scale type makes setImageMatrix take
        // effect, which the toggle methods and closeAllFilter rely on to flip them.
        mIvDateSelectArrow.setImageResource(R.drawable.disclosure_indicator_adown);
        mIvDistrictSelectArrow.setImageResource(R.drawable.disclosure_indicator_adown);
        mIvStatusSelectArrow.setImageResource(R.drawable.disclosure_indicator_adown);

        mIvDateSelectArrow.setScaleType(ImageView.ScaleType.MATRIX);
        mIvDistrictSelectArrow.setScaleType(ImageView.ScaleType.MATRIX);
        mIvStatusSelectArrow.setScaleType(ImageView.ScaleType.MATRIX);

        mIvDateSelectArrow.setImageMatrix(originalMatrix);
        mIvDistrictSelectArrow.setImageMatrix(originalMatrix);
        mIvStatusSelectArrow.setImageMatrix(originalMatrix);

        // The listener only reports the click, but setting it makes the panel clickable, so taps
        // inside the panel are consumed by it rather than reaching views beneath.
        mLiDateSelectRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });

        // Same as the date panel: taps inside the area panel are consumed here and do nothing
        // else.
        mLiDistrictRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
            }
        });

        // Only afterTextChanged does work; each edit, including the one made by clearKeyWord,
        // issues a new list request.
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows for any non-empty text, even spaces alone.
                if (StringUtils.isNotEmpty(s)) {
                    ivClearSearch.setVisibility(View.VISIBLE);
                } else {
                    ivClearSearch.setVisibility(View.GONE);
                }

                String text = s.toString();
                // trimToEmpty turns a run of spaces into an empty keyword rather than null, so the
                // keyword written to mParam is never null.
                text = StringUtils.trimToEmpty(text);
                mParam.keyword = text;
                requestGetTrackBillList();
            }
        });
    }

    @OnClick(R.id.iv_clear_search)
    public void clearKeyWord(View view) {
        // Setting null empties the field, which fires the text watcher; that hides the clear icon,
        // stores an empty keyword and reloads.
        mEtSearch.setText(null);
    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        finish();
    }

    private void requestGetStations() {
    }

    @OnClick(R.id.btn_date_select)
    public void onClickDateButton(View v) {

        // Tapping the button of the open panel closes it, and tapping any other button switches to
        // that panel; all three toggles run so the other two panels close in the same step.
        if (mCurrentFilterType == FilterType.DATE) {
            mCurrentFilterType = FilterType.NONE;
            mIsFilterOpen = false;
        } else {
            mCurrentFilterType = FilterType.DATE;
            mIsFilterOpen = true;
        }
        toggleDateSelect(mCurrentFilterType.isDateFilterOpen());
        toggleDistrictSelect(mCurrentFilterType.isDistrictFilterOpen());
        toggleStatusSelect(mCurrentFilterType.isStatusFilterOpen());
    }

    @OnClick(R.id.btn_district_select)
    public void onClickDistrictButton(View v) {

        // Same toggle rule as onClickDateButton, applied to the area panel.
        if (mCurrentFilterType == FilterType.DISTRICT) {
            mCurrentFilterType = FilterType.NONE;
            mIsFilterOpen = false;
        } else {
            mCurrentFilterType = FilterType.DISTRICT;
            mIsFilterOpen = true;
        }
        toggleDateSelect(mCurrentFilterType.isDateFilterOpen());
        toggleDistrictSelect(mCurrentFilterType.isDistrictFilterOpen());
        toggleStatusSelect(mCurrentFilterType.isStatusFilterOpen());
    }

    @OnClick(R.id.tv_start_station_title)
    public void onClickStartStationButton(View v) {

        // With no station or a single one the picker is not opened; toggleDistrictSelect already
        // shows the fixed text or the sole name for those cases.
        if (mFromStationList.isEmpty() || mFromStationList.size() == 1) {
            return;
        }

        DataPickerDialog.Builder builder = new DataPickerDialog.Builder(this);
        builder.setData(mFromStationNameList);
        builder.setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
            @Override
            public void onDataSelected(String itemValue, int position) {
                // Created on the first pick from either station picker, so the other end stays
                // null until it is chosen.
                if (mTempDistrictRange == null) {
                    mTempDistrictRange = new DistrictRange();
                }
                // position indexes mFromStationList because mFromStationNameList was built from it
                // in the same order.
                StationInfo station = mFromStationList.get(position);
                mTempDistrictRange.mFromStation = station;
                mTvStartDistrictTitle.setText(station.getName());
            }

            @Override
            public void onCancel() {

            }
        });
        DataPickerDialog dataPickerDialog = builder.create();
        if(dataPickerDialog instanceof Dialog) {
            VdsAgent.showDialog(dataPickerDialog);
        } else {
            dataPickerDialog.show();
        }
    }


    @OnClick(R.id.tv_to_station_title)
    public void onClickToStationButton(View v) {

        DataPickerDialog.Builder builder = new DataPickerDialog.Builder(this);
        builder.setData(stationNameList);
        builder.setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
            @Override
            public void onDataSelected(String itemValue, int position) {
                if (mTempDistrictRange == null) {
                    mTempDistrictRange = new DistrictRange();
                }
                // position indexes stationList, which must stay parallel to stationNameList for
                // the right station to be stored.
                StationInfo station = stationList.get(position);
                mTempDistrictRange.mToStation = station;
                mTvToStationTitle.setText(station.getName());
            }

            @Override
            public void onCancel() {

            }
        });
        DataPickerDialog dataPickerDialog = builder.create();
        if(dataPickerDialog instanceof Dialog) {
            VdsAgent.showDialog(dataPickerDialog);
        } else {
            dataPickerDialog.show();
        }
    }

    @OnClick(R.id.btn_status_select)
    public void onClickStatusButton(View v) {

        if (mCurrentFilterType == FilterType.STATUS) {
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
    public void onClickStartDate(View view) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);

        // The picker allows years from 2000 up to the current year.
        Calendar instance = Calendar.getInstance(Locale.CHINA);

        int maxYear = instance.get(Calendar.YEAR);
        int selectMonth = instance.get(Calendar.MONTH);
        builder.setMaxYear(maxYear);
        builder.setMinYear(2000);

        // Preselects the applied start date from mParam, not the pending one in mTempDateRange; if
        // there is none or it fails to parse, yesterday is preselected instead.
        boolean isSuccess = false;
        DateRange dateRange = mParam.dateRange;
        if (dateRange != null) {
            String startDate = dateRange.startDate;
            isSuccess = initDatePicker(startDate, builder);
        }

        if (!isSuccess) {
            // 默认选中昨天
            Calendar instance1 = Calendar.getInstance(Locale.CHINA);
            // add rolls across month and year ends, so on the first day of a month this lands on
            // the last day of the previous month.
            instance1.add(Calendar.DAY_OF_MONTH, -1);
            builder.setSelectYear(instance1.get(Calendar.YEAR));
            builder.setSelectMonth(instance1.get(Calendar.MONTH));
            builder.setSelectDay(instance1.get(Calendar.DAY_OF_MONTH));
        }

        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] dates) {
                int year = dates[0];
                int month = dates[1];
                int day = dates[2];

                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                calendar.set(Calendar.YEAR, year);
                // dates[1] is treated as a 1-based month, so 3 becomes Calendar.MONTH 2; fields
                // not set here keep the current time of day, which the yyyy-MM-dd format drops.
                calendar.set(Calendar.MONTH, month - 1);
                calendar.set(Calendar.DAY_OF_MONTH, day);

                // A pick only updates the pending range and the start field's text; nothing
                // reaches mParam or reloads until the confirm button.
                DateRange tempRange = mTempDateRange;
                if (tempRange == null) {
                    tempRange = new DateRange();
                    mTempDateRange = tempRange;
                }
                tempRange.startDate = DateFormatUtils.format(calendar, "yyyy-MM-dd");
                mTvStartDate.setText(tempRange.startDate);
                Logger.e("onClickStartDate.onDateSelected() -- mTempDateRange is " + mTempDateRange);

            }

            @Override
            public void onCancel() {

            }
        });

        DatePickerDialog dialog = builder.create();

        if(dialog instanceof Dialog) {
            VdsAgent.showDialog(dialog);
        } else {
            dialog.show();
        }
    }

    @OnClick(R.id.view_shade_date)
    public void clickShadeDate(View view) {
        closeAllFilter();
    }

    @OnClick(R.id.view_shade_district)
    public void clickShadeDistrict(View view) {
        closeAllFilter();
    }

    @OnClick(R.id.view_shade_status)
    public void clickShadeStatus(View view) {
        closeAllFilter();
    }

    /**
     * Hides every panel and shade and resets every arrow without touching mParam or the pending
     * ranges, so a reopened panel still shows earlier picks.
     */
    private void closeAllFilter() {

        mLiDistrictRoot.setVisibility(View.GONE);
        mLiDateSelectRoot.setVisibility(View.GONE);
        mLiStatusSelectRoot.setVisibility(View.GONE);

        viewShadeDate.setVisibility(View.GONE);
        viewShadeDistrict.setVisibility(View.GONE);
        viewShadeStatus.setVisibility(View.GONE);

        mIsFilterOpen = false;
        mCurrentFilterType = null;

        mIvDateSelectArrow.setImageMatrix(originalMatrix);
        mIvDistrictSelectArrow.setImageMatrix(originalMatrix);
        mIvStatusSelectArrow.setImageMatrix(originalMatrix);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotoCheckSheetDetail(CheckSheetDetailEvent event) {
        // Delivered on the main thread. While a panel is open a bill event only closes the panels;
        // otherwise the bill's sheet number opens DeliverySheetDetailActivity.
        if (mIsFilterOpen) {
            closeAllFilter();
        } else {
            TrackBillData sheet = event.mSheet;
            DeliverySheetDetailActivity.actionIntent(this, sheet.getSheetNo());
        }
    }

    @OnClick(R.id.btn_date_confirm)
    public void onClickConfirmDateFilter(View view) {

        // Applies the pending dates to mParam, redraws the label from the applied range, reloads,
        // then closes the panels.
        mCurrentFilterType = FilterType.NONE;
        confirmDateFilter();

        DateRange dateRange = mParam.dateRange;
        displayDateRangeText(dateRange);
        requestGetTrackBillList();
        closeAllFilter();
    }


    @OnClick(R.id.btn_station_filter_confirm)
    public void onConfirmStationFilter(View view) {
        mCurrentFilterType = FilterType.NONE;

        // The label is built from mTempDistrictRange itself; a null range restores the default
        // texts.
        confirmDistrictFilter();
        DistrictRange stationRange = mTempDistrictRange;

        displayStationRangeText(stationRange);
        requestGetTrackBillList();
        closeAllFilter();
    }


    @OnClick(R.id.btn_station_filter_reset)
    public void onStationFilterReset(View view) {
        mCurrentFilterType = FilterType.NONE;

        // Discarding the pending range makes displayStationRangeText put back the default area
        // label and both picker titles.
        mTempDistrictRange = null;
        confirmDistrictFilter();

        DistrictRange stationRange = mTempDistrictRange;

        displayStationRangeText(stationRange);
        requestGetTrackBillList();
        closeAllFilter();
    }

    private void confirmDistrictFilter() {
        if (mTempDistrictRange == null) {
        }
    }

    @OnClick(R.id.btn_date_reset)
    public void onClickResetDateFilter(View v) {
        mCurrentFilterType = FilterType.NONE;
        // 重置查询条件
        mTempDateRange = null;
        mIsFilterOpen = false;
        confirmDateFilter();

        DateRange dateRange = mParam.dateRange;
        displayDateRangeText(dateRange);
        requestGetTrackBillList();
        closeAllFilter();
    }

    private void confirmDateFilter() {

        // A new DateRange gets copies of the two fields rather than sharing mTempDateRange, so
        // later picks change the applied query only after the next confirm.
        if (mTempDateRange == null) {
            mParam.dateRange = null;
        } else {
            mParam.dateRange = new DateRange();
            mParam.dateRange.startDate = mTempDateRange.startDate;
            mParam.dateRange.endDate = mTempDateRange.endDate;
        }
    }

    private void displayStationRangeText(DistrictRange stationRange) {
        // Null gives the default texts. Otherwise the label is the from name, then a dash and the
        // to name when set: from A and to B gives A-B, only B gives -B, neither gives an empty
        // label; the picker titles keep what was picked.
        if (stationRange == null) {
            mTvStationFilterText.setText("区域");

            mTvStartDistrictTitle.setText("揽收区域");
            mTvToStationTitle.setText("送达区域");
        } else {

            StringBuilder stationRangeText = new StringBuilder();
            StationInfo fromStation = stationRange.mFromStation;
            StationInfo toStation = stationRange.mToStation;

            if (fromStation != null) {
                stationRangeText.append(fromStation.getName());
            }

            if (toStation != null) {
                stationRangeText.append("-");
                stationRangeText.append(toStation.getName());
            }
            mTvStationFilterText.setText(stationRangeText);
        }
    }

    private void displayDateRangeText(DateRange dateRange) {
        if (dateRange == null) {
            mTvDateRangeText.setText("日期");
            mTvStartDate.setText(null);
            mTvEndDate.setText(null);
        } else {
            String startDateText = dateRange.startDate;
            String endDateText = dateRange.endDate;
            // With either end missing the method returns and the label keeps its previous text,
            // though the date fields keep their picks.
            if (StringUtils.isEmpty(startDateText) || StringUtils.isEmpty(endDateText)) {
                return;
            }
            try {
                // Dates are stored as yyyy-MM-dd and shown as an MM.dd pair, e.g. month 3 day 5 to
                // month 3 day 12 shows 03.05-03.12; a string that fails to parse leaves the label
                // unchanged.
                Date startDate = DateUtils.parseDate(startDateText, "yyyy-MM-dd");
                Date endDate = DateUtils.parseDate(endDateText, "yyyy-MM-dd");
                startDateText = DateFormatUtils.format(startDate, "MM.dd");
                endDateText = DateFormatUtils.format(endDate, "MM.dd");
                mTvDateRangeText.setText(startDateText + "-" + endDateText);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns true only when startDate is non-empty and parses as yyyy-MM-dd, after preselecting
     * its year, 0-based Calendar month and day in the builder; callers fall back to a default on
     * false.
     */
    private boolean initDatePicker(String startDate, DatePickerDialog.Builder builder) {
        boolean isSuccess = false;
        if (!StringUtils.isEmpty(startDate)) {
            try {
                Date date = DateUtils.parseDate(startDate, "yyyy-MM-dd");
                Calendar instance2 = Calendar.getInstance(Locale.CHINA);
                instance2.setTime(date);
                builder.setSelectYear(instance2.get(Calendar.YEAR));
                builder.setSelectMonth(instance2.get(Calendar.MONTH));
                builder.setSelectDay(instance2.get(Calendar.DAY_OF_MONTH));
                isSuccess = true;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    @OnClick(R.id.rl_end_date)
    public void onClickEndDate(View view) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);

        Calendar instance = Calendar.getInstance(Locale.CHINA);

        int maxYear = instance.get(Calendar.YEAR);
        int selectMonth = instance.get(Calendar.MONTH);
        builder.setMaxYear(maxYear);
        builder.setMinYear(2000);

        boolean isSuccess = false;
        DateRange dateRange = mParam.dateRange;
        if (dateRange != null) {
            String endDate = dateRange.endDate;
            isSuccess = initDatePicker(endDate, builder);
        }

        // Without an applied end date, today is preselected; the getTime and setTime round trip
        // leaves the calendar unchanged.
        if (!isSuccess) {
            Calendar instance1 = Calendar.getInstance(Locale.CHINA);
            Date date = instance1.getTime();
            instance1.setTime(date);
            builder.setSelectYear(instance1.get(Calendar.YEAR));
            builder.setSelectMonth(instance1.get(Calendar.MONTH));
            builder.setSelectDay(instance1.get(Calendar.DAY_OF_MONTH));
        }

        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] dates) {
                int year = dates[0];
                int month = dates[1];
                int day = dates[2];

                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                calendar.set(Calendar.YEAR, year);
                // Same 1-based month handling as the start picker; only endDate of the pending
                // range changes.
                calendar.set(Calendar.MONTH, month - 1);
                calendar.set(Calendar.DAY_OF_MONTH, day);

                DateRange tempRange = mTempDateRange;
                if (tempRange == null) {
                    tempRange = new DateRange();
                    mTempDateRange = tempRange;
                }

                tempRange.endDate = DateFormatUtils.format(calendar, "yyyy-MM-dd");
                mTvEndDate.setText(tempRange.endDate);
                Logger.e("onClickEndDate.onDateSelected() -- mTempDateRange is " + mTempDateRange);

            }

            @Override
            public void onCancel() {

            }
        });

        DatePickerDialog dialog = builder.create();

        if(dialog instanceof Dialog) {
            VdsAgent.showDialog(dialog);
        } else {
            dialog.show();
        }
    }


    private void toggleDateSelect(boolean needExpand) {
        if (needExpand) {
            // While open, the arrow is drawn through rotateMatrix so it points up; the shade
            // follows the panel's visibility.
            mIvDateSelectArrow.setImageMatrix(rotateMatrix);
            mLiDateSelectRoot.setVisibility(View.VISIBLE);
            viewShadeDate.setVisibility(View.VISIBLE);
        } else {
            mIvDateSelectArrow.setImageMatrix(originalMatrix);
            mLiDateSelectRoot.setVisibility(View.GONE);
            viewShadeDate.setVisibility(View.GONE);
        }
    }

    private void expandIcon(View v) {
        ObjectAnimator animator = ObjectAnimator.ofInt(v,
                "rotation", 90, 180);
        animator.start();
    }

    private void collapseIcon(View v) {
        ObjectAnimator animator = ObjectAnimator.ofInt(v,
                "rotation", 180, 90);
        animator.start();
    }

    private void toggleDistrictSelect(boolean needExpand) {
        if (needExpand) {
            mIvDistrictSelectArrow.setImageMatrix(rotateMatrix);
            mLiDistrictRoot.setVisibility(View.VISIBLE);

            // With no cached stations or just one, the start title is set here because the start
            // picker will not open for those cases; with more, the title keeps whatever was last
            // picked or set.
            if(mFromStationList.isEmpty()) {
                mTvStartDistrictTitle.setText("无揽收区域");
            } else if (mFromStationList.size() == 1) {
                mTvStartDistrictTitle.setText(mFromStationNameList.get(0));
            }

            viewShadeDistrict.setVisibility(View.VISIBLE);
        } else {
            mIvDistrictSelectArrow.setImageMatrix(originalMatrix);
            mLiDistrictRoot.setVisibility(View.GONE);
            viewShadeDistrict.setVisibility(View.GONE);
        }
    }

    private void toggleStatusSelect(boolean needExpand) {
        if (needExpand) {
            // Same arrow, panel and shade handling as toggleDateSelect, for the status panel.
            mIvStatusSelectArrow.setImageMatrix(rotateMatrix);
            mLiStatusSelectRoot.setVisibility(View.VISIBLE);
            viewShadeStatus.setVisibility(View.VISIBLE);
        } else {
            mIvStatusSelectArrow.setImageMatrix(originalMatrix);
            mLiStatusSelectRoot.setVisibility(View.GONE);
            viewShadeStatus.setVisibility(View.GONE);
        }
    }


    @Override
    public void onRefresh() {
        // A pull-to-refresh reissues the request with mParam as it stands, keeping every applied
        // filter and the keyword.
        requestGetTrackBillList();
    }

    @Override
    public void onLoadingBillList() {
        // Shows the spinner for every request, not just swipes, so filter and keyword changes show
        // it too; mIsLoading starts the scroll guard.
        mSrlBillList.setRefreshing(true);
        mIsLoading = true;
    }

    @Override
    public void onLoadingEnd() {
        mIsLoading = false;
    }

    @Override
    public void onLoadFailed(String errorMessage) {
        // Ends the spinner and the loading guard after showing the message; the list keeps the
        // rows it last showed.
        showToastMessage(errorMessage, false);
        mSrlBillList.setRefreshing(false);
        onLoadingEnd();
    }

    @Override
    public void onLoadBillListSuccess(List<TrackBillData> list, boolean isLastPage) {
        mSrlBillList.setRefreshing(false);
        onLoadingEnd();
        if (list != null && !list.isEmpty()) {
            mRvBillList.setVisibility(View.VISIBLE);
            mTvEmptyText.setVisibility(View.GONE);
            this.mAdapter.setData(list);
        } else {
            return;
        }
        if (isLastPage) {
            this.mAdapter.setLoadMore(false);
        } else {
            this.mAdapter.setLoadMore(true);
        }
    }

    @Override
    public void onLoadEmptyBillList(boolean isFirstPage) {
        // Only an empty first page swaps the list for the empty text; an empty later page keeps
        // the rows already shown.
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

    /**
     * Every reload goes through here with the shared mParam, so whatever filters and keyword are
     * applied at call time are sent.
     */
    private void requestGetTrackBillList() {
        mPresenter.requestGetTrackBillList(mParam);
    }

    @OnClick(R.id.tv_all_status)
    public void onSelectAllStatus(View view) {
        mTvStatusSelectText.setText("状态");
        // All-status resets the label and passes null for both flags, clearing any flags an
        // earlier status wrote into mParam.
        displayStatusSelect(TrackBillStatus.FULL, null, null);
    }

    @OnClick(R.id.tv_receive_status)
    public void onSelectReceiveStatus(View view) {
        mTvStatusSelectText.setText("已揽收");
        // Each status pairs its TrackBillStatus with string flags for paused and need-confirm;
        // among these handlers only PAUSED sets the first to true and only CONFIRM the second.
        displayStatusSelect(TrackBillStatus.ACCEPT, "false", "false");
    }

    @OnClick(R.id.tv_get_status)
    public void onSelectGetStatus(View view) {
        mTvStatusSelectText.setText("已认领");
        displayStatusSelect(TrackBillStatus.GET, "false", "false");
    }

    @OnClick(R.id.tv_sign_status)
    public void onSelectSignStatus(View view) {
        mTvStatusSelectText.setText("已签收");
        displayStatusSelect(TrackBillStatus.SIGN, "false", "false");
    }

    @OnClick(R.id.tv_confirm_status)
    public void onSelectConfirmStatus(View view) {
        mTvStatusSelectText.setText("待确认");
        displayStatusSelect(TrackBillStatus.CONFIRM, "false", "true");
    }

    @OnClick(R.id.tv_back_sheet)
    public void onSelectBackSheet(View view){
        mTvStatusSelectText.setText("返单");
        displayStatusSelect(TrackBillStatus.BACK_SHEET, "false", "false");
    }

    @OnClick(R.id.tv_pause_status)
    public void onSelectPauseStatus(View view) {
        mTvStatusSelectText.setText("已暂停");
        displayStatusSelect(TrackBillStatus.PAUSED, "true", "false");
    }

    /**
     * Resets the filter type before closeAllFilter runs, writes status and flags into mParam,
     * then reloads with it.
     */
    private void displayStatusSelect(TrackBillStatus status, String pausedFlag, String confirmFlag) {
        mCurrentFilterType = FilterType.NONE;
        // All three fields are overwritten together, so a newly chosen status never keeps a flag
        // from the previous one.
        mParam.mStatus = status;
        mParam.isPaused = pausedFlag;
        mParam.isNeedConfirm = confirmFlag;
        requestGetTrackBillList();
        closeAllFilter();
    }


    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no further bill events are delivered to the
        // finishing activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Each constant records which of the three panels is open; DATE, DISTRICT and STATUS open
     * exactly one, NONE opens none, and the button handlers pass these flags straight to the three
     * toggle methods.
     */
    private enum FilterType {
        DATE(true, false, false),

        DISTRICT(false, true, false),

        STATUS(false, false, true),

        NONE(false, false, false);

        private boolean isDateFilterOpen;

        private boolean isDistrictFilterOpen;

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
}
