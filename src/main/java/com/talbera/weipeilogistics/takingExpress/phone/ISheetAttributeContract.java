/*
 * Pairs a view that shows sheet attributes with a presenter that loads them from a
 * DeliverSheetAttributesParam. The view also receives messages through IMessageView.
 * SheetAttributePhoneActivity implements the view and calls refreshSheetAttributes once on start
 * and again after each edit of its search box.
 */
package com.talbera.weipeilogistics.takingExpress.phone;

import com.talbera.logisticscore.domain.SheetAttributes;
import com.talbera.logisticscore.param.DeliverSheetAttributesParam;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;

import java.util.List;

public interface ISheetAttributeContract
{
    interface ISheetAttributeView extends IBaseView, IMessageView
    {
        void showSheetAttributes(List<SheetAttributes> attributes, boolean isLastPage);
    }

    interface ISheetAttributePresenter extends IBasePresenter
    {
        void refreshSheetAttributes(DeliverSheetAttributesParam attributesParam);
    }
}
