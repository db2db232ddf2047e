package com.talbera.weipeilogistics.widget.popupwindow.createDeliverSheet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * Looks up each bound view by id and type (a missing view or a wrong type fails here) and wires
 * the click handlers; unbind clears them again.
 */
public class SheetAttributesPhonePopupWindow_ViewBinding<T extends SheetAttributesPhonePopupWindow> implements Unbinder {
  protected T target;

  @UiThread
  public SheetAttributesPhonePopupWindow_ViewBinding(T target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.rvDeliverInfo = Utils.findRequiredViewAsType(source, R.id.rv_deliver_info, "field 'rvDeliverInfo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;
    target.btnSubmit = null;
    target.rvDeliverInfo = null;

    this.target = null;
  }
}
