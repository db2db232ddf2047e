/*
 * Connects AmendShippingInfoActivity's view fields and click handlers to the inflated layout, and
 * undoes this on unbind. The constructor looks up each of the 16 annotated views by id, casts it
 * to the field's type and stores it on the target. The five views that have handlers get a
 * debouncing click listener that calls the matching activity method. These five views are also
 * kept in fields so unbind can detach their listeners after nulling the target's fields.
 */
package com.talbera.weipeilogistics.trackBill.update;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * T allows subclasses of the activity to reuse these bindings.
 */
public class AmendShippingInfoActivity_ViewBinding<T extends AmendShippingInfoActivity> implements Unbinder {
  protected T target;

  /**
   * These view fields hold only the views that have click listeners, so unbind can remove those
   * listeners later.
   */
  private View view2131624409;

  private View view2131624102;

  private View view2131624100;

  private View view2131624098;

  private View view2131624091;

  @UiThread
  public AmendShippingInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131624409 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the previous click has
    // been handled, so each handler here runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrinter = Utils.findRequiredViewAsType(source, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.tvChoseLines = Utils.findRequiredViewAsType(source, R.id.tv_chose_lines, "field 'tvChoseLines'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_amend, "field 'btnAmend' and method 'confirmAmend'");
    target.btnAmend = Utils.castView(view, R.id.btn_amend, "field 'btnAmend'", Button.class);
    view2131624102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmAmend(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_region, "field 'liRegion' and method 'choseLines'");
    target.liRegion = Utils.castView(view, R.id.li_region, "field 'liRegion'", LinearLayout.class);
    view2131624100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseLines(p0);
      }
    });
    target.tvChoseStation = Utils.findRequiredViewAsType(source, R.id.tv_chose_station, "field 'tvChoseStation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.li_station, "field 'liStation' and method 'choseStation'");
    target.liStation = Utils.castView(view, R.id.li_station, "field 'liStation'", LinearLayout.class);
    view2131624098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseStation(p0);
      }
    });
    target.rbShopA = Utils.findRequiredViewAsType(source, R.id.rb_shop_a, "field 'rbShopA'", RadioButton.class);
    target.rbShopR = Utils.findRequiredViewAsType(source, R.id.rb_shop_r, "field 'rbShopR'", RadioButton.class);
    target.rgShopType = Utils.findRequiredViewAsType(source, R.id.rg_shop_type, "field 'rgShopType'", RadioGroup.class);
    target.liShopType = Utils.findRequiredViewAsType(source, R.id.li_shop_type, "field 'liShopType'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_merchant, "field 'btnMerchant' and method 'choseMerchant'");
    target.btnMerchant = Utils.castView(view, R.id.btn_merchant, "field 'btnMerchant'", TextView.class);
    view2131624091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseMerchant(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the activity's references so views aren't held after unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvPrinter = null;
    target.etName = null;
    target.etTel = null;
    target.etAddress = null;
    target.tvChoseLines = null;
    target.btnAmend = null;
    target.liRegion = null;
    target.tvChoseStation = null;
    target.liStation = null;
    target.rbShopA = null;
    target.rbShopR = null;
    target.rgShopType = null;
    target.liShopType = null;
    target.btnMerchant = null;

    // Each listener is detached before its reference is dropped, so the views no longer call back
    // into the activity.
    view2131624409.setOnClickListener(null);
    view2131624409 = null;
    view2131624102.setOnClickListener(null);
    view2131624102 = null;
    view2131624100.setOnClickListener(null);
    view2131624100 = null;
    view2131624098.setOnClickListener(null);
    view2131624098 = null;
    view2131624091.setOnClickListener(null);
    view2131624091 = null;

    this.target = null;
  }
}
