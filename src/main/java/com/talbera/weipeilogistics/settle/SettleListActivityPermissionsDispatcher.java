/*
 * Gates gotoScan on the CAMERA permission. If the permission is held, gotoScan runs at once;
 * otherwise the permission is requested with code 16 and the answer is routed back through
 * onRequestPermissionsResult. Any other request code is ignored.
 */
package com.talbera.weipeilogistics.settle;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SettleListActivityPermissionsDispatcher {
  private static final int REQUEST_GOTOSCAN = 16;

  private static final String[] PERMISSION_GOTOSCAN = new String[] {"android.permission.CAMERA"};

  private SettleListActivityPermissionsDispatcher() {
  }

  static void gotoScanWithCheck(SettleListActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GOTOSCAN)) {
      target.gotoScan();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GOTOSCAN, REQUEST_GOTOSCAN);
    }
  }

  static void onRequestPermissionsResult(SettleListActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GOTOSCAN:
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
