/*
 * Checks and requests camera permission for OldScanBatchReturnedSheetInfoActivity before it opens
 * the scanner. gotoScanWithCheck either calls gotoScan at once or asks the system using request
 * code 4. The activity forwards the outcome to onRequestPermissionsResult. That method calls
 * gotoScan on grant, onNeverAsk when no rationale may be shown, and showDeniedForCamera otherwise.
 */
package com.talbera.weipeilogistics.returned.returnScanBatch;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class OldScanBatchReturnedSheetInfoActivityPermissionsDispatcher {
  private static final int REQUEST_GOTOSCAN = 4;

  private static final String[] PERMISSION_GOTOSCAN = new String[]{"android.permission.CAMERA"};

  private OldScanBatchReturnedSheetInfoActivityPermissionsDispatcher() {
  }

  static void gotoScanWithCheck(OldScanBatchReturnedSheetInfoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GOTOSCAN)) {
      target.gotoScan();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GOTOSCAN, REQUEST_GOTOSCAN);
    }
  }

  static void onRequestPermissionsResult(OldScanBatchReturnedSheetInfoActivity target,
      int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GOTOSCAN:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.gotoScan();
      } else {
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
