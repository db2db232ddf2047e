/*
 * Shows a paged, pull-to-refresh list of truck loading records and lets the user filter it by a
 * date range and a destination station. All filter choices accumulate in one TruckRecordParam,
 * which is handed to the presenter on resume, swipe, date confirm, date reset and station pick,
 * while scrolling to the end asks the presenter for the next page instead. The presenter answers
 * through the view callbacks, which stop the spinner, clear the loading flag and either fill the
 * adapter or show the empty text. A record tap arrives as an EventBus event and opens the detail
 * screen unless the date panel is open, in which case it only closes the panel.
 */
package com.talbera.weipeilogistics.truckLoading.record;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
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
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.TruckLoadingInfo;
import com.talbera.logisticscore.domain.status.DateType;
import com.talbera.logisticscore.param.TruckRecordParam;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.event.truckLoading.TruckLoadingRecordEvent;
import com.talbera.weipeilogistics.truckLoading.detail.TruckLoadingDetailActivity;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.widget.FullyLinearLayoutManager;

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

public class TruckRecordActivity extends BaseActivity implements ITruckRecordContract.ITruckRecordView {

    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.rl_start_date)
    RelativeLayout rlStartDate;
    @BindView(R.id.rl_end_date)
    RelativeLayout rlEndDate;
    @BindView(R.id.li_date_select_root)
    LinearLayout liDateSelectRoot;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_printer)
    TextView tvPrinter;
    @BindView(R.id.iv_arrow_1)
    ImageView ivArrow1;
    @BindView(R.id.iv_arrow_2)
    ImageView ivArrow2;
    @BindView(R.id.li_chose_date)
    LinearLayout liChoseDate;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.li_chose_area)
    LinearLayout liChoseArea;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.btn_date_reset)
    Button btnDateReset;
    @BindView(R.id.btn_date_confirm)
    Button btnDateConfirm;
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    @BindView(R.id.srl_truck_record)
    SwipeRefreshLayout srlTruckRecord;
    @BindView(R.id.view_shade_date)
    View viewShadeDate;
    /**
     * Current date range and station filter. The pickers and the reset button change it in place,
     * and every presenter refresh in this class sends it as it is.
     */
    private TruckRecordParam mParam;
    private TruckRecordListAdapter adapter;
    private ITruckRecordContract.ITruckRecordPresenter presenter;
    private FullyLinearLayoutManager mLayoutManager;
    /**
     * Last station chosen in the area picker. Its id is copied into mParam.toStationId.
     */
    private StationInfo companyRegions;

    private FilterType mCurrentFilterType = FilterType.NONE;
    /**
     * True while the date panel is shown. onEvent reads it to turn a record tap into closing the
     * panel.
     */
    private boolean mIsFilterOpen;
    /**
     * Set by onLoadingStart and cleared by onLoadingEnd. This lets the scroll listener request
     * only one next page at a time, even though scroll callbacks fire many times.
     */
    private boolean mIsLoading;
    /**
     * Lets onResume show the blocking loading dialog only on the first resume. Later resumes still
     * refresh, but without the dialog.
     */
    private boolean isFirstLoad;

    /**
     * Which filter panel is open. isDateFilterOpen is the panel visibility that choseDate passes
     * to toggleDateSelect.
     */
    private enum FilterType {
        DATE(true), NONE(false);

        private boolean isDateFilterOpen;

        FilterType(boolean isDateFilterOpen) {

            this.isDateFilterOpen = isDateFilterOpen;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenter, adapter and filter parameter are created before the layout is inflated. This
        // way they already exist when initView attaches the adapter and the refresh listener uses
        // mParam.
        init();
        setContentView(R.layout.activity_truck_record);
        ButterKnife.bind(this);
        // Registering lets onEvent receive record-tap events. onDestroy undoes the registration.
        EventBus.getDefault().register(this);

        isFirstLoad = true;

        initView();
    }

    private void init() {

        presenter = new TruckRecordPresenter(this);
        adapter = new TruckRecordListAdapter(this);
        mParam = new TruckRecordParam();
    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        finish();
    }

    private void initView() {
        tvTitle.setText("装车记录");
        tvPrinter.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        mLayoutManager = new FullyLinearLayoutManager(this);
        rvRecord.setLayoutManager(mLayoutManager);
        rvRecord.setAdapter(adapter);

        tvEmpty.setText("暂无装车记录");

        srlTruckRecord.setProgressViewOffset(true, -20, 100);
        srlTruckRecord.setDistanceToTriggerSync(200);
        srlTruckRecord.setColorSchemeResources(R.color.blue_main);
        // A pull reloads with the current mParam rather than a fresh one, so any active date or
        // station filter survives the refresh.
        srlTruckRecord.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refreshTruckRecord(mParam);
            }
        });

        rvRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The next page is only requested while the adapter reports more pages.
                // showTruckRecord sets this from isLastPage.
                if (adapter.isLoadMore()) {
                    int lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
                    // Triggers when the final adapter item becomes visible. With an item count of
                    // 20, the trigger is last visible position 19.
                    if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                        boolean isRefreshing = srlTruckRecord.isRefreshing();
                        // During a pull-to-refresh the page request is skipped and the list is
                        // only redrawn. Otherwise mIsLoading stops repeated scroll callbacks from
                        // sending duplicate requests.
                        if (isRefreshing) {
                            adapter.notifyDataSetChanged();
                        } else if (!mIsLoading) {
                            presenter.onLoadNextPage();
                        }

                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isFirstLoad) {
            showLoadingDialog();
            isFirstLoad = false;
        }

        // The list refreshes on every resume, so returning from the detail screen reloads it with
        // the same filters.
        presenter.refreshTruckRecord(mParam);
    }

    @Override
    public void onLoadingComplete() {
        srlTruckRecord.setRefreshing(false);
    }

    @Override
    public void onLoadingStart() {
        srlTruckRecord.setRefreshing(true);
        mIsLoading = true;
    }

    @Override
    public void onLoadEmptyList(boolean isFirstPage) {
        // An empty later page leaves the rows already shown in place. Only an empty first page
        // swaps the list for the empty text.
        if (isFirstPage) {
            tvEmpty.setVisibility(View.VISIBLE);
            rvRecord.setVisibility(View.GONE);
        }
        srlTruckRecord.setRefreshing(false);
        onLoadingEnd();
    }

    @Override
    public void onLoadFailed(String errorMessage) {
        // A failure stops the spinner and clears mIsLoading, so a later scroll or pull can retry.
        showToastMessage(errorMessage, false);
        onLoadingComplete();
        onLoadingEnd();
    }

    @Override
    public void onLoadingEnd() {
        mIsLoading = false;
    }

    @Subscribe
    public void onEvent(TruckLoadingRecordEvent event) {
        // While the date panel is open, a record tap only closes the panel and does not open a
        // detail screen.
        if (mIsFilterOpen) {
            mCurrentFilterType = FilterType.NONE;
            closeAllFilter();
            return;
        }

        int busId = event.getBusId();

        Intent intent = new Intent(TruckRecordActivity.this, TruckLoadingDetailActivity.class);
        intent.putExtra("bus_id", busId);
        startActivity(intent);
    }

    /**
     * Hides the date panel and its shade and clears the open flag. It is reached from a tap on the
     * shade and from onEvent.
     */
    private void closeAllFilter() {
        liDateSelectRoot.setVisibility(View.GONE);
        viewShadeDate.setVisibility(View.GONE);
        mIsFilterOpen = false;
        mCurrentFilterType = null;
    }

    @OnClick(R.id.view_shade_date)
    public void clickShadeDate(View view) {
        closeAllFilter();
    }

    @OnClick(R.id.li_chose_date)
    public void choseDate(View view) {
        // The date tab toggles. A second tap closes the panel, and any other current type,
        // including null after closeAllFilter, opens it.
        if (mCurrentFilterType == FilterType.DATE) {
            mCurrentFilterType = FilterType.NONE;
            mIsFilterOpen = false;
        } else {
            mCurrentFilterType = FilterType.DATE;
            mIsFilterOpen = true;
        }
        toggleDateSelect(mCurrentFilterType.isDateFilterOpen);
    }

    private void toggleDateSelect(boolean isDateOpen) {
        // The open flag follows the panel: confirm, reset and the area picker close the panel
        // through here, and a record tap must then open its detail again.
        mIsFilterOpen = isDateOpen;
        if (isDateOpen) {
            liDateSelectRoot.setVisibility(View.VISIBLE);
            viewShadeDate.setVisibility(View.VISIBLE);
        } else {
            liDateSelectRoot.setVisibility(View.GONE);
            viewShadeDate.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.rl_start_date)
    public void onClickStartDate(View view) {
        selectData(DateType.START_DATE.getType());
    }

    /**
     * Opens a date picker for the start or end date. The chosen date goes into mParam and the
     * panel's start or end text, and nothing reloads until the confirm button is pressed.
     */
    private void selectData(final String dateType) {

        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(TruckRecordActivity.this);
        Calendar today = Calendar.getInstance(Locale.CHINA);
        int year = today.get(Calendar.YEAR);
        today.get(Calendar.MONTH);
        // The picker offers years from 2000 up to the current year.
        builder.setMaxYear(year);
        builder.setMinYear(2000);

        //默认选中已选日期，没有则选中今天（开始日期选中昨天）
        boolean isSuccess = false;
        if (dateType.equals(DateType.START_DATE.getType())) {
            isSuccess = initDatePicker(mParam.startDate, builder);
        } else if (dateType.equals(DateType.END_DATE.getType())) {
            isSuccess = initDatePicker(mParam.endDate, builder);
        }
        // This fallback runs when no date is stored or the stored text fails to parse. The end
        // date defaults to today and the start date to yesterday.
        if (!isSuccess) {
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            Date date = calendar.getTime();
            if (dateType.equals(DateType.START_DATE.getType())) {
                date = DateUtils.addDays(date, -1);
            }
            calendar.setTime(date);
            builder.setSelectYear(calendar.get(Calendar.YEAR));
            builder.setSelectMonth(calendar.get(Calendar.MONTH));
            builder.setSelectDay(calendar.get(Calendar.DAY_OF_MONTH));
        }

        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] dates) {
                int year = dates[0];
                int month = dates[1];
                int day = dates[2];

                Calendar selectCalendar = Calendar.getInstance(Locale.CHINA);
                selectCalendar.set(Calendar.YEAR, year);
                // dates[1] is treated as a 1-based month, while Calendar.MONTH is zero-based. So a
                // picked month 3 becomes index 2, which is March.
                selectCalendar.set(Calendar.MONTH, month - 1);
                selectCalendar.set(Calendar.DAY_OF_MONTH, day);

                if (dateType.equals(DateType.START_DATE.getType())) {
                    // The date is stored as yyyy-MM-dd, the same pattern that initDatePicker and
                    // displayDateRangeText parse back.
                    mParam.startDate = DateFormatUtils.format(selectCalendar, "yyyy-MM-dd");
                    tvStartDate.setText(mParam.startDate);
                } else if (dateType.equals(DateType.END_DATE.getType())) {
                    mParam.endDate = DateFormatUtils.format(selectCalendar, "yyyy-MM-dd");
                    tvEndDate.setText(mParam.endDate);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        DatePickerDialog dialog = builder.create();
        // A Dialog instance is shown through VdsAgent.showDialog, and anything else through its
        // own show().
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    /**
     * Preselects the picker from a stored yyyy-MM-dd string. It returns false for empty or
     * unparsable text, so selectData applies its default day.
     */
    private boolean initDatePicker(String dateText, DatePickerDialog.Builder builder) {
        boolean isSuccess = false;
        if (StringUtils.isEmpty(dateText)) {
            return isSuccess;
        }
        try {

            Date currentDate = DateUtils.parseDate(dateText, "yyyy-MM-dd");
            Calendar currentCalendar = Calendar.getInstance(Locale.CHINA);
            currentCalendar.setTime(currentDate);

            builder.setSelectYear(currentCalendar.get(Calendar.YEAR));
            builder.setSelectMonth(currentCalendar.get(Calendar.MONTH));
            builder.setSelectDay(currentCalendar.get(Calendar.DAY_OF_MONTH));
            isSuccess = true;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    @OnClick(R.id.rl_end_date)
    public void onClickEndDate(View view) {
        selectData(DateType.END_DATE.getType());
    }

    @OnClick(R.id.btn_date_confirm)
    public void onClickConfirmDateFilter(View view) {
        // Confirm closes the panel, shows the chosen range on the date tab and reloads with it.
        mCurrentFilterType = FilterType.NONE;
        toggleDateSelect(false);
        displayDateRangeText();

        presenter.refreshTruckRecord(mParam);
    }

    @OnClick(R.id.btn_date_reset)
    public void onClickResetDateFilter(View view) {
        mCurrentFilterType = FilterType.NONE;
        toggleDateSelect(false);
        // Clearing both dates makes displayDateRangeText restore the default tab label and blank
        // the start and end fields. The list then reloads without a date range, keeping any
        // station filter.
        mParam.startDate = null;
        mParam.endDate = null;
        displayDateRangeText();

        presenter.refreshTruckRecord(mParam);
    }


    /**
     * Formats the range for the date tab in MM.dd pieces. A start date alone gives MM.dd, an end
     * date alone gives -MM.dd, and both give MM.dd-MM.dd. A parse failure jumps to the catch and
     * leaves the tab text unchanged.
     */
    private void displayDateRangeText() {
        String startDateText = mParam.startDate;
        String endDateText = mParam.endDate;

        try {
            StringBuilder dateBuilder = new StringBuilder();
            if (StringUtils.isNotEmpty(startDateText)) {
                Date startDate = DateUtils.parseDate(startDateText, "yyyy-MM-dd");
                startDateText = DateFormatUtils.format(startDate, "MM.dd");
                dateBuilder.append(startDateText);
            }

            if (StringUtils.isNotEmpty(endDateText)) {
                Date endDate = DateUtils.parseDate(endDateText, "yyyy-MM-dd");
                endDateText = DateFormatUtils.format(endDate, "MM.dd");
                dateBuilder.append("-");
                dateBuilder.append(endDateText);
            }

            // With neither date set, the tab label returns to its default and the panel's start
            // and end fields are cleared.
            if (StringUtils.isNotEmpty(dateBuilder)) {
                tvDate.setText(dateBuilder);
            } else {
                tvDate.setText("日期");
                tvStartDate.setText(null);
                tvEndDate.setText(null);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.li_chose_area)
    public void choseArea() {
        // Opening the area picker closes the date panel first, so the open flag no longer blocks
        // record taps.
        mCurrentFilterType = FilterType.NONE;
        toggleDateSelect(false);
        showChoseAreaBuilder();

    }

    private void showChoseAreaBuilder() {

        final List<StationInfo> infoList = LogisticCache.getStationInfos();
        // With no cached stations there is nothing to pick, so only a toast is shown.
        if (infoList == null || infoList.isEmpty()) {
            showToastMessage("暂无可选择区域");
            return;
        }

        // Names are added in list order, so the picker's position indexes straight back into
        // infoList.
        ArrayList<String> companyRegionNames = new ArrayList<>();
        for (StationInfo stationInfo : infoList) {
            companyRegionNames.add(stationInfo.getName());
        }

        DataPickerDialog.Builder builder = new DataPickerDialog.Builder(this);
        builder.setData(companyRegionNames);
        builder.setTitle("取消");
        builder.setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
            @Override
            public void onDataSelected(String itemValue, int position) {
                companyRegions = infoList.get(position);
                tvArea.setText(companyRegions.getName());
                tvArea.setTextColor(getResources().getColor(R.color.gray_text));

                // Unlike the dates, a station choice reloads the list immediately.
                mParam.toStationId = companyRegions.getId();
                presenter.refreshTruckRecord(mParam);
            }

            @Override
            public void onCancel() {

            }
        });

        DataPickerDialog dialog = builder.create();
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    @Override
    public void showTruckRecord(List<TruckLoadingInfo> infos, boolean isLastPage) {
        srlTruckRecord.setRefreshing(false);
        onLoadingEnd();

        // A null or empty result shows the empty text instead of the list.
        if (infos == null || infos.isEmpty()) {
            rvRecord.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            rvRecord.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);

            adapter.setData(infos);

            // Scroll loading stays enabled only while the presenter reports that more pages
            // remain.
            if (isLastPage) {
                adapter.setLoadMore(false);
            } else {
                adapter.setLoadMore(true);
            }
        }
    }

    @Override
    public Context getContext() {
        return TruckRecordActivity.this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the finished activity stops receiving
        // record-tap events.
        EventBus.getDefault().unregister(this);
    }
}
