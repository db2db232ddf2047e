/*
 * Routes PrintActivity's location-permission handling. enableBluetoothOnTopSdkWithCheck runs the
 * action at once when both location permissions are held, and otherwise requests them.
 * onRequestPermissionsResult maps the answer for that request code to the action, the never-ask
 * handler or the denied handler.
 */
package com.talbera.weipeilogistics.print;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PrintActivityPermissionsDispatcher {
  /**
   * Request code that ties a permission result back to enableBluetoothOnTopSdk.
   */
  private static final int REQUEST_ENABLEBLUETOOTHONTOPSDK = 13;

  private static final String[] PERMISSION_ENABLEBLUETOOTHONTOPSDK = new String[] {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

  private PrintActivityPermissionsDispatcher() {
  }

  static void enableBluetoothOnTopSdkWithCheck(PrintActivity target) {
    // Both permissions in the array must already be granted to skip the request.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ENABLEBLUETOOTHONTOPSDK)) {
      target.enableBluetoothOnTopSdk();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ENABLEBLUETOOTHONTOPSDK, REQUEST_ENABLEBLUETOOTHONTOPSDK);
    }
  }

  static void onRequestPermissionsResult(PrintActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ENABLEBLUETOOTHONTOPSDK:
        // The action runs only when every entry in grantResults is granted.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.enableBluetoothOnTopSdk();
        } else {
          // A denial with no rationale to show is treated as never-ask-again and goes to
          // onNeverAsk; otherwise it goes to onPermissionDenied.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ENABLEBLUETOOTHONTOPSDK)) {
            target.onNeverAsk();
          } else {
            target.onPermissionDenied();
          }
        }
        break;
      // Results for any other request code are ignored.
      default:
        break;
    }
  }
}
