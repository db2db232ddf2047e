/*
 * Runs the base presenter's token refresh and tells the view through callBackToken once it
 * succeeds. The listener is built from the view's context at request time, so mView must be set
 * when requestRefreshToken is called.
 */
package com.talbera.weipeilogistics.weex.userUnPayment;

import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;

public class UserUnPaymentPresenter extends BasePresenter<IUserUnPaymentContract.IUserUnPaymentView>
        implements IUserUnPaymentContract.IUserUnPaymentPresenter {

  public UserUnPaymentPresenter(IUserUnPaymentContract.IUserUnPaymentView mView) {
    super(mView);
  }

  @Override
  public void requestRefreshToken() {
    requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
      @Override
      public void refreshTokenSucceed(LoginResponse response) {
        // Only the success path reaches the view, and the LoginResponse is not passed on.
        mView.callBackToken();
      }
    });
  }
}
