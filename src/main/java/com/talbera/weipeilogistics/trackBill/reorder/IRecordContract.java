/*
 * Declares the calls between the reorder screen and its presenter: one request carrying a sheet
 * number plus fee, quantity and comment strings, and one success callback.
 */
package com.talbera.weipeilogistics.trackBill.reorder;

import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;

public interface IRecordContract {
    interface IRecordPresenter extends IBasePresenter{
        /**
         * All amounts arrive as strings. ReOrderActivity sends trimmed field text, with blank
         * fields as "".
         */
        void requestReorder(String sheetNo, String reachFreight, String backFreight, String goodsExpense,
                            String quantity, String backQuantity, String comment);
    }
    interface IRecordView extends IBaseView, IMessageView{
        /**
         * ReOrderActivity reacts by showing a toast and closing.
         */
        void updateSuccess();
    }
}
