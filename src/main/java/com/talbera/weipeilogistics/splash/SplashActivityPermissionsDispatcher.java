/*
 * Guards SplashActivity.requestUpdateInfo behind both storage permissions. It either calls the
 * method at once or asks the system, then maps the system's answer onto requestUpdateInfo,
 * showDenied or onNeverAsk.
 */
package com.talbera.weipeilogistics.splash;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SplashActivityPermissionsDispatcher {
  /**
   * Request code that ties the system's result back to this check; results with any other code are
   * ignored.
   */
  private static final int REQUEST_REQUESTUPDATEINFO = 7;

  private static final String[] PERMISSION_REQUESTUPDATEINFO = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

  private SplashActivityPermissionsDispatcher() {
  }

  static void requestUpdateInfoWithCheck(SplashActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTUPDATEINFO)) {
      target.requestUpdateInfo();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTUPDATEINFO, REQUEST_REQUESTUPDATEINFO);
    }
  }

  static void onRequestPermissionsResult(SplashActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTUPDATEINFO:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.requestUpdateInfo();
        } else {
          // After a denial, no rationale to show means the user chose "never ask again", so
          // onNeverAsk runs instead of showDenied.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTUPDATEINFO)) {
            target.onNeverAsk();
          } else {
            target.showDenied();
          }
        }
        break;
      default:
        break;
    }
  }
}
