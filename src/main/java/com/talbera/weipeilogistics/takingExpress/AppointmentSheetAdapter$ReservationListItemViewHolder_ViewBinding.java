/*
 * Finds each view the appointment-sheet row holder needs in the inflated row, assigns it to the
 * holder's fields, and nulls them again on unbind. The constructor fills all five fields at once.
 * unbind works only once: the first call drops the target, and any later call throws.
 */
package com.talbera.weipeilogistics.takingExpress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class AppointmentSheetAdapter$ReservationListItemViewHolder_ViewBinding<T extends AppointmentSheetAdapter.ReservationListItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AppointmentSheetAdapter$ReservationListItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the id is absent from the
    // source view or the view found is not of the given class.
    target.liAppointmentSheetRoot = Utils.findRequiredViewAsType(source, R.id.li_appointment_sheet_root, "field 'liAppointmentSheetRoot'", LinearLayout.class);
    target.tvLines = Utils.findRequiredViewAsType(source, R.id.tv_lines, "field 'tvLines'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    target.ivChose = Utils.findRequiredViewAsType(source, R.id.iv_chose, "field 'ivChose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.liAppointmentSheetRoot = null;
    target.tvLines = null;
    target.tvNo = null;
    target.tvPayment = null;
    target.ivChose = null;

    // Dropping the target is what lets a repeated unbind be detected by the null check above.
    this.target = null;
  }
}
