/*
 * Pairs a view and a presenter contract so that a token refresh requested through the presenter is
 * reported back through the view.
 */
package com.talbera.weipeilogistics.weex.userUnPayment;

import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;

public interface IUserUnPaymentContract {

  interface IUserUnPaymentView extends IBaseView {
    void callBackToken();
  }

  interface IUserUnPaymentPresenter extends IBasePresenter {
    void requestRefreshToken();
  }
}
