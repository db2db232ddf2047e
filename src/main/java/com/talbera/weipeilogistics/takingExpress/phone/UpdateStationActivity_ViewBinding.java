/*
 * Connects UpdateStationActivity to its layout. It looks up thirteen views and sends taps on the
 * station row, the line row and the amend button to choseStation, choseLines and confirmAmend.
 * These three clickable views are also stored in fields so unbind can detach their listeners
 * before dropping the target. Any missing id or wrong view type makes the constructor throw.
 */
package com.talbera.weipeilogistics.takingExpress.phone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * Looks up each bound view by id and type (a missing view or a wrong type fails here) and wires
 * the click handlers; unbind clears them again.
 */
public class UpdateStationActivity_ViewBinding<T extends UpdateStationActivity> implements Unbinder {
  protected T target;

  /**
   * The station row view, kept so unbind can remove its listener.
   */
  private View view2131624570;

  /**
   * The line row view, kept so unbind can remove its listener.
   */
  private View view2131624457;

  /**
   * The amend button view, kept so unbind can remove its listener.
   */
  private View view2131624668;

  @UiThread
  public UpdateStationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Here ivBack is only looked up; no click handler is attached to it in this binding.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    target.tvPrinter = Utils.findRequiredViewAsType(source, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // The station row needs the plain View for the listener as well as the typed field, so it is
    // found first and cast afterwards.
    view = Utils.findRequiredView(source, R.id.li_station, "field 'liStation' and method 'choseStation'");
    target.liStation = Utils.castView(view, R.id.li_station, "field 'liStation'", LinearLayout.class);
    view2131624570 = view;
    // The click is debounced, so a rapid double tap runs choseStation once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseStation(p0);
      }
    });
    target.tvChoseStation = Utils.findRequiredViewAsType(source, R.id.tv_chose_station, "field 'tvChoseStation'", TextView.class);
    // The line row is wired to choseLines in the same way.
    view = Utils.findRequiredView(source, R.id.li_region, "field 'liRegion' and method 'choseLines'");
    target.liRegion = Utils.castView(view, R.id.li_region, "field 'liRegion'", LinearLayout.class);
    view2131624457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseLines(p0);
      }
    });
    target.tvChoseLines = Utils.findRequiredViewAsType(source, R.id.tv_chose_lines, "field 'tvChoseLines'", TextView.class);
    // The amend button calls confirmAmend through a debounced listener.
    view = Utils.findRequiredView(source, R.id.btn_amend, "field 'btnAmend' and method 'confirmAmend'");
    target.btnAmend = Utils.castView(view, R.id.btn_amend, "field 'btnAmend'", Button.class);
    view2131624668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmAmend(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.ivScan = null;
    target.tvPrinter = null;
    target.tvName = null;
    target.tvTel = null;
    target.tvAddress = null;
    target.liStation = null;
    target.tvChoseStation = null;
    target.liRegion = null;
    target.tvChoseLines = null;
    target.btnAmend = null;

    // The listeners are detached before the stored views are nulled, since the views are needed to
    // reach the listeners.
    view2131624570.setOnClickListener(null);
    view2131624570 = null;
    view2131624457.setOnClickListener(null);
    view2131624457 = null;
    view2131624668.setOnClickListener(null);
    view2131624668 = null;

    // Setting the target to null makes any second unbind throw.
    this.target = null;
  }
}
