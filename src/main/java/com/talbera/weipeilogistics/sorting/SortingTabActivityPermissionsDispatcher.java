/*
 * Gates SortingTabActivity's scan action behind the camera and external-storage read permissions
 * using PermissionsDispatcher helpers. gotoScanWithCheck scans at once when both are held,
 * otherwise it requests them under code 18, and onRequestPermissionsResult scans only when all
 * were granted.
 */
package com.talbera.weipeilogistics.sorting;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SortingTabActivityPermissionsDispatcher {
  private static final int REQUEST_GOTOSCAN = 18;

  private static final String[] PERMISSION_GOTOSCAN = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"};

  private SortingTabActivityPermissionsDispatcher() {
  }

  static void gotoScanWithCheck(SortingTabActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GOTOSCAN)) {
      target.gotoScan();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GOTOSCAN, REQUEST_GOTOSCAN);
    }
  }

  static void onRequestPermissionsResult(SortingTabActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GOTOSCAN:
      // A denial is ignored, with no message or fallback.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.gotoScan();
      }
      break;
      default:
      break;
    }
  }
}
