/*
 * Connects the views of the scan layout to fields of a MipcaActivityCaptureBackup and routes four
 * button clicks to its handler methods. The constructor looks each view up by id in the source
 * view, failing if a required one is missing or of the wrong type, and wraps each click handler in
 * a debouncing listener. It also keeps its own references to the four clickable views so unbind
 * can detach their listeners. unbind clears the target's fields and those listeners and may run
 * only once.
 */
package com.talbera.weipeilogistics.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mining.app.zxing.view.ViewfinderView;
import com.talbera.weipeilogistics.R;

public class MipcaActivityCaptureBackup_ViewBinding<T extends MipcaActivityCaptureBackup> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from each view.
   */
  private View btnLocalImageView;
  private View btnFlashView;
  private View btnFinishView;
  private View btnReturnFinishView;

  @UiThread
  public MipcaActivityCaptureBackup_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.mPreviewView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'mPreviewView'", SurfaceView.class);
    target.mViewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinder_view, "field 'mViewfinderView'", ViewfinderView.class);
    View view;
    // One lookup serves both the field and the click handler, so the same view is cast and also
    // given a listener.
    view = Utils.findRequiredView(source, R.id.btn_local_image, "field 'mBtnLocalImage' and method 'onClickLocalImage'");
    target.mBtnLocalImage = Utils.castView(view, R.id.btn_local_image, "field 'mBtnLocalImage'", ImageView.class);
    btnLocalImageView = view;
    // The debouncing listener drops rapid repeat clicks before calling the target's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLocalImage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_flash, "field 'mBtnFlash' and method 'onClickFlashButton'");
    target.mBtnFlash = Utils.castView(view, R.id.btn_flash, "field 'mBtnFlash'", CheckBox.class);
    btnFlashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFlashButton(p0);
      }
    });
    target.mTvContinuousMode = Utils.findRequiredViewAsType(source, R.id.tv_continuous_mode, "field 'mTvContinuousMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'mBtnFinish' and method 'onClickFinishButton'");
    target.mBtnFinish = Utils.castView(view, R.id.btn_finish, "field 'mBtnFinish'", Button.class);
    btnFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFinishButton(p0);
      }
    });
    target.mRlCancelContinousMode = Utils.findRequiredViewAsType(source, R.id.rl_cancel_continous_mode, "field 'mRlCancelContinousMode'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_return_finish, "field 'btnReturnFinish' and method 'onClickReturnFinishButton'");
    target.btnReturnFinish = Utils.castView(view, R.id.btn_return_finish, "field 'btnReturnFinish'", Button.class);
    btnReturnFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReturnFinishButton(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPreviewView = null;
    target.mViewfinderView = null;
    target.mBtnLocalImage = null;
    target.mBtnFlash = null;
    target.mTvContinuousMode = null;
    target.mBtnFinish = null;
    target.mRlCancelContinousMode = null;
    target.btnReturnFinish = null;

    // Detaching listeners drops their references to the target so it can be released.
    btnLocalImageView.setOnClickListener(null);
    btnLocalImageView = null;
    btnFlashView.setOnClickListener(null);
    btnFlashView = null;
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
    btnReturnFinishView.setOnClickListener(null);
    btnReturnFinishView = null;

    // Clearing target last marks the binding as used up.
    this.target = null;
  }
}
