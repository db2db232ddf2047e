/*
 * Contract between a QR code view and its presenter: the presenter refreshes the code from a
 * WXPayParam, and the view gets either the WXPayResponse or a failure message.
 */
package com.talbera.weipeilogistics.returned.returnedSheetDetail;

import com.talbera.logisticscore.param.WXPayParam;
import com.talbera.logisticscore.response.WXPayResponse;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;

public interface IQrcodeContract {
  interface IQrcodeView extends IBaseView, IMessageView {
    void onRefreshQrcodeSuccess(WXPayResponse response);
    void onRefreshQrcodeFail(String msg);
  }

  interface IQrcodePresenter extends IBasePresenter {
    void refreshQrcode(WXPayParam param);
  }
}
