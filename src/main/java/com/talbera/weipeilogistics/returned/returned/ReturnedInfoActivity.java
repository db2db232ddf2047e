/*
 * Shows a paged list of TrackBillData rows, with summary metadata, for a selected date and set of
 * users, and turns that selection into a new ReturnedSheet. On start it asks the presenter for the
 * user list with no date. showCanReturnedUserList then checks every user and loads the list for
 * the checked ids. Swipe-to-refresh reloads from page 1, and scrolling to the last row asks for
 * the next page. EventBus events open the user picker, whose result replaces the selection and
 * reloads, or open a sheet's detail. The return button sends the same date and checked ids to
 * create a sheet, then opens its detail and closes this screen.
 */
package com.talbera.weipeilogistics.returned.returned;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.talbera.weipeilogistics.event.GotoSheetDetailEvent;
import com.talbera.weipeilogistics.event.ReturnedDateUserEvent;
import com.talbera.weipeilogistics.returned.returnedSheetDetail.ReturnedSheetDetailActivity;
import com.talbera.weipeilogistics.returned.returnedUser.ReturnedUserInfo;
import com.talbera.weipeilogistics.returned.returnedUser.ReturnedUserListActivity;
import com.talbera.weipeilogistics.trackBill.DeliverySheetDetailActivity;
import com.talbera.weipeilogistics.widget.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReturnedInfoActivity extends BaseActivity implements IReturnedInfoContract.IReturnedInfoView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_printer)
    TextView tvPrinter;

    @BindView(R.id.rl_returned_batch)
    RecyclerView rlReturnedBatch;

    @BindView(R.id.srl_returned_info)
    SwipeRefreshLayout srlReturnedInfo;

    @BindView(R.id.btn_return)
    Button btnReturn;

    /**
     * Holds the user info, the metadata and the row list shown; its isLoadMore flag decides
     * whether scrolling may ask for another page.
     */
    private ReturnedBatchListAdapter adapter;
    private IReturnedInfoContract.IReturnedInfoPresenter presenter;

    /**
     * Set by onLoadingStart and cleared by onLoadingEnd, so a scroll that reaches the bottom while
     * a page is in flight does not request it again.
     */
    private boolean mIsLoading;
    private ReturnedSheetParam sheetParam;
    /**
     * This same instance is passed to the presenter, which keeps it and overwrites its page field
     * for each page request.
     */
    private CanReturnedListParam param;
    /**
     * Carries the date and the users with their check flags; it is replaced by the picker's result
     * in onActivityResult.
     */
    private ReturnedUserInfo userInfo;

    public static final int RETURN_REQUEST_CODE = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter and adapter must exist before initView attaches the adapter and installs
        // listeners that call the presenter.
        initData();

        setContentView(R.layout.activity_returned_info);
        ButterKnife.bind(this);
        // Registration lets the two @Subscribe handlers below receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);

        initView();
        showLoadingDialog();
        // A null date asks for users without a date filter; the response reaches
        // showCanReturnedUserList, which starts the first list load. The presenter dismisses the
        // loading dialog once a list response or a failure arrives.
        presenter.requestReturnedUserList(null);
    }

    private void initData() {
        presenter = new ReturnedInfoPresenter(this);
        adapter = new ReturnedBatchListAdapter(this);
        sheetParam = new ReturnedSheetParam();
        param = new CanReturnedListParam();
        userInfo = new ReturnedUserInfo();
    }

    private void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("批量回款");
        tvPrinter.setVisibility(View.GONE);

        final FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        rlReturnedBatch.setLayoutManager(manager);
        rlReturnedBatch.setAdapter(adapter);

        srlReturnedInfo.setProgressViewOffset(true, -20, 100);
        srlReturnedInfo.setDistanceToTriggerSync(200);
        srlReturnedInfo.setColorSchemeResources(R.color.blue_main);
        srlReturnedInfo.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reuses the current date and user ids; the presenter clears its accumulated rows
                // and starts again at page 1.
                presenter.refreshCanReturnSheetInfo(param);
            }
        });

        rlReturnedBatch.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (adapter.isLoadMore()) {
                    int lastVisiblePosition = manager.findLastVisibleItemPosition();

                    // With 20 rows shown, the last visible position 19 plus 1 equals the item
                    // count, so the bottom has been reached. During a pull-refresh the list is
                    // only redrawn. Otherwise the next page is requested unless one is already
                    // loading.
                    if (lastVisiblePosition + 1 == adapter.getItemCount()){
                        boolean isRefreshing = srlReturnedInfo.isRefreshing();
                        if (isRefreshing) {
                            adapter.notifyDataSetChanged();
                        } else {
                            if (!mIsLoading) {
                                presenter.onLoadNextPage();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onLoadingComplete() {
        // Only stops the spinner; onLoadingEnd is still needed to clear mIsLoading.
        srlReturnedInfo.setRefreshing(false);
    }

    @Override
    public void onLoadingStart() {
        srlReturnedInfo.setRefreshing(true);
        mIsLoading = true;
    }

    @Override
    public void onLoadingEnd() { mIsLoading = false; }

    @Override
    public void onLoadEmptyList(boolean isFirstPage) {
        // isFirstPage is not used here; the call only stops the spinner and clears the loading
        // flag.
        srlReturnedInfo.setRefreshing(false);
        onLoadingEnd();
    }

    @Override
    public void onLoadFailed(String errorMessage) {
        showToastMessage(errorMessage);
        onLoadingComplete();
        onLoadingEnd();
    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        finish();
    }

    @Override
    public void onLoadOperatorsSuccess(List<Operator> operators) {

    }

    @Override
    public void onLoadReturnableShopsSuccess(List<ReturnableShop> shops) {

    }

    @Override
    public void showCanReturnedUserList(List<CanReturnedUserListResponse.CanReturnUserInfo> data) {
        // Every user returned starts checked. A null or empty result leaves userInfo's existing
        // data untouched, but the list load below still runs.
        if (data != null && data.size() > 0) {
            for (CanReturnedUserListResponse.CanReturnUserInfo info : data) {
                info.setCheck(true);
            }

            userInfo.setData(data);
        }
        adapter.setUserInfo(userInfo);

        requestCanReturnedList(userInfo);
    }

    private void requestCanReturnedList(ReturnedUserInfo userInfo) {
        // Only checked users are sent: users 3 (checked), 5 (unchecked) and 7 (checked) give [3,
        // 7]. With no users the list is empty but still sent.
        List<Integer> userIds = new ArrayList<>();
        if (userInfo.getData() != null && userInfo.getData().size() > 0) {
            for (CanReturnedUserListResponse.CanReturnUserInfo canReturnUserInfo : userInfo.getData()) {
                if (canReturnUserInfo.isCheck()) {
                    userIds.add(canReturnUserInfo.getId());
                }
            }
        }

        param.date = userInfo.getDate();
        param.userIds = userIds;
        // Goes through refresh, so paging restarts at page 1 for the new date and users.
        presenter.refreshCanReturnSheetInfo(param);
    }

    @Override
    public void showStatisticsInfo(MetaData metaBean) {
        srlReturnedInfo.setRefreshing(false);
        adapter.setMetaBean(metaBean);
    }

    @Override
    public void showCanReturnedList(List<TrackBillData> dataList, boolean isLastPage) {
        onLoadingComplete();
        onLoadingEnd();

        // dataList is the presenter's full accumulated list, not just the newest page, so the
        // adapter gets every row loaded so far.
        adapter.setData(dataList);
        // A last page turns off scroll paging; any other page keeps it on.
        if (isLastPage) {
            adapter.setLoadMore(false);
        } else {
            adapter.setLoadMore(true);
        }
    }

    @Override
    public void showLoadingFail(String message) {
        srlReturnedInfo.setRefreshing(false);
        showToastMessage(message);
    }

    @Subscribe
    public void onEvent(ReturnedDateUserEvent event) {
        Intent intent = new Intent(this, ReturnedUserListActivity.class);
        // The picker gets the current selection and sends its result back under the same extra
        // key, read in onActivityResult.
        intent.putExtra("return_user_info", userInfo);
        startActivityForResult(intent, RETURN_REQUEST_CODE);
    }

    @Subscribe
    public void onEvent(GotoSheetDetailEvent event) {
        DeliverySheetDetailActivity.actionIntent(this, event.getSheetNo());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves userInfo and the list as they were.
        if (resultCode == RESULT_OK
                && requestCode == RETURN_REQUEST_CODE) {
            // The returned object replaces userInfo, so a later return button press uses the
            // picker's date and checks.
            userInfo = (ReturnedUserInfo) data.getSerializableExtra("return_user_info");
            adapter.setUserInfo(userInfo);
            requestCanReturnedList(userInfo);
        }
    }

    @OnClick(R.id.btn_return)
    public void returned(View view) {
        // Like requestCanReturnedList, this sends only the checked users.
        sheetParam.date = userInfo.getDate();
        List<Integer> userIds = new ArrayList<>();
        if (userInfo.getData() != null && userInfo.getData().size() > 0) {
            for (CanReturnedUserListResponse.CanReturnUserInfo canReturnUserInfo : userInfo.getData()) {
                if (canReturnUserInfo.isCheck()) {
                    userIds.add(canReturnUserInfo.getId());
                }
            }
        }
        sheetParam.userIds = userIds;
        // On success the presenter calls gotoReturnedSheetDetail with the created sheet.
        presenter.requestCreateReturnedSheet(sheetParam);
    }

    @Override
    public void gotoReturnedSheetDetail(ReturnedSheet sheet) {
        // A null sheet leaves this screen open. Otherwise the screen finishes after starting the
        // detail, so Back does not return to it.
        if (sheet != null) {
            Intent intent = new Intent(this, ReturnedSheetDetailActivity.class);
            intent.putExtra("returned_sheet_no", sheet.getNo());
            startActivity(intent);
            finish();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to this finished activity.
        EventBus.getDefault().unregister(this);
    }
}
