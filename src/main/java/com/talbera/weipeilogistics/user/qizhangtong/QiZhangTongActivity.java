/*
 * Screen that switches between a login/register panel and an account panel holding a paged
 * transaction list. On each resume it asks the presenter for user info and account info.
 * showQztInfo then either shows the login panel or refreshes the transactions using one shared
 * param object. A scroll listener requests the next page once the last row is visible, and
 * mIsLoading suppresses duplicate page requests. EventBus events, registered in onCreate and
 * unregistered in onDestroy, open the copy popup or the charge popup, or toast a charge error.
 */
package com.talbera.weipeilogistics.user.qizhangtong;

import android.content.ClipData;
import android.content.ClipboardManager;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbera.logisticscore.domain.QZTLinkInfoData;
import com.talbera.logisticscore.domain.UserInfo;
import com.talbera.logisticscore.param.QztTransactionsParam;
import com.talbera.logisticscore.response.QztAccountInfoResponse;
import com.talbera.logisticscore.response.QztTransactionsResponse;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.WebInfoActivity;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.event.ChargeErrorEvent;
import com.talbera.weipeilogistics.event.QZTChargeEvent;
import com.talbera.weipeilogistics.event.QztAccountEvent;
import com.talbera.weipeilogistics.utils.QztUrlUtils;
import com.talbera.weipeilogistics.widget.FullyLinearLayoutManager;
import com.talbera.weipeilogistics.widget.popupwindow.ChargePopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.CopyPopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.tooltip.PromptPopupWindow;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QiZhangTongActivity extends BaseActivity implements IQiZhangTongContract.IQiZhangTongView {

    private IQiZhangTongContract.IQiZhangTongPresenter presenter;
    private QztTransactionAdapter adapter;
    /**
     * One instance is reused for every transaction refresh from showQztInfo, so any state it holds
     * carries across refreshes.
     */
    private QztTransactionsParam param;
    private FullyLinearLayoutManager manager;
    /**
     * Set true by onLoadingStart and cleared by onLoadingEnd. The scroll listener checks it so a
     * page is requested at most once at a time.
     */
    private boolean mIsLoading;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_printer)
    TextView tvPrinter;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.li_qzt_login)
    LinearLayout liQztLogin;
    @BindView(R.id.li_qzt_info)
    LinearLayout liQztInfo;
    @BindView(R.id.btn_qzt_login)
    Button btnQztLogin;
    @BindView(R.id.btn_qzt_register)
    Button btnQztRegister;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.rv_account_list)
    RecyclerView rvAccountList;
    @BindView(R.id.srl_qzt_info)
    SwipeRefreshLayout srlQztInfo;
    /**
     * Created once in initView and reused; a QZTChargeEvent shows it.
     */
    ChargePopupWindow mChargePopupWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenter and adapter must exist before initView attaches the adapter. The views it
        // touches are only bound after ButterKnife.bind, hence this order.
        initData();
        setContentView(R.layout.activity_qizhangtong);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; the @Subscribe methods below only receive events
        // while registered.
        EventBus.getDefault().register(this);
        initView();

    }

    private void initData() {
        presenter = new QiZhangTongPresenter(this);
        adapter = new QztTransactionAdapter(this);
        param = new QztTransactionsParam();
    }

    private void initView() {
        tvTitle.setText("企账通");
        ivBack.setVisibility(View.VISIBLE);
        tvEmpty.setText("暂无流水记录");
        tvPrinter.setText("退出登录");
        manager = new FullyLinearLayoutManager(this);
        rvAccountList.setNestedScrollingEnabled(false);
        rvAccountList.setLayoutManager(manager);
        rvAccountList.setAdapter(adapter);
        // The spinner travels from 20 px above the top to 100 px below it, and a pull of 200 px
        // triggers onRefresh.
        srlQztInfo.setProgressViewOffset(true, -20, 100);
        srlQztInfo.setDistanceToTriggerSync(200);
        srlQztInfo.setColorSchemeResources(R.color.blue_main);
        srlQztInfo.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads account info only; a non-null result reaches showQztInfo, which in turn
                // refreshes the transaction list.
                presenter.requestQztInfo();
            }
        });
        rvAccountList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load-more is enabled by showQztTransactions only when the last page has not been
                // reached.
                if (adapter.isLoadMore()) {
                    //可见的最大位置
                    int lastVisiblePosition = manager.findLastVisibleItemPosition();
                    //添加View 加1
                    if ((lastVisiblePosition + 1 == adapter.getItemCount())) {
                        // With 10 items, a last visible position of 9 gives 9 + 1 == 10, so the
                        // final row is on screen and a next page may be requested.
                        boolean isRefreshing = srlQztInfo.isRefreshing();
                        // While a pull refresh is running, no page is requested; the list is only
                        // redrawn.
                        if (isRefreshing) {
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        // onScrolled fires many times per gesture, so the flag keeps a single
                        // next-page request in flight.
                        if (!mIsLoading) {
                            presenter.onLoadNextPage();
                        }
                    }
                }
            }
        });

        mChargePopupWindow = new ChargePopupWindow(this);
        mChargePopupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amountText = mChargePopupWindow.getAmountText();
                // An empty field shows a toast and leaves the popup open for correction.
                if (StringUtils.isEmpty(amountText)) {
                    showToastMessage("请输入金额");
                    return;
                } else {
                    double price = 0;
                    try {
                        // Input such as "abc" throws here; the toast is shown and the popup stays
                        // open.
                        price = Double.parseDouble(amountText);
                    } catch (Exception e) {
                        showToastMessage("金额必须为数字");
                        e.printStackTrace();
                        return;
                    }

                    // Inputs like "0" or "0.00" parse to zero and are rejected.
                    if (price == 0) {
                        showToastMessage("入金金额不能为0");
                        return;
                    }

                    // Only a parsed, nonzero amount is sent, and the popup closes afterwards.
                    presenter.requestChargeQZT(price);
                    mChargePopupWindow.dismiss();
                }
            }
        });

        mChargePopupWindow.onCancelListener();
    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        finish();
    }


    @OnClick(R.id.tv_printer)
    public void reLogin(View view) {
        // requestReLogin runs only when the user confirms; cancel just closes the prompt.
        PromptPopupWindow popupWindow = new PromptPopupWindow(this);
        popupWindow.showPromptText("确定退出登录企账通账号？");
        popupWindow.onCancelListener();
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestReLogin();
                popupWindow.dismiss();
            }
        });
        popupWindow.show(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, e.g. back from the login or register web page, so
        // the panel reflects the current login state.
        presenter.requestUserInfoFromServer();
        presenter.requestQztInfo();
    }

    @Subscribe
    public void onEvent(QztAccountEvent event) {
        // A new popup is created per event and anchored to the view carried by the event.
        CopyPopupWindow popupWindow = new CopyPopupWindow(this);
        popupWindow.copy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager mClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                CharSequence account = event.getAccount();
                // With an empty account nothing is copied and the popup stays open.
                if (StringUtils.isNotEmpty(account)) {
                    ClipData clipData = ClipData.newPlainText("simple text", account);
                    popupWindow.dismiss();
                    mClipboard.setPrimaryClip(clipData);
                    Toast.makeText(QiZhangTongActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
        popupWindow.show(event.getView());

    }

    @Subscribe
    public void chargeQZT(QZTChargeEvent event) {
        // Only opens the popup; the amount is validated in the confirm listener set up in
        // initView.
        mChargePopupWindow.show();
    }

    @Subscribe
    public void onChargeError(ChargeErrorEvent event) {
        String errorMessage = event.errorMessage;
        showToastMessage(errorMessage);

    }

    @Override
    public void getUserInfo(UserInfo.ThirdPartyAccount account) {
        // The id is passed on only when the account and its id are present; otherwise the adapter
        // keeps whatever it had.
        if (account != null && StringUtils.isNotEmpty(account.getThirdPartyId()))
            adapter.setThirdPartId(account.getThirdPartyId());
    }


    @Override
    public void showQztInfo(QztAccountInfoResponse.QztAccountInfo info) {
        // Null info means no logged-in account: the login panel shows and the logout text is
        // hidden.
        if (info == null) {
            liQztLogin.setVisibility(View.VISIBLE);
            liQztInfo.setVisibility(View.GONE);
            tvPrinter.setVisibility(View.GONE);
        } else {
            liQztLogin.setVisibility(View.GONE);
            liQztInfo.setVisibility(View.VISIBLE);
            tvPrinter.setVisibility(View.VISIBLE);
            adapter.setQztAccountInfo(info);
            // The transaction list is loaded only after account info exists, and the adapter
            // already has the info for display.
            presenter.refreshQztTransactions(param);
        }
    }

    @Override
    public void showQztUnLogin(String msg) {
        liQztLogin.setVisibility(View.VISIBLE);
        liQztInfo.setVisibility(View.GONE);
        tvPrinter.setVisibility(View.GONE);
    }

    @Override
    public void showQztTransactions(List<QztTransactionsResponse.QztTransactions> transactionsList, boolean isLastPage) {
        // Every delivered page ends the refresh spinner and the loading flag, and hides the empty
        // text.
        srlQztInfo.setRefreshing(false);
        onLoadingEnd();
        tvEmpty.setVisibility(View.GONE);
        adapter.setData(transactionsList);
        // The last page turns load-more off, so the scroll listener stops asking for further
        // pages.
        if (isLastPage) {
            adapter.setLoadMore(false);
        } else {
            adapter.setLoadMore(true);

        }
    }

    @Override
    public void onChargeQZTSuccess() {
        // Starts a fresh instance of this screen and finishes the current one, so balance and list
        // are rebuilt from new requests.
        Intent intent = new Intent(this, QiZhangTongActivity.class);
        startActivity(intent);
        finish();
    }

    private String genOutTradNo() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssddd");
        char c1 = (char) (Math.random() * 26 + 'a');
        char c2 = (char) (Math.random() * 26 + 'a');
        Date dt = new Date();
        String paymentID = format.format(dt).toString() + String.valueOf(c1) + String.valueOf(c2);
        return paymentID;
    }

    @OnClick(R.id.btn_qzt_login)
    public void login(View view) {
        presenter.requestQztLogin();
    }

    @Override
    public void gotoLoginWebView(QZTLinkInfoData qztLinkInfoData) {
        // A null link does nothing. Otherwise the web screen gets the API url, a title and the
        // post body built by QztUrlUtils.
        if (qztLinkInfoData != null) {
            Intent intent = new Intent(this, WebInfoActivity.class);
            intent.putExtra("web_url", qztLinkInfoData.getApi());
            intent.putExtra("web_title", "企账通登录");
            intent.putExtra("web_post", QztUrlUtils.getUrl(qztLinkInfoData));
            startActivity(intent);
        }
    }

    @OnClick(R.id.btn_qzt_register)
    public void register(View view) {
        presenter.requestQztRegister();
    }

    @Override
    public void gotoRegisterWebView(QZTLinkInfoData qztLinkInfo) {
        // Same handoff as login, with a different title.
        if (qztLinkInfo != null) {
            Intent intent = new Intent(this, WebInfoActivity.class);
            intent.putExtra("web_url", qztLinkInfo.getApi());
            intent.putExtra("web_title", "企账通注册");
            intent.putExtra("web_post", QztUrlUtils.getUrl(qztLinkInfo));
            startActivity(intent);
        }
    }

    @Override
    public void onLoadingComplete() {
        // Stops only the spinner and leaves mIsLoading unchanged; onLoadFailed calls onLoadingEnd
        // separately.
        srlQztInfo.setRefreshing(false);

    }

    @Override
    public void onLoadingStart() {
        srlQztInfo.setRefreshing(true);
        mIsLoading = true;
    }

    @Override
    public void onLoadingEnd() {
        mIsLoading = false;
    }

    @Override
    public void onLoadEmptyList(boolean isFirstPage) {
        // The empty text shows only when the first page is empty; an empty later page keeps the
        // rows already loaded.
        if (isFirstPage) {
            tvEmpty.setVisibility(View.VISIBLE);
        }
        srlQztInfo.setRefreshing(false);
        onLoadingEnd();
    }

    @Override
    public void onLoadFailed(String errorMessage) {
        // The message is toasted, then both the spinner and the loading flag are cleared so a
        // later scroll can retry.
        showToastMessage(errorMessage, false);
        onLoadingComplete();
        onLoadingEnd();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery so no subscriber runs on a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
