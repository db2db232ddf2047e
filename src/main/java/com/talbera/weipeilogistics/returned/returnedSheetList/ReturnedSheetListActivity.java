/*
 * Shows a swipe-refreshable, paged list of returned sheets with two drop-down filters, a date
 * range and a status, that share one ReturnedRecordParam. Picker and status taps write into that
 * object, and confirm, reset, status choice, pull-to-refresh and returning from the detail screen
 * each pass it to the presenter's refreshRecordList. The presenter answers through the view
 * callbacks, which switch between the list and the empty text and drive the spinner. Scrolling to
 * the last row requests the next page unless a load is flagged as running, and a tapped sheet
 * arrives as an EventBus event.
 */
package com.talbera.weipeilogistics.returned.returnedSheetList;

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

import com.example.liangmutian.mypicker.DatePickerDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.talbera.logisticscore.domain.ReturnedSheet;
import com.talbera.logisticscore.domain.status.DateType;
import com.talbera.logisticscore.domain.status.ReturnCashStatus;
import com.talbera.logisticscore.param.ReturnedRecordParam;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.event.ReturnSheetDetailEvent;
import com.talbera.weipeilogistics.returned.returnedSheetDetail.ReturnedSheetDetailActivity;
import com.talbera.weipeilogistics.widget.ExpandableLayout;
import com.talbera.weipeilogistics.widget.FullyLinearLayoutManager;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReturnedSheetListActivity extends BaseActivity implements IReturnedSheetListContract.IReturnedSheetListView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_printer)
    TextView tvPrinter;
    @BindView(R.id.rl_title_root)
    RelativeLayout rlTitleRoot;
    @BindView(R.id.srl_returned_record)
    SwipeRefreshLayout srlReturnedRecord;
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    @BindView(R.id.el_date)
    ExpandableLayout elDate;
    @BindView(R.id.iv_arrow_1)
    ImageView ivArrow1;
    @BindView(R.id.el_status)
    ExpandableLayout elStatus;
    @BindView(R.id.iv_arrow_2)
    ImageView ivArrow2;
    @BindView(R.id.view_shade_date)
    View viewShadeDate;
    @BindView(R.id.rl_start_date)
    RelativeLayout rlStartDate;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.rl_end_date)
    RelativeLayout rlEndDate;
    @BindView(R.id.btn_date_confirm)
    Button btnDateConfirm;
    @BindView(R.id.btn_date_reset)
    Button btnDateReset;
    @BindView(R.id.li_date_select_root)
    LinearLayout liDateSelectRoot;
    @BindView(R.id.li_status_select_root)
    LinearLayout liStatusSelectRoot;
    @BindView(R.id.view_shade_status)
    View viewShadeStatus;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    @BindView(R.id.tv_all_status)
    TextView tvAllStatus;
    @BindView(R.id.tv_wait_return)
    TextView tvWaitReturn;
    @BindView(R.id.tv_wait_confirm)
    TextView tvWaitConfirm;
    @BindView(R.id.tv_return_ing)
    TextView tvReturnIng;
    @BindView(R.id.tv_return_cash_fail)
    TextView tvReturnCashFail;
    @BindView(R.id.tv_finish_return_cash)
    TextView tvFinishReturnCash;
    @BindView(R.id.tv_cancel_return_cash)
    TextView tvCancelReturnCash;

    /**
     * True while a filter panel was opened from its header; a sheet tap during that time only
     * closes the panels.
     */
    private boolean mIsFilterOpen;
    /**
     * Which panel is open; closeAllFilter sets it to null rather than NONE, so the next header tap
     * compares unequal and opens that header's panel.
     */
    private FilterType mCurrentFilterType = FilterType.NONE;
    /**
     * Keeps the next page from being requested twice; set in onLoadingStart and cleared in
     * onLoadingEnd.
     */
    private boolean mIsLoading;
    /**
     * Set when the detail screen is launched so that the next onResume reloads the list once.
     */
    private boolean isIntent;
    private FullyLinearLayoutManager mLayoutManager;
    private IReturnedSheetListContract.IReturnedSheetListPresenter presenter;
    private ReturnedSheetListAdapter adapter;
    /**
     * Query parameters passed to every refresh; date picks and status taps change this one object
     * in place.
     */
    private ReturnedRecordParam mParam;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates presenter, adapter and parameters before any view exists, because initView
        // attaches the adapter and the first refresh below needs the presenter.
        init();
        setContentView(R.layout.activity_returned_record);
        // Binding has to follow setContentView and precede initView, which uses the bound views.
        ButterKnife.bind(this);
        // Registered so onEvent receives sheet taps; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        showLoadingDialog();
        presenter.refreshRecordList(mParam);
    }

    private void init() {
        presenter = new ReturnedSheetListPresenter(this);
        adapter = new ReturnedSheetListAdapter(this);
        mParam = new ReturnedRecordParam();
    }

    @OnClick(R.id.iv_back)
    public void back(View view){
        finish();
    }

    private void initView() {
        tvTitle.setText("回款单");
        tvPrinter.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        mLayoutManager = new FullyLinearLayoutManager(this);
        rvRecord.setLayoutManager(mLayoutManager);
        rvRecord.setAdapter(adapter);
        tvEmpty.setText("暂无回款记录");

        // The spinner scales in while moving from 20 px above the top to 100 px down, and a 200 px
        // pull starts a refresh.
        srlReturnedRecord.setProgressViewOffset(true, -20, 100);
        srlReturnedRecord.setDistanceToTriggerSync(200);
        srlReturnedRecord.setColorSchemeResources(R.color.blue_main);
        srlReturnedRecord.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads with whatever dates and status mParam currently holds.
                presenter.refreshRecordList(mParam);
            }
        });

        elDate.setText("日期");
        elStatus.setText("状态");
        // Expanding a header shows its option panel and the shade behind it; collapsing hides
        // both.
        elDate.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
            @Override
            public void onExpand() {
                liDateSelectRoot.setVisibility(View.VISIBLE);
                viewShadeDate.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCollapse() {
                liDateSelectRoot.setVisibility(View.GONE);
                viewShadeDate.setVisibility(View.GONE);
            }
        });

        elStatus.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
            @Override
            public void onExpand() {
                liStatusSelectRoot.setVisibility(View.VISIBLE);
                viewShadeStatus.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCollapse() {
                liStatusSelectRoot.setVisibility(View.GONE);
                viewShadeStatus.setVisibility(View.GONE);
            }
        });

        // Starts with the status header collapsed.
        elStatus.collapseView();

        rvRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging applies only after showRecordList has enabled load-more on the adapter.
                if (adapter.isLoadMore()) {
                    int lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
                    // Acts only when the last adapter row is on screen, e.g. 20 items with
                    // position 19 visible.
                    if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                        boolean isRefreshing = srlReturnedRecord.isRefreshing();
                        // While a pull refresh runs, no next page is requested; the adapter is
                        // only redrawn.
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads once after returning from the detail screen, then clears the flag so ordinary
        // resumes do not reload.
        if(isIntent){
            presenter.refreshRecordList(mParam);
            isIntent = false;
        }
    }

    @Override
    public void showRecordList(List<ReturnedSheet> infoList, boolean isLastPage) {
        // Stops the spinner and clears the loading flag before choosing what to show; a null or
        // empty page hides the list and shows the empty text.
        srlReturnedRecord.setRefreshing(false);
        onLoadingEnd();
        if (null == infoList || infoList.isEmpty()) {
            rvRecord.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            rvRecord.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
            adapter.setData(infoList);
            // Enables scroll paging and tells the adapter whether this page is the last one.
            adapter.setLoadMore(true);
            adapter.setLastData(isLastPage);
        }
    }

    @Override
    public void onLoadingComplete() {
        srlReturnedRecord.setRefreshing(false);
    }

    @Override
    public void onLoadingStart() {
        // Shows the spinner and marks a load as running, which blocks further page requests from
        // scrolling.
        srlReturnedRecord.setRefreshing(true);
        mIsLoading = true;
    }

    @Override
    public void onLoadEmptyList(boolean isFirstPage) {
        // Only an empty first page replaces the list with the empty text; an empty later page
        // keeps the rows already shown.
        if (isFirstPage) {
            tvEmpty.setVisibility(View.VISIBLE);
            rvRecord.setVisibility(View.GONE);
        }
        srlReturnedRecord.setRefreshing(false);
        onLoadingEnd();
    }

    @Override
    public void onLoadFailed(String errorMessage) {
        // Shows the error, stops the spinner and clears the loading flag so a later scroll can ask
        // again.
        showToastMessage(errorMessage, false);
        srlReturnedRecord.setRefreshing(false);
        onLoadingEnd();
    }

    @Override
    public void onLoadingEnd() {
        mIsLoading = false;
    }

    @Subscribe
    public void onEvent(ReturnSheetDetailEvent event) {
        if (mIsFilterOpen) {
            mCurrentFilterType = FilterType.NONE;
            closeAllFilter();
        } else {
            ReturnedSheet sheet = event.getSheet();
            Intent intent = new Intent(this, ReturnedSheetDetailActivity.class);
            intent.putExtra("returned_sheet_no", sheet.getNo());
            isIntent = true;
            startActivity(intent);
        }
    }

    @OnClick(R.id.rl_date)
    public void choseDate(View v) {
        if (mCurrentFilterType == FilterType.DATE) {
            mCurrentFilterType = FilterType.NONE;
            mIsFilterOpen = false;
        } else {
            mCurrentFilterType = FilterType.DATE;
            mIsFilterOpen = true;
        }
        toggleDateSelect(mCurrentFilterType.isDateFilterOpen);
        toggleStatusSelect(mCurrentFilterType.isStatusFilterOpen);
    }

    private void toggleDateSelect(boolean isOpen) {
        if (isOpen) {
            elDate.expandView();
        } else {
            elDate.collapseView();
        }
    }

    private void toggleStatusSelect(boolean isOpen) {
        if (isOpen) {
            elStatus.expandView();
        } else {
            elStatus.collapseView();
        }
    }

    @OnClick(R.id.view_shade_date)
    public void clickShade(View v) {
        closeAllFilter();
    }

    @OnClick(R.id.view_shade_status)
    public void onClickStatusShadeView(View v) {
        closeAllFilter();
    }

    @OnClick(R.id.rl_status)
    public void onClickStatusButton(View v) {
        // Same toggle as choseDate, for the status panel; opening it collapses the date panel.
        if (mCurrentFilterType == FilterType.STATUS) {
            mCurrentFilterType = FilterType.NONE;
            mIsFilterOpen = false;
        } else {
            mCurrentFilterType = FilterType.STATUS;
            mIsFilterOpen = true;
        }
        toggleDateSelect(mCurrentFilterType.isDateFilterOpen);
        toggleStatusSelect(mCurrentFilterType.isStatusFilterOpen);
    }

    /**
     * Hides both panels and both shades directly but collapses only the status header; the date
     * header keeps its own expanded state.
     */
    private void closeAllFilter() {
        liDateSelectRoot.setVisibility(View.GONE);
        viewShadeDate.setVisibility(View.GONE);
        liStatusSelectRoot.setVisibility(View.GONE);
        viewShadeStatus.setVisibility(View.GONE);
        mIsFilterOpen = false;
        mCurrentFilterType = null;
        elStatus.collapseView();
    }

    @OnClick(R.id.rl_start_date)
    public void onClickStartDate(View view) {
        selectData(DateType.START_DATE.getType());
    }

    private void selectData(final String dateType){
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        // The picker offers the years from 2000 through the current year.
        Calendar today = Calendar.getInstance(Locale.CHINA);
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH) + 1;
        builder.setMaxYear(year);
        builder.setMinYear(2000);
        boolean isSuccess = false;
        // Preselects the date already stored for the chosen field when it parses.
        if(dateType.equals(DateType.START_DATE.getType())){
            isSuccess = initDatePicker(mParam.startDate,builder);
        }else if(dateType.equals(DateType.END_DATE.getType())){
            isSuccess = initDatePicker(mParam.endDate, builder);
        }
        // Without a usable stored date, the end picker starts on today and the start picker on
        // yesterday; on the 1st of a month the start picker lands on the previous month's last
        // day.
        if(!isSuccess){
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            Date targetDate = calendar.getTime();
            if(dateType.equals(DateType.START_DATE.getType())){
                targetDate = DateUtils.addDays(targetDate,-1);
            }
            calendar.setTime(targetDate);
            builder.setSelectYear(calendar.get(Calendar.YEAR));
            builder.setSelectMonth(calendar.get(Calendar.MONTH));
            builder.setSelectDay(calendar.get(Calendar.DATE));
        }
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] selectDate) {
                // The picker returns year, month and day with a 1-based month, so the month is
                // reduced by 1 for Calendar; a selection of [y, 7, 5] becomes y-07-05.
                int year = selectDate[0];
                int month = selectDate[1];
                int date = selectDate[2];

                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month - 1);
                calendar.set(Calendar.DATE, date);
                // The choice is written to mParam at once and shown in its field, but nothing
                // reloads until confirm, reset or another refresh.
                if (dateType.equals(DateType.START_DATE.getType())) {
                    mParam.startDate = DateFormatUtils.format(calendar, "yyyy-MM-dd");
                    tvStartDate.setText(mParam.startDate);
                } else if (dateType.equals(DateType.END_DATE.getType())) {
                    mParam.endDate = DateFormatUtils.format(calendar, "yyyy-MM-dd");
                    tvEndDate.setText(mParam.endDate);
                }
            }

            @Override
            public void onCancel() {
                // 不做操作；
            }
        });
        DatePickerDialog dialog = builder.create();
        if (dialog instanceof Dialog) {
            VdsAgent.showDialog(dialog);
        } else {
            dialog.show();
        }
    }

    /**
     * Presets the builder's year, month and day from a yyyy-MM-dd string; returns false for null
     * or empty input or a parse failure, which leaves the builder untouched.
     */
    private boolean initDatePicker(String strDate, DatePickerDialog.Builder builder) {
        boolean isSuccess = false;
        if (StringUtils.isEmpty(strDate)) {
            return false;
        }
        try {
            Date startDate = DateUtils.parseDate(strDate, "yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.setTime(startDate);
            builder.setSelectYear(calendar.get(Calendar.YEAR));
            builder.setSelectMonth(calendar.get(Calendar.MONTH));
            builder.setSelectDay(calendar.get(Calendar.DATE));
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
        mCurrentFilterType = FilterType.NONE;
        mIsFilterOpen = false;
        toggleDateSelect(false);
        displayDateRangeText();
        presenter.refreshRecordList(mParam);
    }

    @OnClick(R.id.btn_date_reset)
    public void onClickResetDateFilter(View view) {
        mCurrentFilterType = FilterType.NONE;
        mIsFilterOpen = false;
        toggleDateSelect(false);
        mParam.startDate = null;
        mParam.endDate = null;
        displayDateRangeText();
        presenter.refreshRecordList(mParam);
    }

    /**
     * Builds the header in MM.dd form: a start and end give 03.05-03.20, only an end gives -03.20,
     * neither restores the 日期 label and clears both fields. A parse failure leaves the header as
     * it was.
     */
    private void displayDateRangeText() {
        String startDateText = mParam.startDate;
        String endDateText = mParam.endDate;
        try {
            StringBuilder dateBuilder = new StringBuilder();
            if (StringUtils.isNotEmpty(startDateText)) {
                Date date = DateUtils.parseDate(startDateText, "yyyy-MM-dd");
                startDateText = DateFormatUtils.format(date, "MM.dd");
                dateBuilder.append(startDateText);
            }
            if (StringUtils.isNotEmpty(endDateText)) {
                Date date = DateUtils.parseDate(endDateText, "yyyy-MM-dd");
                endDateText = DateFormatUtils.format(date, "MM.dd");
                dateBuilder.append("-").append(endDateText);
            }
            if (StringUtils.isNotEmpty(dateBuilder)) {
                elDate.setText(dateBuilder);
            } else {
                elDate.setText("日期");
                tvStartDate.setText(null);
                tvEndDate.setText(null);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_all_status)
    public void onSelectAllStatus(View view){
        selectStatus(ReturnCashStatus.ALL);
    }

    @OnClick(R.id.tv_wait_return)
    public void onSelectWaitStatus(View view){
        selectStatus(ReturnCashStatus.WAIT);
    }

    @OnClick(R.id.tv_wait_confirm)
    public void onSelectWaitConfirm(View view){
        selectStatus(ReturnCashStatus.CONFIRM);
    }

    @OnClick(R.id.tv_finish_return_cash)
    public void onSelectFinishReturnCash(View view){
        selectStatus(ReturnCashStatus.SUCCESS);
    }

    @OnClick(R.id.tv_cancel_return_cash)
    public void onSelectCancelReturnCash(View view){
        selectStatus(ReturnCashStatus.CANCEL);
    }

    private void selectStatus(ReturnCashStatus status){
        // A null status is ignored; otherwise the header shows its description, the panels close
        // and the list reloads filtered by its code.
        if(status != null){
            elStatus.setText(status.getDesc());
            closeAllFilter();
            mParam.status = status.getCode();
            presenter.refreshRecordList(mParam);

        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Which filter panel is open; each constant sets both panel flags, so opening one panel closes
     * the other.
     */
    private enum FilterType {
        /** 开启日期筛选 */
        DATE(true, false),
        /** 开启状态筛选 */
        STATUS(false, true),
        /** 关闭所有筛选 */
        NONE(false, false);

        /**
         * 日期筛选是否开启
         */
        private boolean isDateFilterOpen;

        /**
         * 状态筛选是否开启
         */
        private boolean isStatusFilterOpen;

        FilterType(boolean isDateFilterOpen, boolean isStatusFilterOpen) {
            this.isDateFilterOpen = isDateFilterOpen;
            this.isStatusFilterOpen = isStatusFilterOpen;
        }
    }

}
