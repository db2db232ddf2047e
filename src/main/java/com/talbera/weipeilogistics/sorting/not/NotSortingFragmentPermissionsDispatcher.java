/*
 * Gates gotoScan behind the camera permission. gotoScanWithCheck runs it at once when the
 * permission is granted and otherwise requests it, and onRequestPermissionsResult handles the
 * answer for that request code. A denial is split by whether a rationale would still be shown: if
 * not, onNeverAsk runs; if so, showDeniedForCamera does.
 */
package com.talbera.weipeilogistics.sorting.not;

import permissions.dispatcher.PermissionUtils;

final class NotSortingFragmentPermissionsDispatcher {
  private static final String[] PERMISSION_GOTOSCAN = new String[] {"android.permission.CAMERA"};

  /**
   * The request and the result switch must use the same code; results with any other code are
   * ignored.
   */
  private static final int REQUEST_GOTOSCAN = 17;

  private NotSortingFragmentPermissionsDispatcher() {
  }

  static void gotoScanWithCheck(NotSortingFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GOTOSCAN)) {
      target.gotoScan();
    } else {
      target.requestPermissions(PERMISSION_GOTOSCAN, REQUEST_GOTOSCAN);
    }
  }

  static void onRequestPermissionsResult(NotSortingFragment target, int requestCode,
      int[] grantResults) {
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
