/*
 * Connects a BatchReturnActivity to its layout. The constructor looks up each required view under
 * source by id and casts it to the type of the activity field it fills. For a clickable view it
 * also keeps the view in a private field and attaches a debouncing listener that forwards the
 * click to one activity method. unbind works the other way: it nulls the activity fields, detaches
 * every kept listener, then drops target. The constructor runs on the UI thread, and unbind relies
 * on a constructor that finished setting every kept view.
 */
package com.talbera.weipeilogistics.returned.returned;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.widget.ExpandableLayout;

/**
 * Binds the views and click handlers of a BatchReturnActivity. unbind() may run only once; after
 * it, the target and views are released.
 */
public class BatchReturnActivity_ViewBinding<T extends BatchReturnActivity> implements Unbinder {
  /**
   * Set first in the constructor and nulled last in unbind; unbind reads a null here as bindings
   * already cleared.
   */
  protected T target;

  /**
   * Each private View field holds a clickable view only so unbind can remove its listener. There
   * are fourteen, one per listener the constructor sets.
   */
  private View btnDateConfirmView;

  private View btnDateResetView;

  private View ivBackView;

  private View btnReturnView;

  private View viewShadeDateView;

  private View tvStartDateView;

  private View tvEndDateView;

  private View tvConfirmOperatorView;

  private View tvCancelOperatorView;

  private View tvConfirmMerchantView;

  private View tvCancelMerchantView;

  /**
   * tvDateView, tvOperatorView and tvShopView have no matching activity field, so these are the
   * binding's only references to those three views.
   */
  private View tvDateView;

  private View tvOperatorView;

  private View tvShopView;

  /**
   * If a lookup throws partway through, the views bound before it keep their activity fields and
   * listeners. No binding object is returned to unbind them.
   */
  @UiThread
  public BatchReturnActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView returns an untyped View, and castView then checks it against Button. The
    // view is looked up once and reused for both the field and the listener.
    view = Utils.findRequiredView(source, R.id.btn_date_confirm, "field 'btnDateConfirm' and method 'onClickConfirmDateFilter'");
    target.btnDateConfirm = Utils.castView(view, R.id.btn_date_confirm, "field 'btnDateConfirm'", Button.class);
    btnDateConfirmView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its listeners and
    // re-enables it through a post to the main thread. Two quick taps, even on different views
    // here, run only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through unchanged as the handler's argument.
        target.onClickConfirmDateFilter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_date_reset, "field 'btnDateReset' and method 'onClickResetDateFilter'");
    target.btnDateReset = Utils.castView(view, R.id.btn_date_reset, "field 'btnDateReset'", Button.class);
    btnDateResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickResetDateFilter(p0);
      }
    });
    // The back arrow is bound like the buttons above, but it is cast to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which looks up and casts in one
    // step. The binding keeps no private reference to them, since unbind has no listener to
    // remove.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrinter = Utils.findRequiredViewAsType(source, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
    target.rlReturnedBatch = Utils.findRequiredViewAsType(source, R.id.rl_returned_batch, "field 'rlReturnedBatch'", RecyclerView.class);
    target.srlReturnedInfo = Utils.findRequiredViewAsType(source, R.id.srl_returned_info, "field 'srlReturnedInfo'", SwipeRefreshLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.liDateSelectRoot = Utils.findRequiredViewAsType(source, R.id.li_date_select_root, "field 'liDateSelectRoot'", LinearLayout.class);
    target.elDate = Utils.findRequiredViewAsType(source, R.id.el_date, "field 'elDate'", ExpandableLayout.class);
    target.elOperator = Utils.findRequiredViewAsType(source, R.id.el_operator, "field 'elOperator'", ExpandableLayout.class);
    target.elShop = Utils.findRequiredViewAsType(source, R.id.el_shop, "field 'elShop'", ExpandableLayout.class);
    target.liOperatorRoot = Utils.findRequiredViewAsType(source, R.id.li_operator_root, "field 'liOperatorRoot'", LinearLayout.class);
    target.rvOperatorList = Utils.findRequiredViewAsType(source, R.id.rv_operator_list, "field 'rvOperatorList'", RecyclerView.class);
    target.liMerchantRoot = Utils.findRequiredViewAsType(source, R.id.li_merchant_root, "field 'liMerchantRoot'", LinearLayout.class);
    target.rvMerchantList = Utils.findRequiredViewAsType(source, R.id.rv_merchant_list, "field 'rvMerchantList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_return, "field 'btnReturn' and method 'returned'");
    target.btnReturn = Utils.castView(view, R.id.btn_return, "field 'btnReturn'", Button.class);
    btnReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returned(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_shade_date, "field 'viewShadeDate' and method 'clickShadeDate'");
    // viewShadeDate is stored without a cast because its field takes a plain View. It is still
    // kept in viewShadeDateView so unbind can detach its listener.
    target.viewShadeDate = view;
    viewShadeDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShadeDate(p0);
      }
    });
    target.rlStartDate = Utils.findRequiredViewAsType(source, R.id.rl_start_date, "field 'rlStartDate'", RelativeLayout.class);
    // The start and end date TextViews take clicks, while their RelativeLayout rows are bound
    // without listeners.
    view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onClickStartDate'");
    target.tvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    tvStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartDate(p0);
      }
    });
    target.rlEndDate = Utils.findRequiredViewAsType(source, R.id.rl_end_date, "field 'rlEndDate'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onClickEndDate'");
    target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    tvEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEndDate(p0);
      }
    });
    target.ivArrow1 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_1, "field 'ivArrow1'", ImageView.class);
    target.ivArrow2 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_2, "field 'ivArrow2'", ImageView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.rlTitleRoot = Utils.findRequiredViewAsType(source, R.id.rl_title_root, "field 'rlTitleRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_operator, "field 'tvConfirmOperator' and method 'onClickOperatorConfirm'");
    // This view is cast to Button although its field name starts with tv, so the layout must have
    // a Button at this id or the cast check throws. The same holds for the next three views.
    target.tvConfirmOperator = Utils.castView(view, R.id.tv_confirm_operator, "field 'tvConfirmOperator'", Button.class);
    tvConfirmOperatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOperatorConfirm(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_operator, "field 'tvCancelOperator' and method 'onClickOperatorCancel'");
    target.tvCancelOperator = Utils.castView(view, R.id.tv_cancel_operator, "field 'tvCancelOperator'", Button.class);
    tvCancelOperatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOperatorCancel(p0);
      }
    });
    // The merchant confirm and cancel views forward to the shop handlers, onClickShopConfirm and
    // onClickShopCancel.
    view = Utils.findRequiredView(source, R.id.tv_confirm_merchant, "field 'tvConfirmMerchant' and method 'onClickShopConfirm'");
    target.tvConfirmMerchant = Utils.castView(view, R.id.tv_confirm_merchant, "field 'tvConfirmMerchant'", Button.class);
    tvConfirmMerchantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShopConfirm(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_merchant, "field 'tvCancelMerchant' and method 'onClickShopCancel'");
    target.tvCancelMerchant = Utils.castView(view, R.id.tv_cancel_merchant, "field 'tvCancelMerchant'", Button.class);
    tvCancelMerchantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShopCancel(p0);
      }
    });
    // tv_date is bound only for its click. No activity field is set, and the description names
    // only the method, so a lookup error here reports just onClickDateButton.
    view = Utils.findRequiredView(source, R.id.tv_date, "method 'onClickDateButton'");
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDateButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operator, "method 'onClickOperatorButton'");
    tvOperatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOperatorButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shop, "method 'onClickShopButton'");
    tvShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShopButton(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call is stopped here. Without this guard it would reach the view fields, which are
    // already null, and throw a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only fields that the constructor set are cleared here. The date, operator and shop buttons
    // have no activity field and appear only in the listener block below.
    target.btnDateConfirm = null;
    target.btnDateReset = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvPrinter = null;
    target.rlReturnedBatch = null;
    target.srlReturnedInfo = null;
    target.tvEmpty = null;
    target.liDateSelectRoot = null;
    target.elDate = null;
    target.elOperator = null;
    target.elShop = null;
    target.liOperatorRoot = null;
    target.rvOperatorList = null;
    target.liMerchantRoot = null;
    target.rvMerchantList = null;
    target.btnReturn = null;
    target.viewShadeDate = null;
    target.rlStartDate = null;
    target.tvStartDate = null;
    target.rlEndDate = null;
    target.tvEndDate = null;
    target.ivArrow1 = null;
    target.ivArrow2 = null;
    target.ivScan = null;
    target.ivMore = null;
    target.rlTitleRoot = null;
    target.tvConfirmOperator = null;
    target.tvCancelOperator = null;
    target.tvConfirmMerchant = null;
    target.tvCancelMerchant = null;

    // Each listener is an anonymous class that captures target. Clearing it means a view held
    // elsewhere no longer keeps the activity reachable, and nulling the private field then drops
    // the binding's own reference to the view.
    btnDateConfirmView.setOnClickListener(null);
    btnDateConfirmView = null;
    btnDateResetView.setOnClickListener(null);
    btnDateResetView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnReturnView.setOnClickListener(null);
    btnReturnView = null;
    viewShadeDateView.setOnClickListener(null);
    viewShadeDateView = null;
    tvStartDateView.setOnClickListener(null);
    tvStartDateView = null;
    tvEndDateView.setOnClickListener(null);
    tvEndDateView = null;
    tvConfirmOperatorView.setOnClickListener(null);
    tvConfirmOperatorView = null;
    tvCancelOperatorView.setOnClickListener(null);
    tvCancelOperatorView = null;
    tvConfirmMerchantView.setOnClickListener(null);
    tvConfirmMerchantView = null;
    tvCancelMerchantView.setOnClickListener(null);
    tvCancelMerchantView = null;
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    tvOperatorView.setOnClickListener(null);
    tvOperatorView = null;
    tvShopView.setOnClickListener(null);
    tvShopView = null;

    // Dropping target releases the activity from this binding even if the binding object itself is
    // still held.
    this.target = null;
  }
}
