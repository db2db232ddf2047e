/*
 * Fills the sixteen view fields of a scan-result row holder from the row's inflated view, and
 * empties them again on unbind. The constructor runs when the holder calls ButterKnife.bind, which
 * finds this class by the holder's class name. Every row inflated from the item layout must
 * therefore contain all sixteen ids. No click handlers are attached here, so unbind only nulls the
 * fields and then the stored target.
 */
package com.talbera.weipeilogistics.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class ScanResultListAdapter$ScanResultListViewHolder_ViewBinding<T extends ScanResultListAdapter.ScanResultListViewHolder> implements Unbinder {
  /**
   * Set by the constructor and nulled last in unbind; its null state is the only record that the
   * bindings were cleared.
   */
  protected T target;

  @UiThread
  public ScanResultListAdapter$ScanResultListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each call throws IllegalStateException if source lacks the id or the view's class does not
    // match. Fields assigned before such a failure stay set on the holder.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.ivChose = Utils.findRequiredViewAsType(source, R.id.iv_chose, "field 'ivChose'", ImageView.class);
    target.tvAppointment = Utils.findRequiredViewAsType(source, R.id.tv_appointment, "field 'tvAppointment'", TextView.class);
    target.tvGoodsNo = Utils.findRequiredViewAsType(source, R.id.tv_goods_no, "field 'tvGoodsNo'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvReceiveTime = Utils.findRequiredViewAsType(source, R.id.tv_receive_time, "field 'tvReceiveTime'", TextView.class);
    target.tvLose = Utils.findRequiredViewAsType(source, R.id.tv_lose, "field 'tvLose'", TextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    target.tvReturn = Utils.findRequiredViewAsType(source, R.id.tv_return, "field 'tvReturn'", TextView.class);
    target.tvTransfer = Utils.findRequiredViewAsType(source, R.id.tv_transfer, "field 'tvTransfer'", TextView.class);
    target.tvSettle = Utils.findRequiredViewAsType(source, R.id.tv_settle, "field 'tvSettle'", TextView.class);
    target.tvDeliverReceiver = Utils.findRequiredViewAsType(source, R.id.tv_deliver_receiver, "field 'tvDeliverReceiver'", TextView.class);
    target.liDetail = Utils.findRequiredViewAsType(source, R.id.li_detail, "field 'liDetail'", LinearLayout.class);
    target.liRoot = Utils.findRequiredViewAsType(source, R.id.li_root, "field 'liRoot'", LinearLayout.class);
    target.liSheetRoot = Utils.findRequiredViewAsType(source, R.id.li_sheet_root, "field 'liSheetRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; calling it twice throws rather than touching a holder whose
    // fields are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the row's views be collected even while the holder object is still
    // referenced.
    target.tvTitle = null;
    target.ivDelete = null;
    target.ivChose = null;
    target.tvAppointment = null;
    target.tvGoodsNo = null;
    target.tvStatus = null;
    target.tvReceiveTime = null;
    target.tvLose = null;
    target.tvUpdate = null;
    target.tvReturn = null;
    target.tvTransfer = null;
    target.tvSettle = null;
    target.tvDeliverReceiver = null;
    target.liDetail = null;
    target.liRoot = null;
    target.liSheetRoot = null;

    this.target = null;
  }
}
