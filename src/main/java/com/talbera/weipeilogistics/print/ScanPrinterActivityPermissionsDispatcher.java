/*
 * Runs enableBluetoothOnTopSdk only once coarse and fine location access are both held. The check
 * method calls it at once when both are granted; otherwise it requests them under code 12. The
 * activity must pass its permission results to onRequestPermissionsResult, which then enables
 * Bluetooth, calls onNeverAsk or calls onPermissionDenied.
 */
package com.talbera.weipeilogistics.print;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ScanPrinterActivityPermissionsDispatcher {
  private static final int REQUEST_ENABLEBLUETOOTHONTOPSDK = 12;

  private static final String[] PERMISSION_ENABLEBLUETOOTHONTOPSDK = new String[] {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

  private ScanPrinterActivityPermissionsDispatcher() {
  }

  static void enableBluetoothOnTopSdkWithCheck(ScanPrinterActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ENABLEBLUETOOTHONTOPSDK)) {
      target.enableBluetoothOnTopSdk();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ENABLEBLUETOOTHONTOPSDK, REQUEST_ENABLEBLUETOOTHONTOPSDK);
    }
  }

  static void onRequestPermissionsResult(ScanPrinterActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ENABLEBLUETOOTHONTOPSDK:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.enableBluetoothOnTopSdk();
        } else {
          // After a denial, a false rationale flag means the user blocked further prompts, so
          // onNeverAsk applies.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ENABLEBLUETOOTHONTOPSDK)) {
            target.onNeverAsk();
          } else {
          target.onPermissionDenied();
          }
        }
      break;
      // Results for other request codes are ignored.
      default:
      break;
    }
  }
}
