/*
 * Defines the presenter–view contract for the returned-sheet list screen: the view asks the
 * presenter to refresh with a filter parameter object, and the presenter pushes each loaded page
 * back through showRecordList, while paging and loading callbacks come from the shared list
 * interfaces.
 */
package com.talbera.weipeilogistics.returned.returnedSheetList;

import com.talbera.logisticscore.domain.ReturnedSheet;
import com.talbera.logisticscore.param.ReturnedRecordParam;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;
import com.talbera.weipeilogistics.common.IRequestListPresenter;
import com.talbera.weipeilogistics.common.IRequestListView;

import java.util.List;

public interface IReturnedSheetListContract {

    interface IReturnedSheetListPresenter extends IBasePresenter, IRequestListPresenter{

        /**
         * 根据状态刷新列表
         * @param returnedRecordParam
         */
        void refreshRecordList(ReturnedRecordParam returnedRecordParam);
    }

    interface IReturnedSheetListView extends IBaseView, IMessageView, IRequestListView {

        void showRecordList(List<ReturnedSheet> infos, boolean isLastPage);

    }
}
