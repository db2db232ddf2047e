/*
 * Wires views from the activity layout into fields of the target and sends clicks on three of them
 * to its handler methods. The constructor looks up each id under the source view and casts the
 * result to the field's type. It keeps the three clickable views in its own fields so that unbind
 * can detach their listeners. unbind clears everything and nulls target, so it works once per
 * binding; a second call throws.
 */
package com.talbera.weipeilogistics.returned.returnScanBatch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class OldScanBatchReturnedSheetInfoActivity_ViewBinding<T extends OldScanBatchReturnedSheetInfoActivity> implements Unbinder {
  /**
   * Held until unbind. Once it is null, the binding counts as cleared and the guard in unbind
   * throws.
   */
  protected T target;

  /**
   * The clickable views are kept only so unbind can take their listeners off: this one for the
   * printer text, then the batch-scan row and the returned button.
   */
  private View view2131624716;

  private View view2131624137;

  private View view2131624174;

  @UiThread
  public OldScanBatchReturnedSheetInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The quoted description names the field in the error raised when the id is missing from the
    // layout or the view has a different type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    View view;
    // The view is looked up once as a plain View. The same instance is then cast into the field,
    // kept for unbind and given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_printer, "field 'tvPrinter' and method 'onClickManagerButton'");
    target.tvPrinter = Utils.castView(view, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
    view2131624716 = view;
    // A debouncing listener ignores further clicks until the current one has been handled on the
    // main thread, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickManagerButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_batch_scan, "field 'liBatchScan' and method 'onClickScanButton'");
    target.liBatchScan = Utils.castView(view, R.id.li_batch_scan, "field 'liBatchScan'", LinearLayout.class);
    view2131624137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScanButton(p0);
      }
    });
    target.rvSettle = Utils.findRequiredViewAsType(source, R.id.rv_settle, "field 'rvSettle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_returned, "field 'btnReturned' and method 'returnCash'");
    target.btnReturned = Utils.castView(view, R.id.btn_returned, "field 'btnReturned'", Button.class);
    view2131624174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnCash(p0);
      }
    });
    target.tvNowPayFee = Utils.findRequiredViewAsType(source, R.id.tv_now_pay_fee, "field 'tvNowPayFee'", TextView.class);
    target.tvCompleteDeliveryFee = Utils.findRequiredViewAsType(source, R.id.tv_complete_delivery_fee, "field 'tvCompleteDeliveryFee'", TextView.class);
    target.tvArriveDeliverFee = Utils.findRequiredViewAsType(source, R.id.tv_arrive_deliver_fee, "field 'tvArriveDeliverFee'", TextView.class);
    target.tvGoodFee = Utils.findRequiredViewAsType(source, R.id.tv_good_fee, "field 'tvGoodFee'", TextView.class);
    target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
    target.tvSheetCount = Utils.findRequiredViewAsType(source, R.id.tv_sheet_count, "field 'tvSheetCount'", TextView.class);
    target.liStatisticsBg = Utils.findRequiredViewAsType(source, R.id.li_statistics_bg, "field 'liStatisticsBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, because by then the fields and target are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.tvPrinter = null;
    target.liBatchScan = null;
    target.rvSettle = null;
    target.btnReturned = null;
    target.tvNowPayFee = null;
    target.tvCompleteDeliveryFee = null;
    target.tvArriveDeliverFee = null;
    target.tvGoodFee = null;
    target.tvTotalFee = null;
    target.tvSheetCount = null;
    target.liStatisticsBg = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // anonymous listeners that capture target.
    view2131624716.setOnClickListener(null);
    view2131624716 = null;
    view2131624137.setOnClickListener(null);
    view2131624137 = null;
    view2131624174.setOnClickListener(null);
    view2131624174 = null;

    // Cleared last, so any later unbind call hits the guard above.
    this.target = null;
  }
}
