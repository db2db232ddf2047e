/*
 * Links the reorder-cancel screen to its presenter: the presenter takes a sheet number with its
 * cancel parameters, and the view is told of success or handed a failure message to show.
 */
package com.talbera.weipeilogistics.trackBill.reorderCancel;

import com.talbera.logisticscore.param.ReorderCancelParam;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;

public interface IReorderCancelContract {
    interface IReorderCancelView extends IBaseView, IMessageView {

        void reorderCancelSuccess();

        void reorderCancelFailed(String message);

    }

    interface IReorderCancelPresenter extends IBasePresenter {

        void requestReorderCancel(String sheetNo, ReorderCancelParam param);

    }
}
