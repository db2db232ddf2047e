/*
 * Lets DeliverySheetDetailActivity place a phone call only once CALL_PHONE permission is held.
 * callPhoneWithCheck calls target.callPhone at once if the permission is already held. Otherwise
 * it stores a pending request with the log data and asks the system for the permission. The
 * activity must forward its permission result to onRequestPermissionsResult, which grants the
 * pending request or reports the denial, then clears it.
 */
package com.talbera.weipeilogistics.trackBill;

import android.support.v4.app.ActivityCompat;

import com.talbera.logisticscore.domain.TrackBillData;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class DeliverySheetDetailActivityPermissionsDispatcher {
  private static final int REQUEST_CALLPHONE = 8;

  /**
   * Static, so only one call waits at a time; a second check before the result arrives replaces
   * the first one's log data.
   */
  private static GrantableRequest PENDING_CALLPHONE;

  private static final String[] PERMISSION_CALLPHONE = new String[]{"android.permission.CALL_PHONE"};

  private DeliverySheetDetailActivityPermissionsDispatcher() {
  }

  static void callPhoneWithCheck(DeliverySheetDetailActivity target, TrackBillData.LogData logData) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLPHONE)) {
      target.callPhone(logData);
    } else {
      PENDING_CALLPHONE = new DeliverySheetDetailActivityPermissionsDispatcher.CallPhonePermissionRequest(target, logData);
      ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
    }
  }

  static void onRequestPermissionsResult(DeliverySheetDetailActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALLPHONE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_CALLPHONE != null) {
            PENDING_CALLPHONE.grant();
          }

        } else {
          // After a denial, a false rationale flag means the user chose not to be asked again,
          // which onNeverAsk handles.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
            target.onNeverAsk();
          } else {
            target.onDeniedCall();
          }

        }

        // Cleared after both grant and denial so a later result cannot replay an old call.
        PENDING_CALLPHONE = null;
        break;
      default:
        break;
    }
  }

  private static final class CallPhonePermissionRequest implements GrantableRequest {
    /**
     * Held weakly so a waiting request does not keep a finished activity alive; each callback does
     * nothing once the activity is gone.
     */
    private final WeakReference<DeliverySheetDetailActivity> weakTarget;

    private final TrackBillData.LogData logData;

    private CallPhonePermissionRequest(DeliverySheetDetailActivity target, TrackBillData.LogData logData) {
      this.weakTarget = new WeakReference<>(target);

      this.logData = logData;
    }

    @Override
    public void proceed() {
      DeliverySheetDetailActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
    }

    @Override
    public void cancel() {
      DeliverySheetDetailActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      target.onDeniedCall();
    }

    @Override
    public void grant() {
      DeliverySheetDetailActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      target.callPhone(logData);
    }
  }
}
