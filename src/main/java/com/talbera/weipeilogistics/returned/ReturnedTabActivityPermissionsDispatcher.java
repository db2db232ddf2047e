/*
 * Checks the camera permission before ReturnedTabActivity's two scan actions and routes the
 * permission result back to the matching activity method. Each action has its own request code, 0
 * or 1, so the result handler knows which action to resume when the permission is granted. On
 * denial it calls onNeverAsk when no rationale would be shown, and showDeniedForCamera otherwise.
 */
package com.talbera.weipeilogistics.returned;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ReturnedTabActivityPermissionsDispatcher {
  /**
   * Request codes must differ so that onRequestPermissionsResult can tell the two actions apart.
   */
  private static final int REQUEST_GOTOSCAN = 0;

  private static final int REQUEST_GOTOSCANTOPAUSE = 1;

  private static final String[] PERMISSION_GOTOSCAN = new String[]{"android.permission.CAMERA"};

  private static final String[] PERMISSION_GOTOSCANTOPAUSE = new String[]{"android.permission.CAMERA"};

  private ReturnedTabActivityPermissionsDispatcher() {
  }

  static void gotoScanWithCheck(ReturnedTabActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GOTOSCAN)) {
      target.gotoScan();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GOTOSCAN, REQUEST_GOTOSCAN);
    }
  }

  static void gotoScanToPauseWithCheck(ReturnedTabActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GOTOSCANTOPAUSE)) {
      target.gotoScanToPause();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GOTOSCANTOPAUSE, REQUEST_GOTOSCANTOPAUSE);
    }
  }

  /**
   * Unknown request codes fall through to the default branch and are ignored.
   */
  static void onRequestPermissionsResult(ReturnedTabActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GOTOSCAN:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.gotoScan();
        } else {
          // A false rationale after a denial is treated as a permanent refusal.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GOTOSCAN)) {
            target.onNeverAsk();
          } else {
            target.showDeniedForCamera();
          }
        }
        break;
      case REQUEST_GOTOSCANTOPAUSE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.gotoScanToPause();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GOTOSCANTOPAUSE)) {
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
