package com.talbera.weipeilogistics.trackBill.update;

import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;

public interface IUpdateFeeContract {
    interface IUpdateFeePresenter extends IBasePresenter{
        /**
         * The first argument is the whole TrackBillData, not a sheet number string. The second is
         * the comment text sent with the update.
         */
        void updateFeeAfterSign(TrackBillData updatedSheet, String updateComments);
    }

    interface IUpdateFeeView extends IBaseView, IMessageView{
        void onUpdateSuccess();
        void onUpdateFail(String error);
    }
}
