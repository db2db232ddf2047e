/*
 * Shows one sheet, identified by the number passed in the launching intent, with its statistics
 * and a paged waybill list, and lets the user pay, cancel, confirm offline receipt or edit a
 * comment. Each user action goes to the presenter, which answers through the view callbacks here:
 * sheet data, list pages, loading state, pay responses and web links. Before a pay request, the
 * chosen method is stored in payType and mPayParam, and wxPay later reads payType to pick the
 * QR/POS, WeChat-app or offline handling. After a payment completes, the sheet is requested again
 * through requestReturnSheetDetail so the panels match its new status.
 */
package com.talbera.weipeilogistics.returned.returnedSheetDetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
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

import com.talbera.logisticscore.domain.CompanyInfo;
import com.talbera.logisticscore.domain.QZTLinkInfoData;
import com.talbera.logisticscore.domain.ReturnedSheet;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.UserInfo;
import com.talbera.logisticscore.domain.status.PermissionType;
import com.talbera.logisticscore.domain.status.ReturnPayType;
import com.talbera.logisticscore.param.UpdateTransactionsParam;
import com.talbera.logisticscore.param.WXPayParam;
import com.talbera.logisticscore.response.WXPayResponse;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.WebInfoActivity;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.pay.WXOnResp;
import com.talbera.weipeilogistics.pay.WXPayUtils;
import com.talbera.weipeilogistics.returned.returnedSheetList.ReturnedSheetStatus;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.utils.LogisticsUtils;
import com.talbera.weipeilogistics.utils.QztUrlUtils;
import com.talbera.weipeilogistics.utils.SoftInputUtils;
import com.talbera.weipeilogistics.widget.FullyLinearLayoutManager;
import com.talbera.weipeilogistics.widget.popupwindow.returnPay.OfflinePayConfirmPopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.returnPay.PayPopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.returnPay.ReturnSheetCommentWindow;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * View half of the contract; the presenter is built in initData with this activity as its view and
 * calls back into the overrides below.
 */
public class ReturnedSheetDetailActivity extends BaseActivity implements IReturnedSheetDetailContract.IReturnedSheetDetailView {
    /**
     * Request code for QrCodeActivity; onActivityResult reloads the sheet only when this code
     * comes back with RESULT_OK.
     */
    public static final int REQUEST_QR = 100;
    @BindView(R.id.tv_printer)
    TextView tvPrinter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title_root)
    RelativeLayout rlTitleRoot;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.btn_returned)
    Button btnReturned;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.li_operation)
    LinearLayout liOperation;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.srl_returned_detail)
    SwipeRefreshLayout srlReturnedDetail;
    @BindView(R.id.rv_waybill)
    RecyclerView rvWaybill;
    @BindView(R.id.li_confirm_returned)
    LinearLayout liConfirmReturned;
    @BindView(R.id.btn_confirm_returned)
    Button btnConfirmReturned;
    private IReturnedSheetDetailContract.IReturnedSheetDetailPresenter presenter;
    /**
     * Set true and cleared again within onCreate, so the blocking loading dialog appears only on
     * the first load and never on pull-to-refresh.
     */
    private boolean isFirstLoad;
    private String returnedNo;
    private ReturnedSheetDetailAdapter adapter;

    /**
     * Set by onLoadingStart and cleared by onLoadingEnd; the scroll listener checks it so a second
     * next-page request is not sent while one is running.
     */
    private boolean mIsLoading;
    /**
     * Latest comment from the loaded sheet, used to prefill the comment window; it changes only
     * when showStatisticalInformation receives a sheet.
     */
    private String comment;
    private PayPopupWindow popupWindow;
    /**
     * Parameters of the most recent pay request, forwarded to QrCodeActivity for QR and POS
     * payments.
     */
    private WXPayParam mPayParam;
    /**
     * Chosen in a pay-window handler before the request and read when wxPay receives the response;
     * while it is still null, wxPay does nothing.
     */
    private ReturnPayType payType;
    /**
     * Latest loaded sheet; confirmOfflineReturned reads its amount.
     */
    private ReturnedSheet mSheet;
    private FullyLinearLayoutManager layoutManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, because payWay in initView configures the pay window created
        // here; it only reads the intent and builds objects, so it does not need the bound views.
        initData();
        setContentView(R.layout.activity_return_record_detail);
        // Binding must come before initView, which touches every bound view.
        ButterKnife.bind(this);
        isFirstLoad = true;
        initView();

        if (isFirstLoad) {
            showLoadingDialog();
            isFirstLoad = false;
        }
        // Starts the first load; results arrive later through showStatisticalInformation,
        // showSheetList or onLoadFailed.
        requestReturnSheetDetail();
    }

    private void initData() {
        // Null if the extra is absent; the value is passed unchanged to every presenter request.
        returnedNo = getIntent().getStringExtra("returned_sheet_no");
        presenter = new ReturnedSheetDetailPresenter(this);
        adapter = new ReturnedSheetDetailAdapter(this);
        popupWindow = new PayPopupWindow(this);
    }

    private void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("回款单详情");
        tvPrinter.setVisibility(View.VISIBLE);
        tvPrinter.setText("备注");
        ivMore.setVisibility(View.GONE);
        // Both action panels start hidden; displayOperationPanel and displayConfirmPanel decide
        // their visibility once a sheet arrives.
        liOperation.setVisibility(View.GONE);
        liConfirmReturned.setVisibility(View.GONE);
        payWay();

        // Registers the WeChat API before any in-app payment can be started from the pay window.
        WXPayUtils.getInstance().createWXApi(this);

        layoutManager = new FullyLinearLayoutManager(this);
        // Nested scrolling is off and a fully-measuring layout manager is used, so the list
        // scrolls with its parent rather than on its own.
        rvWaybill.setNestedScrollingEnabled(false);
        rvWaybill.setLayoutManager(layoutManager);
        rvWaybill.setAdapter(adapter);
        srlReturnedDetail.setProgressViewOffset(true, -20, 100);
        srlReturnedDetail.setDistanceToTriggerSync(200);
        srlReturnedDetail.setColorSchemeResources(R.color.blue_main);
        srlReturnedDetail.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestReturnSheetDetail();
            }
        });
        rvWaybill.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging trigger: with load-more enabled, reaching the final adapter item requests
                // the next page. For example, with 20 items and last visible position 19, 19 + 1
                // == 20 fires. During a refresh the adapter is only redrawn, so a next-page load
                // never overlaps the refresh.
                if (adapter.isLoadMore()) {
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                        boolean isRefreshing = srlReturnedDetail.isRefreshing();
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

    //支付方式
    private void payWay() {
        // "offline" leaves only the offline panel and "online" only the online panel; no cached
        // company info, or any other value, leaves the panels as PayPopupWindow set them.
        CompanyInfo companyInfo = LogisticCache.getCompanyInfo();
        if (companyInfo != null) {
            String payWay = companyInfo.getPayWay();
            if (payWay.equals("offline")) {
                popupWindow.showOfflinePayPanel();
                popupWindow.hideOnlinePayPanel();
            } else if (payWay.equals("online")) {
                popupWindow.showOnlinePayPanel();
                popupWindow.hideOfflinePayPanel();
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void ivBack(View view) {
        finish();
    }

    @OnClick(R.id.tv_printer)
    public void updateComment(View view) {
        // A new window is built on every click; this local shadows the pay-window field of the
        // same name inside this method.
        final ReturnSheetCommentWindow popupWindow = new ReturnSheetCommentWindow(this);
        showSoftInput(popupWindow.getEditText());
        popupWindow.showComment(comment);
        popupWindow.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftInput(popupWindow.getEditText());
                popupWindow.dismiss();
            }
        });
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edited text goes only to the presenter; the comment field is not updated
                // here and changes only when a sheet is shown again.
                String comment = popupWindow.getReturnSheetComment();
                presenter.requestUpdateComment(returnedNo, comment);
                hideSoftInput(popupWindow.getEditText());
                popupWindow.dismiss();
            }
        });
        // Showing is skipped while the activity is finishing, so no window is attached to an
        // activity that is going away.
        if (!this.isFinishing()) {
            popupWindow.show();
        }
    }

    private void hideSoftInput(EditText editText) {
        SoftInputUtils.hideSoftInput(ReturnedSheetDetailActivity.this, editText);
    }

    private void showSoftInput(EditText editText) {
        SoftInputUtils.showSoftInput(this, editText);
    }

    @Override
    public void showStatisticalInformation(ReturnedSheet sheet) {
        // Caches the sheet and its comment before updating the adapter and the two action panels.
        mSheet = sheet;
        comment = sheet.getComment();
        adapter.setSheet(sheet);
        adapter.notifyDataSetChanged();
        displayOperationPanel(sheet);
        displayConfirmPanel(sheet);
    }

    private void displayOperationPanel(ReturnedSheet sheet) {
        UserInfo userInfo = LogisticCache.getUserInfo();
        if (userInfo == null) {
            liOperation.setVisibility(View.GONE);
        } else {
            // The pay/cancel panel appears only when a user is cached, that user is the payer, and
            // the sheet status is WAIT; any other case hides it.
            if (sheet.getPayerId() != userInfo.getId()) {
                liOperation.setVisibility(View.GONE);
            } else if (sheet.getStatus() != ReturnedSheetStatus.WAIT.getStatus()) {
                liOperation.setVisibility(View.GONE);
            } else {
                liOperation.setVisibility(View.VISIBLE);
            }
        }
    }

    private void displayConfirmPanel(ReturnedSheet sheet) {
         // Independent of the operation panel: offline confirmation needs the business permission
         // and CONFIRM status, so the two panels can show at the same time.
         boolean isPermission = LogisticsUtils.checkBusinessPermission(PermissionType.OFFLINE_RETURN_CONFIRM);
        if (isPermission && sheet.getStatus() == ReturnedSheetStatus.CONFIRM.getStatus()) {
            liConfirmReturned.setVisibility(View.VISIBLE);
        } else {
            liConfirmReturned.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSheetList(List<TrackBillData> dataList, boolean isLastPage) {
        // Spinner and loading flag are cleared before the empty check, so an empty result also
        // ends the loading state.
        onLoadingComplete();
        onLoadingEnd();
        if (dataList == null || dataList.isEmpty()) {
            rvWaybill.setVisibility(View.GONE);
        } else {
            rvWaybill.setVisibility(View.VISIBLE);
            adapter.setData(dataList);
            // The last page turns off load-more, which stops the scroll listener from requesting
            // further pages.
            if (isLastPage) {
                adapter.setLoadMore(false);
            } else {
                adapter.setLoadMore(true);
            }
        }
    }

    @Override
    public void onLoadingComplete() {
        srlReturnedDetail.setRefreshing(false);
    }

    @Override
    public void onLoadingStart() {
        srlReturnedDetail.setRefreshing(true);
        mIsLoading = true;
    }

    @Override
    public void onLoadingEnd() {
        mIsLoading = false;
    }

    @Override
    public void onLoadEmptyList(boolean isFirstPage) {
        // Only an empty first page hides the list; an empty later page keeps the items already
        // shown.
        if (isFirstPage) {
            rvWaybill.setVisibility(View.GONE);
        }
        srlReturnedDetail.setRefreshing(false);
        onLoadingEnd();
    }

    @Override
    public void onLoadFailed(String errorMessage) {
        // A failure also closes the blocking dialog opened on first load or before a pay request.
        dismissLoadingDialog();
        showToastMessage(errorMessage);
        onLoadingComplete();
        onLoadingEnd();
    }

    @OnClick(R.id.btn_cancel)
    public void cancelReturnedSheet(View view) {
        // Cancels straight away with no confirmation step; any screen update depends on the
        // presenter's callbacks.
        presenter.requestCancel(returnedNo);
    }

    @OnClick(R.id.btn_returned)
    public void confirmReturned(View view) {
        // The four pay handlers differ only in paymentType and payType. Each stores payType and
        // mPayParam before requestWXPay so wxPay can route the response, shows the loading dialog,
        // then closes the window.
        popupWindow.gotoAPPPay(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXPayParam payParam = new WXPayParam();
                payParam.paymentType = WXPayParam.PAYMENT_TYPE_NATIVE;
                payParam.no = returnedNo;
                payType = ReturnPayType.WE_CHAT;
                showLoadingDialog();
                mPayParam = payParam;
                presenter.requestWXPay(payParam);
                popupWindow.dismiss();
            }
        });

        popupWindow.gotoScanPay(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXPayParam payParam = new WXPayParam();
                payParam.paymentType = WXPayParam.PAYMENT_TYPE_QR;
                payParam.no = returnedNo;
                payType = ReturnPayType.QR_CODE;
                showLoadingDialog();
                mPayParam = payParam;
                presenter.requestWXPay(payParam);
                popupWindow.dismiss();
            }
        });

        popupWindow.gotoPosPay(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXPayParam payParam = new WXPayParam();
                payParam.paymentType = WXPayParam.PAYMENT_TYPE_POS;
                payParam.no = returnedNo;
                payType = ReturnPayType.POS;
                showLoadingDialog();
                mPayParam = payParam;
                presenter.requestWXPay(payParam);
                popupWindow.dismiss();

            }
        });
        popupWindow.gotoOfflinePay(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXPayParam payParam = new WXPayParam();
                payParam.paymentType = WXPayParam.PAYMENT_TYPE_OFFLINE;
                payParam.no = returnedNo;
                payType = ReturnPayType.OFFLINE;
                showLoadingDialog();
                mPayParam = payParam;
                presenter.requestWXPay(payParam);
                popupWindow.dismiss();

            }
        });
        popupWindow.payCancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Handlers are attached again on every click, then the window is shown anchored to the
        // tapped button.
        popupWindow.show(view);
    }

    @Override
    public void gotoQztWebView(QZTLinkInfoData infoData) {
        // Without link data or its form data nothing opens. Request code 1 is not handled in
        // onActivityResult, so returning from the web page does not reload the sheet.
        if (infoData == null || infoData.getFormData() == null) {
            return;
        }
        Intent intent = new Intent(this, WebInfoActivity.class);
        intent.putExtra("web_url", infoData.getApi());
        intent.putExtra("web_title", "企账通回款");
        intent.putExtra("web_post", QztUrlUtils.getUrl(infoData));
        intent.putExtra("is_returned", true);
        startActivityForResult(intent, 1);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void wxPay(final WXPayResponse.DataBean bean) {
        //二维码扫码支付和pos机支付
        if (payType == ReturnPayType.QR_CODE || payType == ReturnPayType.POS) {
            // QR and POS share one path: both need a QR code from the response and continue in
            // QrCodeActivity.
            qrCodePay(bean);
        } else if (payType == ReturnPayType.WE_CHAT) {
            //微信支付
            weChatPay(bean);
        } else if (payType == ReturnPayType.OFFLINE) {
            //线下支付
            offlinePay(bean);
        }
    }

    //二维码扫码支付和pos机支付
    private void qrCodePay(WXPayResponse.DataBean bean) {
        // StringUtils.isNotEmpty treats null and "" alike, so either value shows a toast and opens
        // no screen.
        if (StringUtils.isNotEmpty(bean.getQrCode())) {
            Intent intent = new Intent(this, QrCodeActivity.class);
            intent.putExtra("qr_code", bean.getQrCode());
            intent.putExtra("trans_no", bean.getTransNo());
            intent.putExtra("pay_param", mPayParam);
            intent.putExtra("pay_type", payType);
            // QrCodeActivity reads the expiry as a long: an int extra would read as 0 (expired at once)
            intent.putExtra("expire_time", (long) bean.getExpiredTime());
            startActivityForResult(intent, REQUEST_QR);
        } else {
            showToastMessage("二维码为空");
        }
    }

    //微信支付
    private void weChatPay(final WXPayResponse.DataBean bean) {
        // The payment is launched first and the result callback registered after; the callback
        // runs later with the WeChat result code.
        WXPayUtils.getInstance().wxPay(bean.getParameters());
        WXPayUtils.getInstance().doOnResp(new WXOnResp() {
            @Override
            public void onResp(int errCode) {
                UpdateTransactionsParam param = new UpdateTransactionsParam();
                param.resultCode = errCode;
                String showMsg = null;
                // Success, and any code outside the three listed, reloads the sheet; error and
                // cancel report the trade number with the code and message through
                // requestUpdateTradeNo and do not reload.
                if (errCode == WXPayUtils.WXPayErrorCode.SUCCESS.getCode()) {
                    showMsg = WXPayUtils.PAY_SUCCESS;
                    param.errMsg = WXPayUtils.PAY_SUCCESS;
                } else if (errCode == WXPayUtils.WXPayErrorCode.ERROR.getCode()) {
                    showMsg = WXPayUtils.PAY_ERROR;
                    // The stored error message is the short error text and its description joined
                    // by a comma.
                    param.errMsg = WXPayUtils.PAY_ERROR + "," + WXPayUtils.PAY_ERROR_DESC;
                } else if (errCode == WXPayUtils.WXPayErrorCode.CANCEL.getCode()) {
                    showMsg = WXPayUtils.PAY_CANCEL;
                    param.errMsg = WXPayUtils.PAY_CANCEL;
                }
                showToastMessage(showMsg);
                if (errCode == WXPayUtils.WXPayErrorCode.ERROR.getCode() || errCode == WXPayUtils.WXPayErrorCode.CANCEL.getCode()) {
                    presenter.requestUpdateTradeNo(bean.getTransNo(), param);
                } else {
                    requestReturnSheetDetail();
                }
            }
        });
    }

    //线下支付回款单
    private void offlinePay(WXPayResponse.DataBean bean) {
        // An offline payment needs no client-side step beyond reloading the sheet to show its new
        // status.
        requestReturnSheetDetail();
    }

    @OnClick(R.id.btn_confirm_returned)
    public void confirmOfflineReturned(View view) {
        final OfflinePayConfirmPopupWindow popupWindow = new OfflinePayConfirmPopupWindow(this);
        // This button's panel becomes visible only in displayConfirmPanel, after mSheet has been
        // set, so a sheet has already been loaded when this runs.
        popupWindow.displayReturnCash(mSheet.getAmount());
        popupWindow.onCancel();
        popupWindow.onConfirm(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation is sent by sheet number, and the window closes without waiting for
                // the presenter's result.
                presenter.requestOfflineReturnConfirm(returnedNo);
                popupWindow.dismiss();
            }
        });
        popupWindow.show(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled QR screen, or any other request code, leaves the sheet as it is.
        if (requestCode == REQUEST_QR && resultCode == Activity.RESULT_OK) {
            requestReturnSheetDetail();
        }
    }

    private void requestReturnSheetDetail() {
        // Shared reload path for the first load, pull-to-refresh, a finished QR/POS screen, and
        // successful or offline payments.
        presenter.refreshReturnSheetDetail(returnedNo);
    }
}
