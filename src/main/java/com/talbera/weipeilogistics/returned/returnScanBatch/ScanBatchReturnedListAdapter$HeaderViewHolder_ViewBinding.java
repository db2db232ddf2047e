/*
 * Binds the header row of the scan-batch list. The constructor takes three views from the header
 * layout and stores them on a HeaderViewHolder for bindHeader to fill and wire. unbind sets them
 * back to null so the holder no longer refers to the views.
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
public class ScanBatchReturnedListAdapter$HeaderViewHolder_ViewBinding<T extends ScanBatchReturnedListAdapter.HeaderViewHolder> implements Unbinder {
  /**
   * Null once unbind has run.
   */
  protected T target;

  @UiThread
  public ScanBatchReturnedListAdapter$HeaderViewHolder_ViewBinding(T target, View source) {
    // Kept so that unbind can reach the same holder later.
    this.target = target;

    target.liHeaderRoot = Utils.findRequiredViewAsType(source, R.id.li_header_root, "field 'liHeaderRoot'", LinearLayout.class);
    target.ivHeaderChose = Utils.findRequiredViewAsType(source, R.id.iv_header_chose, "field 'ivHeaderChose'", ImageView.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once; a repeat call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.liHeaderRoot = null;
    target.ivHeaderChose = null;
    target.tvHeaderTitle = null;

    this.target = null;
  }
}
