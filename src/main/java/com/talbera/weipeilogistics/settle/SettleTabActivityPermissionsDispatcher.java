/*
 * Guards the scanner launch behind the CAMERA permission: gotoScanWithCheck starts the scan at
 * once if granted and otherwise requests it, and the activity must pass its permission result back
 * so onRequestPermissionsResult can finish the choice.
 */
package com.talbera.weipeilogistics.settle;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SettleTabActivityPermissionsDispatcher {
  private static final int REQUEST_GOTOSCAN = 15;

  private static final String[] PERMISSION_GOTOSCAN = new String[]{"android.permission.CAMERA"};

  private SettleTabActivityPermissionsDispatcher() {
  }

  static void gotoScanWithCheck(SettleTabActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GOTOSCAN)) {
      target.gotoScan();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GOTOSCAN, REQUEST_GOTOSCAN);
    }
  }

  static void onRequestPermissionsResult(SettleTabActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GOTOSCAN:
        // Granted starts the scan; a denial with no rationale allowed, as after "don't ask again",
        // goes to onNeverAsk, and any other denial to showDeniedForCamera.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.gotoScan();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GOTOSCAN)) {
          target.onNeverAsk();
        } else {
          target.showDeniedForCamera();
        }
        break;
      default:
        break;
    }
  }
}
