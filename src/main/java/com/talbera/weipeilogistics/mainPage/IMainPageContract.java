/*
 * Defines the view and presenter halves of the main page as nested interfaces: the presenter
 * exposes request methods for the newest waybills and the operation content, and the view exposes
 * matching display callbacks for those results plus the current time and a loading-complete
 * message.
 */
package com.talbera.weipeilogistics.mainPage;

import com.talbera.logisticscore.domain.MainOperationInfo;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;

import java.util.List;

public interface IMainPageContract {

    /**
     * Any implementer must satisfy IBaseView and IMessageView as well as these four display
     * methods.
     */
    interface IMainView extends IBaseView, IMessageView {
        /**
         * @class describe 显示最新运单列表
         */
        void showNewestWaybillList(List<TrackBillData> list);

        /**
         * @class describe 显示当前时间
         */
        void currentTime(long time);

        /**
         * @class describe 显示hud终点
         */
        void showLoadingComplete(String msg);

        /**
         * @class describe 显示主页运营内容
         */
        void showMainPageOperation(MainOperationInfo info);
    }

    interface IMainPresenter extends IBasePresenter {
        /**
         * @class describe 获取页面最新运单
         */
        void requestNewWaybillList();

        /**
         * @class describe 获取主页运营内容
         */
        void requestMainPageOperation();
    }
}
