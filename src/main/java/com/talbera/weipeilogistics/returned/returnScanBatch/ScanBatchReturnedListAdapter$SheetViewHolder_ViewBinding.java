/*
 * Binds a sheet row of the scan-batch list. The constructor takes eight views from the row layout
 * and stores them on a SheetViewHolder, which the adapter's bindSheet then fills and wires. unbind
 * sets the same eight fields back to null and then drops the holder, so it can be called only
 * once.
 */
package com.talbera.weipeilogistics.returned.returnScanBatch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * Looks up each view by id and type; a missing view or a wrong type fails here.
 */
public class ScanBatchReturnedListAdapter$SheetViewHolder_ViewBinding<T extends ScanBatchReturnedListAdapter.SheetViewHolder> implements Unbinder {
  /**
   * Holder being bound; null after unbind.
   */
  protected T target;

  @UiThread
  public ScanBatchReturnedListAdapter$SheetViewHolder_ViewBinding(T target, View source) {
    // Stored first, so unbind later clears the fields of this same holder.
    this.target = target;

    target.liRoot = Utils.findRequiredViewAsType(source, R.id.li_root, "field 'liRoot'", LinearLayout.class);
    target.ivChose = Utils.findRequiredViewAsType(source, R.id.iv_chose, "field 'ivChose'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.tvGoodsNo = Utils.findRequiredViewAsType(source, R.id.tv_goods_no, "field 'tvGoodsNo'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvDeliverReceiver = Utils.findRequiredViewAsType(source, R.id.tv_deliver_receiver, "field 'tvDeliverReceiver'", TextView.class);
    target.tvReceiveTime = Utils.findRequiredViewAsType(source, R.id.tv_receive_time, "field 'tvReceiveTime'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.liRoot = null;
    target.ivChose = null;
    target.ivDelete = null;
    target.tvGoodsNo = null;
    target.tvStatus = null;
    target.tvDeliverReceiver = null;
    target.tvReceiveTime = null;
    target.tvFee = null;

    // Clearing target last makes the guard above trip on any later call.
    this.target = null;
  }
}
