/*
 * Decides whether the scan screen may open. gotoScanWithCheck calls gotoScan at once when the
 * camera is already granted and otherwise requests it. The activity forwards the answer to
 * onRequestPermissionsResult, which routes it to gotoScan, onNeverAsk or showDeniedForCamera.
 */
package com.talbera.weipeilogistics.returned.returnScanBatch;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ScanBatchReturnedSheetInfoActivityPermissionsDispatcher {
  /**
   * Ties the camera request to its result; results with any other code are ignored.
   */
  private static final int REQUEST_GOTOSCAN = 5;
  private static final String[] PERMISSION_GOTOSCAN = {Manifest.permission.CAMERA};

  private ScanBatchReturnedSheetInfoActivityPermissionsDispatcher() {
  }

  static void gotoScanWithCheck(ScanBatchReturnedSheetInfoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GOTOSCAN)) {
      target.gotoScan();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GOTOSCAN, REQUEST_GOTOSCAN);
    }
  }

  static void onRequestPermissionsResult(ScanBatchReturnedSheetInfoActivity target,
      int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GOTOSCAN:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.gotoScan();
        } else {
          // After a denial, a false rationale means the user chose not to be asked again, so
          // onNeverAsk runs instead of showDeniedForCamera.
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
