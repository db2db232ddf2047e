/*
 * Connects each view field of a waybill row holder to its child view by resource id, and clears
 * those fields again. The constructor looks up every field once, against the row's inflated view.
 * unbind() sets them all back to null. Butter Knife creates this binding when the holder calls
 * ButterKnife.bind. unbind() can succeed only once per binding, because the saved target is
 * cleared as its last step.
 */
package com.talbera.weipeilogistics.sorting.already;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class AlreadySortingSheetListAdapter$WaybillListViewHolder_ViewBinding<T extends AlreadySortingSheetListAdapter.WaybillListViewHolder> implements Unbinder {
  /**
   * Holds the bound holder until unbind; a null value here means the bindings are already cleared.
   */
  protected T target;

  @UiThread
  public AlreadySortingSheetListAdapter$WaybillListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and of this type under source. The quoted field
    // name appears only in the error raised when the view is missing or of the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivChose = Utils.findRequiredViewAsType(source, R.id.iv_chose, "field 'ivChose'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.tvAppointment = Utils.findRequiredViewAsType(source, R.id.tv_appointment, "field 'tvAppointment'", TextView.class);
    target.tvGoodsNo = Utils.findRequiredViewAsType(source, R.id.tv_goods_no, "field 'tvGoodsNo'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvReturn = Utils.findRequiredViewAsType(source, R.id.tv_return, "field 'tvReturn'", TextView.class);
    target.tvTransfer = Utils.findRequiredViewAsType(source, R.id.tv_transfer, "field 'tvTransfer'", TextView.class);
    target.tvSettle = Utils.findRequiredViewAsType(source, R.id.tv_settle, "field 'tvSettle'", TextView.class);
    target.tvReceiveTime = Utils.findRequiredViewAsType(source, R.id.tv_receive_time, "field 'tvReceiveTime'", TextView.class);
    target.tvDeliverReceiver = Utils.findRequiredViewAsType(source, R.id.tv_deliver_receiver, "field 'tvDeliverReceiver'", TextView.class);
    target.liDetail = Utils.findRequiredViewAsType(source, R.id.li_detail, "field 'liDetail'", LinearLayout.class);
    target.liSheetRoot = Utils.findRequiredViewAsType(source, R.id.li_sheet_root, "field 'liSheetRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivChose = null;
    target.ivDelete = null;
    target.tvAppointment = null;
    target.tvGoodsNo = null;
    target.tvStatus = null;
    target.tvReturn = null;
    target.tvTransfer = null;
    target.tvSettle = null;
    target.tvReceiveTime = null;
    target.tvDeliverReceiver = null;
    target.liDetail = null;
    target.liSheetRoot = null;

    // Clearing target last is what makes a repeated unbind fail at the null check above.
    this.target = null;
  }
}
