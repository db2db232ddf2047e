/*
 * Attaches the capture screen's layout views to fields of a MipcaActivityCapture and wires three
 * of them to its click handlers. The constructor looks up each view by id in source and casts it
 * to the field's type. For the three clickable views it also keeps the plain View in a private
 * field, so unbind can later detach their listeners. unbind reverses all of this once, and a
 * second call fails.
 */
package com.talbera.weipeilogistics.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mining.app.zxing.view.ViewfinderView;
import com.talbera.weipeilogistics.R;

public class MipcaActivityCapture_ViewBinding<T extends MipcaActivityCapture> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeat call is detected; it is protected so a subclass
   * that overrides unbind can still reach it.
   */
  protected T target;

  /**
   * Holds the local-image button only so unbind can remove its click listener; the other two
   * private views serve the same purpose.
   */
  private View viewLocalImage;

  private View viewFlash;

  private View viewReturnFinish;

  /**
   * Every lookup goes through ButterKnife's Utils, which throws IllegalStateException naming the
   * field in the message string if source lacks the id or the view is not the requested class. A
   * layout missing any of these ids therefore fails here rather than later with a null field.
   */
  @UiThread
  public MipcaActivityCapture_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mPreviewView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'mPreviewView'", SurfaceView.class);
    target.mViewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinder_view, "field 'mViewfinderView'", ViewfinderView.class);
    // For views that also get a click handler, the plain View is fetched first and then cast for
    // the field, because the listener and the private reference need only View.
    view = Utils.findRequiredView(source, R.id.btn_local_image, "field 'mBtnLocalImage' and method 'onClickLocalImage'");
    target.mBtnLocalImage = Utils.castView(view, R.id.btn_local_image, "field 'mBtnLocalImage'", ImageView.class);
    viewLocalImage = view;
    // target is final so this anonymous listener can capture it; the debouncing listener swallows
    // rapid repeat taps and passes the clicked view to the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLocalImage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_flash, "field 'mBtnFlash' and method 'onClickFlashButton'");
    target.mBtnFlash = Utils.castView(view, R.id.btn_flash, "field 'mBtnFlash'", CheckBox.class);
    viewFlash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFlashButton(p0);
      }
    });
    target.mTvContinuousMode = Utils.findRequiredViewAsType(source, R.id.tv_continuous_mode, "field 'mTvContinuousMode'", TextView.class);
    target.mBtnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'mBtnFinish'", Button.class);
    target.mRlCancelContinousMode = Utils.findRequiredViewAsType(source, R.id.rl_cancel_continous_mode, "field 'mRlCancelContinousMode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_return_finish, "field 'btnReturnFinish' and method 'onClickReturnFinishButton'");
    target.btnReturnFinish = Utils.castView(view, R.id.btn_return_finish, "field 'btnReturnFinish'", Button.class);
    viewReturnFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReturnFinishButton(p0);
      }
    });
    target.rlContinuousMode = Utils.findRequiredViewAsType(source, R.id.rl_continuous_mode, "field 'rlContinuousMode'", RelativeLayout.class);
    target.liScanResultLayout = Utils.findRequiredViewAsType(source, R.id.li_scan_result_layout, "field 'liScanResultLayout'", FrameLayout.class);
    target.liScanResultRoot = Utils.findRequiredViewAsType(source, R.id.li_scan_result_root, "field 'liScanResultRoot'", LinearLayout.class);
    target.rvScanResultList = Utils.findRequiredViewAsType(source, R.id.rv_scan_result_list, "field 'rvScanResultList'", RecyclerView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    target.liScanTipLayout = Utils.findRequiredViewAsType(source, R.id.li_scan_tip_layout, "field 'liScanTipLayout'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view class under this id is accepted.
    target.viewShadeDate = Utils.findRequiredView(source, R.id.view_shade_date, "field 'viewShadeDate'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPreviewView = null;
    target.mViewfinderView = null;
    target.mBtnLocalImage = null;
    target.mBtnFlash = null;
    target.mTvContinuousMode = null;
    target.mBtnFinish = null;
    target.mRlCancelContinousMode = null;
    target.btnReturnFinish = null;
    target.rlContinuousMode = null;
    target.liScanResultLayout = null;
    target.liScanResultRoot = null;
    target.rvScanResultList = null;
    target.ivScan = null;
    target.liScanTipLayout = null;
    target.viewShadeDate = null;

    // Listeners are removed before the references are dropped, so views that outlive the activity
    // no longer hold the anonymous listeners that capture it.
    viewLocalImage.setOnClickListener(null);
    viewLocalImage = null;
    viewFlash.setOnClickListener(null);
    viewFlash = null;
    viewReturnFinish.setOnClickListener(null);
    viewReturnFinish = null;

    this.target = null;
  }
}
