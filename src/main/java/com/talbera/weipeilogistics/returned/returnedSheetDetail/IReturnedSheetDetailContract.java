/*
 * Contract between the returned-sheet detail screen and its presenter. Most presenter actions take
 * a goods number and start a request for it, while the view receives the results: a page of sheets
 * with a last-page flag, a ReturnedSheet summary, WeChat Pay data, or link data to open in a web
 * view. Both sides also extend the shared list-request interfaces, so paging comes from those
 * rather than from this contract.
 */
package com.talbera.weipeilogistics.returned.returnedSheetDetail;

import com.talbera.logisticscore.domain.QZTLinkInfoData;
import com.talbera.logisticscore.domain.ReturnedSheet;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.param.UpdateTransactionsParam;
import com.talbera.logisticscore.param.WXPayParam;
import com.talbera.logisticscore.response.WXPayResponse;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;
import com.talbera.weipeilogistics.common.IRequestListPresenter;
import com.talbera.weipeilogistics.common.IRequestListView;

import java.util.List;

public interface IReturnedSheetDetailContract {
  interface IReturnedSheetDetailPresenter extends IBasePresenter, IRequestListPresenter {
    void refreshReturnSheetDetail(String mGoodsNo);
    void requestCancel(String mGoodsNo);

    void requestUpdateComment(String mGoodsNo, String mComment);
    void requestOfflineReturnConfirm(String mGoodsNo);
    void requestWXPay(WXPayParam param);

    /**
     * Getting and updating the trade number both take the goods number with the same
     * UpdateTransactionsParam type.
     */
    void requestGetTradeNo(String mGoodsNo, UpdateTransactionsParam param);

    void requestUpdateTradeNo(String mGoodsNo, UpdateTransactionsParam param);
  }

  interface IReturnedSheetDetailView extends IBaseView, IMessageView, IRequestListView {
    void showSheetList(List<TrackBillData> dataList, boolean isLastPage);
    void showStatisticalInformation(ReturnedSheet data);
    void wxPay(WXPayResponse.DataBean response);
    void gotoQztWebView(QZTLinkInfoData mQztLinkInfo);
  }
}
