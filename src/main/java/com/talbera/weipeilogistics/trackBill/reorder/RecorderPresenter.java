/*
 * Checks the reorder form's six text fields, parses them into numbers and sends a reorder request
 * for one sheet using the cached token. checkValid has side effects. It copies each non-empty raw
 * string into the shared mParam and each parsed number into the numeric fields, and requestReorder
 * reads those fields only after checkValid returns true. The listener keeps the sheet number and
 * mParam. If authorization fails, it refreshes the token and calls requestReorder again with the
 * saved strings, so validation and parsing run again.
 */
package com.talbera.weipeilogistics.trackBill.reorder;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.param.DeliverySheetsManagerParam;
import com.talbera.logisticscore.param.ReorderParam;
import com.talbera.logisticscore.response.GetTrackBillDetailResponse;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.LogisticCache;

import org.apache.commons.lang3.StringUtils;

public class RecorderPresenter extends BasePresenter<IRecordContract.IRecordView> implements IRecordContract.IRecordPresenter {

    /**
     * One instance is reused for every call and handed to each listener, so a replay after a token
     * refresh uses whatever strings the latest checkValid stored.
     */
    private DeliverySheetsManagerParam mParam = new DeliverySheetsManagerParam();
    /**
     * Written by checkValid during parsing. They are only valid to read after it returns true,
     * because a failed call can leave some of them updated and others stale.
     */
    private int quantity, backQuantity;
    private double reachFreightValue, backFreightValue, goodsExpenseValue;

    public RecorderPresenter(IRecordContract.IRecordView mView) {
        super(mView);
    }

    @Override
    public void requestReorder(String sheetNo, String reachFreight, String backFreight, String goodsExpense, String quantity, String backQuantity, String comment) {
        // Set on every call, before validation and whether or not a request is sent.
        mParam.status = "back";
        // The && short-circuits, so the token is checked only after validation passes. With an
        // empty token nothing is sent and no message is shown.
        if (checkValid(reachFreight, backFreight, goodsExpense, quantity, backQuantity, comment)
                && StringUtils.isNotEmpty(LogisticCache.getToken())) {

            ReorderParam param = new ReorderParam();
            param.reachFreight = reachFreightValue;
            param.backFreight = backFreightValue;
            param.goodsExpense = goodsExpenseValue;
            param.quantity = this.quantity;
            param.backQuantity = this.backQuantity;
            param.backComment = comment;
            // The listener gets mParam, which holds the unparsed strings, rather than param, so a
            // replay goes back through checkValid.
            logisticsClientServiceAdapter.reorder(LogisticCache.getToken(), sheetNo, param,
                    new RecorderPresenter.GetDeliverySheetDetailListener(sheetNo, mParam));
        }
    }

    /**
     * 校验有效性
     */
    private boolean checkValid(String reachFreight, String backFreight, String goodsExpense, String quantity, String backQuantity, String comment) {
        // Every check below returns this false value right after showing a toast, so only the
        // first problem found is reported.
        boolean isValid = false;
        if (StringUtils.isEmpty(reachFreight)) {
            mView.showToastMessage("请输入实收到付货款");
            return isValid;
        } else {
            // Strings are stored before any parsing, so mParam can hold a value that later fails
            // to parse as a number.
            mParam.reachFreight = reachFreight;
        }

        if (StringUtils.isEmpty(backFreight)) {
            mView.showToastMessage("请输入补缴运费");
            return isValid;
        } else {
            mParam.backFreight = backFreight;
        }

        if (StringUtils.isEmpty(goodsExpense)) {
            mView.showToastMessage("请输入实收代收货款");
            return isValid;
        } else {
            mParam.goodsExpense = goodsExpense;
        }

        if (StringUtils.isEmpty(quantity)) {
            mView.showToastMessage("请输入实收货物件数");
            return isValid;
        } else {
            mParam.quantity = quantity;
        }

        if (StringUtils.isEmpty(backQuantity)) {
            mView.showToastMessage("请输入原返货物件数");
            return isValid;
        } else {
            mParam.backQuantity = backQuantity;
        }

        if (StringUtils.isEmpty(comment)) {
            mView.showToastMessage("请输入原返原因");
            return isValid;
        } else {
            mParam.backComment = comment;
        }

        // Parsing starts only after all six fields are non-empty. Double.valueOf throws
        // NumberFormatException for text such as "12a", which is caught here.
        try {
            reachFreightValue = Double.valueOf(reachFreight);
        } catch (Exception e) {
            e.printStackTrace();
            mView.showToastMessage("实收到付运费应为数字");
            return isValid;
        }

        try {
            backFreightValue = Double.valueOf(backFreight);
        } catch (Exception e) {
            e.printStackTrace();
            mView.showToastMessage("补缴运费应为数字");
            return isValid;
        }

        try {
            goodsExpenseValue = Double.valueOf(goodsExpense);
        } catch (Exception e) {
            e.printStackTrace();
            mView.showToastMessage("实收代收货款应为数字");
            return isValid;
        }

        try {
            // Integer.valueOf rejects decimals such as "2.5" and values outside int range, which
            // then show the toast below.
            this.quantity = Integer.valueOf(quantity);
        } catch (Exception e) {
            e.printStackTrace();
            mView.showToastMessage("实收货物数量应为数字");
            return isValid;
        }

        try {
            this.backQuantity = Integer.valueOf(backQuantity);
        } catch (Exception e) {
            e.printStackTrace();
            mView.showToastMessage("原返货物件数应为数字");
            return isValid;
        }


        // For example, 0 and 0 are rejected while 3 and 0 pass. Both -1 and 1 also sum to 0 and
        // are rejected.
        if (this.quantity + this.backQuantity == 0) {
            mView.showToastMessage("货物件数总和不能为0");
            return isValid;
        }

        return true;
    }

    /**
     * 返单接口返回监听器
     */
    private class GetDeliverySheetDetailListener implements ControllerListener<GetTrackBillDetailResponse> {
        private String sheetNo;
        private DeliverySheetsManagerParam param;

        public GetDeliverySheetDetailListener(String sheetNo, DeliverySheetsManagerParam param) {
            this.sheetNo = sheetNo;
            this.param = param;
        }

        @Override
        public void succeed(GetTrackBillDetailResponse getPackageDetailResponse) {
            // The response body is not read; the view is only told the update succeeded.
            mView.updateSuccess();
        }

        @Override
        public void fail(String message) {
            mView.showToastMessage(message);
        }

        @Override
        public void occurException(Throwable throwable) {
            mView.showToastMessage("请求失败");
        }

        @Override
        public void authorizationFail(String message) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse loginResponse) {
                    // Rebuilds the call from the strings saved in param, so the form is checked
                    // and parsed again before the request is resent.
                    requestReorder(sheetNo, param.reachFreight, param.backFreight, param.goodsExpense, param.quantity, param.backQuantity, param.backComment);
                }
            });
        }
    }
}
