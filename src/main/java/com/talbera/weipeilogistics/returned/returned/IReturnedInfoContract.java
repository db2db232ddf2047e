package com.talbera.weipeilogistics.returned.returned;

import com.talbera.logisticscore.domain.Operator;
import com.talbera.logisticscore.domain.ReturnableShop;
import com.talbera.logisticscore.domain.ReturnedSheet;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.meta.MetaData;
import com.talbera.logisticscore.param.CanReturnedListParam;
import com.talbera.logisticscore.param.ReturnedSheetParam;
import com.talbera.logisticscore.response.CanReturnedUserListResponse;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;
import com.talbera.weipeilogistics.common.IRequestListPresenter;
import com.talbera.weipeilogistics.common.IRequestListView;

import java.util.List;

/**
 * Contract of the batch return screens. ReturnedInfoActivity (by date and collectors) and
 * BatchReturnActivity (by filter) implement the view; ReturnedInfoPresenter serves both.
 */
public interface IReturnedInfoContract {

    interface IReturnedInfoView extends IBaseView, IMessageView, IRequestListView {

        /**
         * Payers named in the meta of the returnable list; a filter candidate list.
         */
        void onLoadOperatorsSuccess(List<Operator> operators);

        void onLoadReturnableShopsSuccess(List<ReturnableShop> shops);

        void showCanReturnedUserList(List<CanReturnedUserListResponse.CanReturnUserInfo> data);

        void showStatisticsInfo(MetaData metaBean);

        /**
         * dataList holds every page loaded since the last refresh; isLastPage stops paging.
         */
        void showCanReturnedList(List<TrackBillData> dataList, boolean isLastPage);

        void showLoadingFail(String message);

        void gotoReturnedSheetDetail(ReturnedSheet sheet);
    }

    interface IReturnedInfoPresenter extends IBasePresenter, IRequestListPresenter {

        /**
         * date is a yyyy-MM-dd string, or null for users without a date limit.
         */
        void requestReturnedUserList(String date);

        /**
         * Restarts the returnable list at page 1 with the given filter.
         */
        void refreshCanReturnSheetInfo(CanReturnedListParam param);

        void requestCreateReturnedSheet(ReturnedSheetParam param);

        void requestReturnableShops();
    }
}
