/*
 * Drives a screen that lists returnable bills, lets the user filter them by date range, operator
 * and shop, and creates a returned sheet from the current filters. The activity is the view side
 * of an IReturnedInfoContract presenter. It builds a CanReturnedListParam query and passes it to
 * the presenter on resume, on pull-to-refresh, on each filter confirmation and when the list is
 * scrolled to its end; the presenter answers through callbacks such as showCanReturnedList,
 * onLoadReturnableShopsSuccess and gotoReturnedSheetDetail. Filter edits are staged in
 * mTempDateRange and in the grid adapters' selections, and reach mParam only when a confirm button
 * is pressed. The three filter panels share one shade view and the mCurrentFilterType state, so
 * each header click leaves at most one panel expanded.
 */
package com.talbera.weipeilogistics.returned.returned;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.DateRange;
import com.talbera.logisticscore.domain.Operator;
import com.talbera.logisticscore.domain.ReturnableShop;
import com.talbera.logisticscore.domain.ReturnedSheet;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.meta.MetaData;
import com.talbera.logisticscore.param.CanReturnedListParam;
import com.talbera.logisticscore.param.ReturnedSheetParam;
import com.talbera.logisticscore.response.CanReturnedUserListResponse;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.common.OperatorGridAdapter;
import com.talbera.weipeilogistics.common.ShopGridAdapter;
import com.talbera.weipeilogistics.returned.returnedSheetDetail.ReturnedSheetDetailActivity;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.widget.ExpandableLayout;
import com.talbera.weipeilogistics.widget.FullyLinearLayoutManager;
import com.talbera.weipeilogistics.widget.popupwindow.tooltip.PromptPopupWindow;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;

public class BatchReturnActivity extends BaseActivity implements IReturnedInfoContract.IReturnedInfoView {
    @BindView(R.id.btn_date_confirm)
    Button btnDateConfirm;

    @BindView(R.id.btn_date_reset)
    Button btnDateReset;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_printer)
    TextView tvPrinter;
    @BindView(R.id.rl_returned_batch)
    RecyclerView rlReturnedBatch;
    @BindView(R.id.srl_returned_info)
    SwipeRefreshLayout srlReturnedInfo;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.li_date_select_root)
    LinearLayout liDateSelectRoot;
    @BindView(R.id.el_date)
    ExpandableLayout elDate;

    @BindView(R.id.el_operator)
    ExpandableLayout elOperator;
    @BindView(R.id.el_shop)
    ExpandableLayout elShop;
    @BindView(R.id.li_operator_root)
    LinearLayout liOperatorRoot;
    @BindView(R.id.rv_operator_list)
    RecyclerView rvOperatorList;
    @BindView(R.id.li_merchant_root)
    LinearLayout liMerchantRoot;
    @BindView(R.id.rv_merchant_list)
    RecyclerView rvMerchantList;

    @BindView(R.id.btn_return)
    Button btnReturn;

    @BindView(R.id.view_shade_date)
    View viewShadeDate;

    @BindView(R.id.rl_start_date)
    RelativeLayout rlStartDate;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;

    @BindView(R.id.rl_end_date)
    RelativeLayout rlEndDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;

    @BindView(R.id.iv_arrow_1)
    ImageView ivArrow1;

    @BindView(R.id.iv_arrow_2)
    ImageView ivArrow2;

    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.rl_title_root)
    RelativeLayout rlTitleRoot;

    @BindView(R.id.tv_confirm_operator)
    Button tvConfirmOperator;
    @BindView(R.id.tv_cancel_operator)
    Button tvCancelOperator;
    @BindView(R.id.tv_confirm_merchant)
    Button tvConfirmMerchant;
    @BindView(R.id.tv_cancel_merchant)
    Button tvCancelMerchant;
    /**
     * Fields below hold the list and grid state, the filter state and the request parameters that
     * the presenter callbacks read and update.
     */
    private LinearLayoutManager mLayoutManager;
    private ReturnedBatchListAdapter adapter;
    private GridLayoutManager gridLayoutManager;
    private boolean mIsFilterOpen = false;
    /**
     * Which filter panel the header buttons consider open; closeAllFilter sets it to null, and the
     * header click handlers treat null like any value other than their own type.
     */
    private FilterType mCurrentFilterType = FilterType.NONE;
    /**
     * Dates picked in the dialogs but not yet confirmed; confirmDateFilter copies them into
     * mParam, and a reset sets this back to null.
     */
    private DateRange mTempDateRange;
    private OperatorGridAdapter operatorGridAdapter;
    private IReturnedInfoContract.IReturnedInfoPresenter presenter;

    private GridLayoutManager mShopGridLayoutManager;
    /**
     * Operators offered in the operator grid; the grid's span lookup reads names from this list,
     * so it must hold the same items as the adapter.
     */
    private final ArrayList<Operator> mCandidateOperators = new ArrayList<>();
    /**
     * Confirmed operator selection; after a confirm, mParam.userList refers to this same list
     * object, so later clears or prunes of this list are also seen through mParam.
     */
    private final ArrayList<Operator> mSelectOperators = new ArrayList<>();
    private final ArrayList<ReturnableShop> mCandidateShops = new ArrayList<>();
    private final ArrayList<ReturnableShop> mSelectShops = new ArrayList<>();
    private ShopGridAdapter shopGridAdapter;
    /**
     * Query sent to the presenter for every refresh; replaced with a fresh instance after a
     * returned sheet has been created.
     */
    private CanReturnedListParam mParam;
    private boolean mIsLoading;
    private ReturnedSheetParam sheetParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because initView installs the adapter and layout managers it
        // creates; initView must run after bind because it uses the bound views.
        initData();
        setContentView(R.layout.activity_batch_return);
        ButterKnife.bind(this);
        initView();
    }

    private void initData() {
        presenter = new ReturnedInfoPresenter(this);
        adapter = new ReturnedBatchListAdapter(this);
        mLayoutManager = new LinearLayoutManager(this);
        mParam = new CanReturnedListParam();
        // Three-column grid in which each operator cell takes 1, 2 or 3 columns depending on the
        // length of its name.
        gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Name length picks the span: a 4-character name takes 1 column, a 12-character
                // name takes 2, and 20 or more characters take the whole row of 3. A position past
                // the end of the candidate list returns 0.
                int spanCount = 0;
                if (position < mCandidateOperators.size()) {
                    Operator userInfo = mCandidateOperators.get(position);
                    String name = userInfo.getRealName();
                    int len = name.length();
                    if (len < 10) {
                        spanCount = 1;
                    } else if (len < 20) {
                        spanCount = 2;
                    } else {
                        spanCount = 3;
                    }
                }
                return spanCount;
            }
        });

        operatorGridAdapter = new OperatorGridAdapter(this);
        shopGridAdapter = new ShopGridAdapter(this);
        // Same span rule as the operator grid, but based on shop names from mCandidateShops.
        mShopGridLayoutManager = new GridLayoutManager(this, 3);
        mShopGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanCount = 0;
                if (position < mCandidateShops.size()) {
                    ReturnableShop shopInfo = mCandidateShops.get(position);
                    String name = shopInfo.getName();
                    int len = name.length();
                    if (len < 10) {
                        spanCount = 1;
                    } else if (len < 20) {
                        spanCount = 2;
                    } else {
                        spanCount = 3;
                    }
                }
                return spanCount;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes to the front, including the return from the sheet detail
        // screen, so the list reflects the current mParam and the shop candidates are reloaded.
        presenter.refreshCanReturnSheetInfo(mParam);
        presenter.requestReturnableShops();
    }

    private void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("一键回款");
        tvPrinter.setVisibility(View.GONE);
        // The scroll listener below reads the last visible position from this manager, so it has
        // to be the one installed on the list.
        final FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        rlReturnedBatch.setLayoutManager(manager);
        rlReturnedBatch.setAdapter(adapter);

        // Spinner scales as it appears and moves from -20 to 100 pixels from the top.
        srlReturnedInfo.setProgressViewOffset(true, -20, 100);
        srlReturnedInfo.setDistanceToTriggerSync(200);// 转圈最小界限
        srlReturnedInfo.setColorSchemeResources(R.color.blue_main);
        srlReturnedInfo.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refreshCanReturnSheetInfo(mParam);
            }
        });

        rlReturnedBatch.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // Loads the next page only when the adapter is in load-more mode and the last item is
            // visible. For example, with 20 items and position 19 visible, 19 + 1 equals 20. While
            // a pull-to-refresh is running, it only redraws instead of requesting another page.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (adapter.isLoadMore()) {
                    int lastVisiblePosition = manager.findLastVisibleItemPosition();
                    if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                        boolean refreshing = srlReturnedInfo.isRefreshing();
                        if (refreshing) {
                            adapter.notifyDataSetChanged();
                        } else if (!mIsLoading) {
                            presenter.onLoadNextPage();
                        }
                    }
                }
            }
        });

        // Each expand listener shows its panel together with the shared shade, and its collapse
        // listener hides both.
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

        elOperator.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
            @Override
            public void onExpand() {
                liOperatorRoot.setVisibility(View.VISIBLE);
                viewShadeDate.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCollapse() {
                liOperatorRoot.setVisibility(View.GONE);
                viewShadeDate.setVisibility(View.GONE);
            }
        });

        elShop.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
            @Override
            public void onExpand() {
                liMerchantRoot.setVisibility(View.VISIBLE);
                viewShadeDate.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCollapse() {
                liMerchantRoot.setVisibility(View.GONE);
                viewShadeDate.setVisibility(View.GONE);
            }
        });

        // Default header labels; displayDateRangeText, displayOperatorSelectText and
        // displayShopSelectText replace them once a filter is set.
        elDate.setText("日期");
        elOperator.setText("回款人");
        elShop.setText("商户");

        rvOperatorList.setLayoutManager(gridLayoutManager);
        rvOperatorList.setAdapter(operatorGridAdapter);

        rvMerchantList.setLayoutManager(mShopGridLayoutManager);
        rvMerchantList.setAdapter(shopGridAdapter);

    }

    /**
     * Clicking the date header twice closes it; clicking it while another panel is open switches
     * to the date panel.
     */
    @OnClick(R.id.tv_date)
    public void onClickDateButton(View v) {
        if (mCurrentFilterType == FilterType.DATE) {
            mCurrentFilterType = FilterType.NONE;
            mIsFilterOpen = false;
        } else {
            mCurrentFilterType = FilterType.DATE;
            mIsFilterOpen = true;
        }
        // Each toggle also sets the shared shade visibility, so the toggle for the chosen panel is
        // called last; otherwise a later closing toggle would hide the shade while the chosen
        // panel is still open.
        toggleOperatorSelecte(mCurrentFilterType.isPersonOpen());
        toggleShopSelect(mCurrentFilterType.isMerchantOpen());
        toggleDateSelect(mCurrentFilterType.isDateOpen());
    }

    @OnClick(R.id.tv_operator)
    public void onClickOperatorButton(View v) {
        if (mCurrentFilterType == FilterType.PERSON) {
            mCurrentFilterType = FilterType.NONE;
            mIsFilterOpen = false;
        } else {
            mCurrentFilterType = FilterType.PERSON;
            mIsFilterOpen = true;
        }
        // Same ordering as the date button: the operator toggle runs last so its shade setting
        // wins.
        toggleDateSelect(mCurrentFilterType.isDateOpen());
        toggleShopSelect(mCurrentFilterType.isMerchantOpen());
        toggleOperatorSelecte(mCurrentFilterType.isPersonOpen());
    }

    @OnClick(R.id.tv_shop)
    public void onClickShopButton(View v) {
        if (mCurrentFilterType == FilterType.SHOP) {
            mCurrentFilterType = FilterType.NONE;
            mIsFilterOpen = false;
        } else {
            mCurrentFilterType = FilterType.SHOP;
            mIsFilterOpen = true;
        }
        // Same ordering: the shop toggle runs last so its shade setting wins.
        toggleDateSelect(mCurrentFilterType.isDateOpen());
        toggleOperatorSelecte(mCurrentFilterType.isPersonOpen());
        toggleShopSelect(mCurrentFilterType.isMerchantOpen());
    }

    /**
     * Opens a date picker limited to years from 2000 up to the current year, preselected with the
     * confirmed start date or, if there is none or it cannot be parsed, with yesterday.
     */
    @OnClick(R.id.tv_start_date)
    public void onClickStartDate(View view) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        builder.setMaxYear(currentYear);
        builder.setMinYear(2000);

        boolean success = false;
        // Reads the confirmed range in mParam, not the staged mTempDateRange, so reopening the
        // picker before confirming shows the last confirmed date.
        DateRange dateRange = mParam.receiveDateRange;
        if (dateRange != null) {
            success = initDatePicker(dateRange.startDate, builder);
        }

        if (!success) {
            Calendar c = Calendar.getInstance(Locale.CHINA);
            c.add(Calendar.DAY_OF_MONTH, -1);
            builder.setSelectYear(c.get(Calendar.YEAR));
            builder.setSelectMonth(c.get(Calendar.MONTH));
            builder.setSelectDay(c.get(Calendar.DAY_OF_MONTH));
        }

        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] dates) {
                // The picker reports the month starting at 1, while Calendar months start at 0;
                // for example, a picked month of 3 is stored as Calendar index 2 and formatted
                // back as 03.
                int year = dates[0];
                int month = dates[1];
                int day = dates[2];
                Calendar cal = Calendar.getInstance(Locale.CHINA);
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, month - 1);
                cal.set(Calendar.DAY_OF_MONTH, day);
                // The pick is only staged in mTempDateRange and shown in the text field; the query
                // changes only when the confirm button is pressed.
                DateRange range = mTempDateRange;
                if (range == null) {
                    range = new DateRange();
                    mTempDateRange = range;
                }
                range.startDate = DateFormatUtils.format(cal, "yyyy-MM-dd");
                tvStartDate.setText(range.startDate);
                Logger.e("onClickStartDate.onDateSelected() -- mTempDateRange is " + mTempDateRange);
            }

            @Override
            public void onCancel() {
            }
        });
        DatePickerDialog dialog = builder.create();
        // Shows the dialog through the VdsAgent helper when it is an android.app.Dialog, and
        // otherwise through its own show method.
        if (dialog instanceof Dialog) {
            VdsAgent.showDialog((Dialog) dialog);
        } else {
            dialog.show();
        }
    }

    /**
     * Same as the start-date picker, except that with no usable confirmed end date it preselects
     * today.
     */
    @OnClick(R.id.tv_end_date)
    public void onClickEndDate(View view) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        builder.setMaxYear(currentYear);
        builder.setMinYear(2000);

        boolean success = false;
        DateRange dateRange = mParam.receiveDateRange;
        if (dateRange != null) {
            success = initDatePicker(dateRange.endDate, builder);
        }

        if (!success) {
            Calendar c = Calendar.getInstance(Locale.CHINA);
            Date date = c.getTime();
            c.setTime(date);
            builder.setSelectYear(c.get(Calendar.YEAR));
            builder.setSelectMonth(c.get(Calendar.MONTH));
            builder.setSelectDay(c.get(Calendar.DAY_OF_MONTH));
        }

        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] dates) {
                int year = dates[0];
                int month = dates[1];
                int day = dates[2];
                Calendar cal = Calendar.getInstance(Locale.CHINA);
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, month - 1);
                cal.set(Calendar.DAY_OF_MONTH, day);
                // Creates the staged range on first use, so a range may have an end date and no
                // start date until both have been picked.
                DateRange range = mTempDateRange;
                if (range == null) {
                    range = new DateRange();
                    mTempDateRange = range;
                }
                range.endDate = DateFormatUtils.format(cal, "yyyy-MM-dd");
                tvEndDate.setText(range.endDate);
                Logger.e("onClickEndDate.onDateSelected() -- mTempDateRange is " + mTempDateRange);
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
     * Applies the staged dates, updates the header label, closes every panel and reloads the list
     * with the new range.
     */
    @OnClick(R.id.btn_date_confirm)
    public void onClickConfirmDateFilter(View view) {
        mCurrentFilterType = FilterType.NONE;
        confirmDateFilter();
        displayDateRangeText(mParam.receiveDateRange);
        closeAllFilter();
        presenter.refreshCanReturnSheetInfo(mParam);
    }

    /**
     * Copies the staged range into a new DateRange, so later picks in the dialogs do not change
     * mParam until the next confirm; a null staged range clears the date filter.
     */
    private void confirmDateFilter() {
        if (mTempDateRange == null) {
            mParam.receiveDateRange = null;
        } else {
            mParam.receiveDateRange = new DateRange();
            mParam.receiveDateRange.startDate = mTempDateRange.startDate;
            mParam.receiveDateRange.endDate = mTempDateRange.endDate;
        }
    }

    /**
     * With null, restores the default label and empties both date fields. Otherwise the label
     * changes only when both dates are present: start and end values whose month-day parts are
     * 03-05 and 03-12 become "03.05-03.12". With one date missing or a parse error, the label
     * keeps its previous text.
     */
    private void displayDateRangeText(DateRange dateRange) {
        if (dateRange == null) {
            elDate.setText("日期");
            tvStartDate.setText(null);
            tvEndDate.setText(null);
        } else {
            String startDateText = dateRange.startDate;
            String endDateText = dateRange.endDate;
            if (!StringUtils.isEmpty(startDateText) && !StringUtils.isEmpty(endDateText)) {
                try {
                    Date startDate = DateUtils.parseDate(startDateText, "yyyy-MM-dd");
                    Date endDate = DateUtils.parseDate(endDateText, "yyyy-MM-dd");
                    startDateText = DateFormatUtils.format(startDate, "MM.dd");
                    endDateText = DateFormatUtils.format(endDate, "MM.dd");
                    elDate.setText(startDateText + "-" + endDateText);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true only when dateText is non-empty and parses as yyyy-MM-dd; the builder's
     * selected year, month and day then come from the Calendar fields of that date.
     */
    private boolean initDatePicker(String dateText, DatePickerDialog.Builder builder) {
        boolean success = false;
        if (!StringUtils.isEmpty(dateText)) {
            try {
                Date date = DateUtils.parseDate(dateText, "yyyy-MM-dd");
                Calendar c = Calendar.getInstance(Locale.CHINA);
                c.setTime(date);
                builder.setSelectYear(c.get(Calendar.YEAR));
                builder.setSelectMonth(c.get(Calendar.MONTH));
                builder.setSelectDay(c.get(Calendar.DAY_OF_MONTH));
                success = true;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    /**
     * Hides all three panels and the shade, collapses every header and clears mCurrentFilterType
     * to null, so the next header click opens its panel.
     */
    private void closeAllFilter() {
        liDateSelectRoot.setVisibility(View.GONE);
        liOperatorRoot.setVisibility(View.GONE);
        liMerchantRoot.setVisibility(View.GONE);
        viewShadeDate.setVisibility(View.GONE);
        mIsFilterOpen = false;
        mCurrentFilterType = null;
        elDate.collapseView();
        elOperator.collapseView();
        elShop.collapseView();
    }

    /**
     * Expands or collapses the date panel and sets the shade to match; the shade is shared, so
     * only the last toggle called decides whether it shows.
     */
    private void toggleDateSelect(boolean isOpen) {
        if (isOpen) {
            elDate.expandView();
            viewShadeDate.setVisibility(View.VISIBLE);
        } else {
            elDate.collapseView();
            viewShadeDate.setVisibility(View.GONE);
        }
    }

    private void toggleOperatorSelecte(boolean isOpen) {
        if (isOpen) {
            elOperator.expandView();
            viewShadeDate.setVisibility(View.VISIBLE);
        } else {
            elOperator.collapseView();
            viewShadeDate.setVisibility(View.GONE);
        }
    }

    private void toggleShopSelect(boolean isOpen) {
        if (isOpen) {
            elShop.expandView();
            viewShadeDate.setVisibility(View.VISIBLE);
        } else {
            elShop.collapseView();
            viewShadeDate.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        finish();
    }

    /**
     * Maps each filter state to the panel it opens: each of DATE, PERSON and SHOP opens exactly
     * one panel, and NONE opens none.
     */
    private enum FilterType {
        DATE(true, false, false),
        PERSON(false, true, false),
        SHOP(false, false, true),
        NONE(false, false, false);

        private boolean isDateOpen;
        private boolean isPersonOpen;
        private boolean isMerchantOpen;

        FilterType(boolean isDateOpen, boolean isPersonOpen, boolean isMerchantOpen) {
            this.isDateOpen = isDateOpen;
            this.isPersonOpen = isPersonOpen;
            this.isMerchantOpen = isMerchantOpen;
        }

        public boolean isDateOpen() {
            return isDateOpen;
        }

        public boolean isPersonOpen() {
            return isPersonOpen;
        }

        public boolean isMerchantOpen() {
            return isMerchantOpen;
        }
    }

    @Override
    public void onLoadingStart() {
        srlReturnedInfo.setRefreshing(true);
    }

    @Override
    public void onLoadingComplete() {

    }

    @Override
    public void onLoadingEnd() {
        srlReturnedInfo.setRefreshing(false);
    }

    @Override
    public void onLoadFailed(String errorMessage) {

    }

    /**
     * Swaps the list for the empty text and hides the return button only on the first page; an
     * empty later page leaves the current list as it is.
     */
    @Override
    public void onLoadEmptyList(boolean isInit) {
        if (isInit) {
            Logger.e("onLoadEmptylisst()-- start");
            tvEmpty.setVisibility(View.VISIBLE);
            srlReturnedInfo.setVisibility(View.GONE);
            btnReturn.setVisibility(View.GONE);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Stops the spinner and hands the statistics to the list adapter for display.
     */
    @Override
    public void showStatisticsInfo(MetaData metaBean) {
        srlReturnedInfo.setRefreshing(false);
        adapter.setMetaBean(metaBean);
    }

    /**
     * Clears the staged dates, then applies that empty range to mParam through confirmDateFilter,
     * so the list is reloaded without a date filter.
     */
    @OnClick(R.id.btn_date_reset)
    public void onClickResetDateFilter(View view) {
        mCurrentFilterType = FilterType.NONE;
        mTempDateRange = null;
        mIsFilterOpen = false;

        confirmDateFilter();
        displayDateRangeText(mParam.receiveDateRange);
        presenter.refreshCanReturnSheetInfo(mParam);
        closeAllFilter();
    }

    @Override
    public void showCanReturnedList(List<TrackBillData> response, boolean isEnd) {
        tvEmpty.setVisibility(View.GONE);
        srlReturnedInfo.setVisibility(View.VISIBLE);
        btnReturn.setVisibility(View.VISIBLE);
        onLoadingComplete();
        onLoadingEnd();
        adapter.setData(response);
        if (isEnd) {
            adapter.setLoadMore(false);
        } else {
            adapter.setLoadMore(true);
        }
    }

    @Override
    public void showLoadingFail(String message) {

    }

    @Override
    public void gotoReturnedSheetDetail(ReturnedSheet response) {
        if (response != null) {
            Intent mainIntent = new Intent(this, ReturnedSheetDetailActivity.class);
            mainIntent.putExtra("returned_sheet_no", response.getNo());
            startActivity(mainIntent);
            mParam = new CanReturnedListParam();
            mSelectShops.clear();
            mSelectOperators.clear();
            mTempDateRange = null;
            displayDateRangeText(null);
            displayOperatorSelectText();
            displayShopSelectText();
        }
    }

    @Override
    public void showCanReturnedUserList(List<CanReturnedUserListResponse.CanReturnUserInfo> data) {

    }

    @Override
    public void onLoadOperatorsSuccess(List<Operator> data) {
        // Ignores results that arrive after the activity has started finishing.
        if (!isFinishing()) {
            mCandidateOperators.clear();
            if (data != null && !data.isEmpty()) {
                mCandidateOperators.addAll(data);
            }

            // Keeps only prior selections that are still among the new candidates, compared with
            // contains; a selected operator that has disappeared from the data is dropped.
            List<Operator> newSelectList = new ArrayList<Operator>();

            // 重新调整选择状态
            if (!mSelectOperators.isEmpty()) {
                for (Operator selectData : mSelectOperators) {
                    if (mCandidateOperators.contains(selectData)) {
                        newSelectList.add(selectData);
                    }
                }
            }
            mSelectOperators.clear();
            mSelectOperators.addAll(newSelectList);

            operatorGridAdapter.setData(mCandidateOperators);
            operatorGridAdapter.setSelectData(mSelectOperators);

            displayOperatorSelectText();
        }
    }


    @Override
    public void onLoadReturnableShopsSuccess(List<ReturnableShop> data) {
        // Same flow as the operator loader, but for shop candidates and the confirmed shop
        // selection.
        if (!isFinishing()) {
            mCandidateShops.clear();
            if (data != null && !data.isEmpty()) {
                mCandidateShops.addAll(data);
            }

            List<ReturnableShop> newSelectList = new ArrayList<ReturnableShop>();

            // 重新调整选择状态
            if (!mSelectShops.isEmpty()) {
                for (ReturnableShop selectData : mSelectShops) {
                    if (mCandidateShops.contains(selectData)) {
                        newSelectList.add(selectData);
                    }
                }
            }
            mSelectShops.clear();
            mSelectShops.addAll(newSelectList);

            shopGridAdapter.setData(mCandidateShops);
            shopGridAdapter.setSelectData(mSelectShops);

            displayShopSelectText();
        }
    }

    /**
     * Label for the shop header: "商户" with no selection, the shop name with one, and the first
     * name followed by the count with several; for example, three selected shops give the first
     * name, then "等共3家".
     */
    private void displayShopSelectText() {
        StringBuilder textBuilder = new StringBuilder();
        int len = mSelectShops.size();
        if (len == 1) {
            textBuilder.append(mSelectShops.get(0).getName());
        } else if (len == 0) {
            textBuilder.append("商户");
        } else {
            textBuilder = new StringBuilder();
            textBuilder.append(mSelectShops.get(0).getName());
            textBuilder.append("等共");
            textBuilder.append(len);
            textBuilder.append("家");
        }

        elShop.setText(textBuilder);
    }

    /**
     * Label for the operator header, built with the same rule as the shop label: the default text,
     * one real name, or the first name followed by the count and "人".
     */
    private void displayOperatorSelectText() {
        StringBuilder textBuilder = new StringBuilder();
        int len = mSelectOperators.size();
        if (len == 1) {
            textBuilder.append(mSelectOperators.get(0).getRealName());
        } else if (len == 0) {
            textBuilder.append("回款人");
        } else {
            textBuilder = new StringBuilder();
            textBuilder.append(mSelectOperators.get(0).getRealName());
            textBuilder.append("等共");
            textBuilder.append(len);
            textBuilder.append("人");
        }

        elOperator.setText(textBuilder);
    }

    /**
     * Takes the grid adapter's current selection as the confirmed operator filter, points
     * mParam.userList at it, reloads the list and updates the header label.
     */
    @OnClick(R.id.tv_confirm_operator)
    public void onClickOperatorConfirm(View view) {
        mCurrentFilterType = FilterType.NONE;
        elOperator.collapseView();

        mSelectOperators.clear();
        mSelectOperators.addAll(operatorGridAdapter.getSelectOperator());
        mParam.userList = mSelectOperators;
        presenter.refreshCanReturnSheetInfo(mParam);

        displayOperatorSelectText();
    }

    /**
     * Same as the operator confirm, but for shops and mParam.shops.
     */
    @OnClick(R.id.tv_confirm_merchant)
    public void onClickShopConfirm(View view) {
        mCurrentFilterType = FilterType.NONE;
        elShop.collapseView();

        mSelectShops.clear();
        mSelectShops.addAll(shopGridAdapter.getSelectShops());
        mParam.shops = mSelectShops;
        presenter.refreshCanReturnSheetInfo(mParam);

        displayShopSelectText();
    }

    /**
     * Collapses the panel without reading the adapter's selection, so mSelectOperators and mParam
     * keep the last confirmed operators.
     */
    @OnClick(R.id.tv_cancel_operator)
    public void onClickOperatorCancel(View view) {
        mCurrentFilterType = FilterType.NONE;
        elOperator.collapseView();
    }

    @OnClick(R.id.tv_cancel_merchant)
    public void onClickShopCancel(View view) {
        mCurrentFilterType = FilterType.NONE;
        elShop.collapseView();
    }

    /**
     * Tapping the shade outside an open panel closes every panel without applying staged changes.
     */
    @OnClick(R.id.view_shade_date)
    public void clickShadeDate(View view) {
        closeAllFilter();
    }

    /**
     * Asks for confirmation; on confirm, a returned sheet is requested with the confirmed shops,
     * operators and date range, and the staged, unconfirmed dates are not used.
     */
    @OnClick(R.id.btn_return)
    public void returned(View view) {
        final PromptPopupWindow popupWindow = new PromptPopupWindow(this);
        popupWindow.showPromptText("确认回款？");
        popupWindow.onCancelListener();
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                sheetParam = new ReturnedSheetParam();
                sheetParam.shops = mSelectShops;
                sheetParam.users = mSelectOperators;
                sheetParam.receiveDateRange = mParam.receiveDateRange;
                presenter.requestCreateReturnedSheet(sheetParam);
                popupWindow.dismiss();
            }
        });
        popupWindow.show(view);
    }
}
