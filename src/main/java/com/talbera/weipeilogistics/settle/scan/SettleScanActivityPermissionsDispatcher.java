/*
 * Puts the camera permission in front of the scan action. gotoScanWithCheck calls gotoScan at once
 * when the permission is already held and otherwise asks the system. The activity's result
 * callback must then pass the outcome to onRequestPermissionsResult.
 */
package com.talbera.weipeilogistics.settle.scan;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("all")
final class SettleScanActivityPermissionsDispatcher {

  private static final String[] PERMISSION_GOTOSCAN = new String[]{"android.permission.CAMERA"};
  /**
   * Ties the system's answer back to this check; results with any other code are ignored.
   */
  private static final int REQUEST_GOTOSCAN = 14;

  private SettleScanActivityPermissionsDispatcher() {}

  static void gotoScanWithCheck(SettleScanActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GOTOSCAN)) {
      target.gotoScan();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GOTOSCAN, REQUEST_GOTOSCAN);
    }
  }

  static void onRequestPermissionsResult(SettleScanActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GOTOSCAN:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.gotoScan();
        } else {
          // No rationale after a denial means the user chose never to be asked again, so
          // onNeverAsk runs instead.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GOTOSCAN)) {
            target.onNeverAsk();
          } else {
            target.showDeniedForCamera();
          }
        }
        break;
      default:
        break;
    }
  }
}
