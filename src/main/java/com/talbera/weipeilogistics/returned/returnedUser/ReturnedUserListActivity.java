/*
 * Shows a selectable list of CanReturnUserInfo entries, filtered by an optional date, and hands
 * the selection back to the caller. It reads a ReturnedUserInfo from the launching Intent and asks
 * ReturnedUserListPresenter for the list at that date. The result comes back through
 * showReturnedUserInfoList. Check changes arrive as ReturnedUserInfoEvent over EventBus and are
 * kept in returnUserInfoList, which the confirm button stores in the ReturnedUserInfo and returns
 * with RESULT_OK. The date picker changes the date and starts a fresh request, while newestDate
 * remembers the last date that produced rows so that an empty result can roll back.
 */
package com.talbera.weipeilogistics.returned.returnedUser;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.liangmutian.mypicker.DatePickerDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.response.CanReturnedUserListResponse;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.event.ReturnedUserInfoEvent;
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

public class ReturnedUserListActivity extends BaseActivity implements IReturnedUserListContract.IReturnedUserListView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_returned_user)
    RecyclerView rlReturnedUser;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.li_chose_date)
    LinearLayout liDate;
    @BindView(R.id.tv_printer)
    TextView tvPrinter;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    private ReturnedUserListAdapter adapter;
    private IReturnedUserListContract.IReturnedUserListPresenter presenter;
    /**
     * Carries the date filter and the previously chosen entries in, and the new choice out. It
     * must be present in the Intent because onCreate, selectDate and onConfirm use it without null
     * checks.
     */
    private ReturnedUserInfo userInfo;
    /**
     * Entries currently checked. It is rebuilt from userInfo's data after each non-empty result
     * and then updated by onEvent.
     */
    private List<CanReturnedUserListResponse.CanReturnUserInfo> returnUserInfoList = new ArrayList<>();
    /**
     * Label for the last date whose request returned rows; 不限 stands for no date, which is a null
     * date in userInfo.
     */
    private String newestDate = "不限";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the presenter and adapter, which must exist before initView attaches the adapter
        // to the bound RecyclerView.
        initData();
        setContentView(R.layout.activity_returned_user);
        ButterKnife.bind(this);
        // Registering before any rows are shown means every ReturnedUserInfoEvent posted while the
        // screen lives reaches onEvent, until onDestroy unregisters.
        EventBus.getDefault().register(this);
        initView();
        // The first load uses the date passed in by the caller, sent unchanged even when it is
        // null or empty.
        presenter.requestReturnedUserList(userInfo.getDate());
    }

    private void initData() {
        userInfo = (ReturnedUserInfo) getIntent().getSerializableExtra("return_user_info");

        presenter = new ReturnedUserListPresenter(this);
        adapter = new ReturnedUserListAdapter(this);
    }

    private void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvPrinter.setVisibility(View.GONE);
        ivMore.setVisibility(View.GONE);
        tvTitle.setText("选择回款人");

        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        rlReturnedUser.setLayoutManager(manager);
        rlReturnedUser.setAdapter(adapter);
    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        finish();
    }

    @Subscribe
    public void onEvent(ReturnedUserInfoEvent event) {
        CanReturnedUserListResponse.CanReturnUserInfo userInfo = event.getUserInfo();
        // Removal matches by CanReturnUserInfo equality, the same equality the contains check in
        // displayUserListInfo relies on.
        if (userInfo.isCheck()) {
            returnUserInfoList.add(userInfo);
        } else {
            returnUserInfoList.remove(userInfo);
        }
    }

    @OnClick(R.id.li_chose_date)
    public void choseDate(View view) {
        selectDate();
    }

    private void selectDate() {
        final DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        Calendar today = Calendar.getInstance(Locale.CHINA);
        int thisYear = today.get(Calendar.YEAR);
        int thisMonth = today.get(Calendar.MONTH);
        // The picker allows years from 2000 up to the current year.
        builder.setMaxYear(thisYear);
        builder.setMinYear(2000);
        // 初始化时间选择器当前时间
        if (!initDatePicker(userInfo.getDate(), builder)) {
            // When userInfo has no date, or its date fails to parse, the picker opens on
            // yesterday; on the first of a month that is the last day of the previous month.
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            Date date = DateUtils.addDays(calendar.getTime(), -1);
            calendar.setTime(date);
            builder.setSelectYear(calendar.get(Calendar.YEAR));
            builder.setSelectMonth(calendar.get(Calendar.MONTH));
            builder.setSelectDay(calendar.get(Calendar.DAY_OF_MONTH));
        }
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] dates) {
                // The picker's month is treated as counted from 1, hence the month - 1 for
                // Calendar.MONTH; a picked month of 3 sets index 2, and yyyy-MM-dd formatting
                // writes it back as 03.
                int year = dates[0];
                int month = dates[1];
                int day = dates[2];

                Calendar selectCalendar = Calendar.getInstance(Locale.CHINA);
                selectCalendar.set(Calendar.YEAR, year);
                selectCalendar.set(Calendar.MONTH, month - 1);
                selectCalendar.set(Calendar.DAY_OF_MONTH, day);
                // The date is stored before the request. If the result is empty,
                // showReturnedUserInfoList restores the last good date.
                userInfo.setDate(DateFormatUtils.format(selectCalendar, "yyyy-MM-dd"));

                presenter.requestReturnedUserList(userInfo.getDate());
            }

            @Override
            public void onCancel() {

            }
        });
        DatePickerDialog dialog = builder.create();
        builder.showDateLimit();
        // The reset button clears the filter: the label and newestDate go back to 不限, the date
        // becomes null, and the list is requested without a date.
        builder.onDateReSetListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                tvDate.setText("不限");
                newestDate = "不限";
                userInfo.setDate(null);
                builder.dismissDialog();

                presenter.requestReturnedUserList(userInfo.getDate());
            }
        });
        // A DatePickerDialog that is also a Dialog is shown through VdsAgent.showDialog; otherwise
        // its own show() is used.
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    /**
     * 初始化时间控件
     */
    private boolean initDatePicker(String dateStr, DatePickerDialog.Builder builder) {
        // Returns true only when dateStr parses as yyyy-MM-dd and the builder has been preset to
        // it. Empty input or a ParseException returns false, so selectDate falls back to
        // yesterday. Calendar.MONTH is passed to the builder as is, counted from 0.
        boolean isSuccess = false;
        if (StringUtils.isEmpty(dateStr)) {
            return isSuccess;
        }
        try {
            Date date = DateUtils.parseDate(dateStr, "yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.setTime(date);
            builder.setSelectYear(calendar.get(Calendar.YEAR));
            builder.setSelectMonth(calendar.get(Calendar.MONTH));
            builder.setSelectDay(calendar.get(Calendar.DAY_OF_MONTH));
            isSuccess = true;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    @Override
    public void showReturnedUserInfoList(List<CanReturnedUserListResponse.CanReturnUserInfo> userInfoList) {
        // An empty or null result keeps the current list on screen and restores the last good date
        // label and the date it stands for.
        if (userInfoList == null || userInfoList.size() == 0) {
            showToastMessage("您选择的日期没有可回款运单");
            tvDate.setText(newestDate);
            // Mapping 不限 back to null matches what the reset path stores, so the next request and
            // the picker see no date.
            userInfo.setDate("不限".equals(newestDate) ? null : newestDate);
            return;
        }
        // The selection is cleared and rebuilt in displayUserListInfo from userInfo's saved data,
        // so check events from the previous rows no longer count.
        returnUserInfoList.clear();
        displayUserListInfo(userInfoList);
    }

    private void displayUserListInfo(List<CanReturnedUserListResponse.CanReturnUserInfo> userInfoList) {
        // With no userInfo nothing is shown, not even the new rows.
        if (userInfo != null) {
            // Only a non-empty load updates newestDate, and that is the value the empty-result
            // path rolls back to.
            if (StringUtils.isNotEmpty(userInfo.getDate())) {
                tvDate.setText(userInfo.getDate());
                newestDate = userInfo.getDate();
            } else {
                tvDate.setText("不限");
                newestDate = "不限";
            }
            List<CanReturnedUserListResponse.CanReturnUserInfo> returnedUserInfoList = new ArrayList<>();
            for (CanReturnedUserListResponse.CanReturnUserInfo canReturnUserInfo : userInfoList) {

                if (userInfo.getData() != null && userInfo.getData().size() > 0) {
                    // Entries already in the incoming selection are pre-checked so they show
                    // ticked in the adapter.
                    if (userInfo.getData().contains(canReturnUserInfo)) {
                        canReturnUserInfo.setCheck(true);
                    }
                }
                returnedUserInfoList.add(canReturnUserInfo);
            }

            if (userInfo.getData() != null && userInfo.getData().size() > 0) {
                // The prior selection seeds returnUserInfoList even when some of its entries are
                // absent from the new rows, so those entries still reach onConfirm.
                returnUserInfoList.addAll(userInfo.getData());
            }

            adapter.setData(returnedUserInfoList);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirm(View view) {
        Intent intent = new Intent();
        // The chosen list replaces userInfo's data, and the whole object goes back under the same
        // return_user_info key used to launch this screen.
        userInfo.setData(returnUserInfoList);
        intent.putExtra("return_user_info", userInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
