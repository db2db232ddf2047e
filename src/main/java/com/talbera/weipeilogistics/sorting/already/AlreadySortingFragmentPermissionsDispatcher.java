/*
 * Gates AlreadySortingFragment's scan action behind the camera permission. gotoScanWithCheck scans
 * at once when the host activity holds it; otherwise it requests it through the fragment under
 * code 19, so the result returns to that fragment. onRequestPermissionsResult scans on a grant
 * and, on a denial, picks one of two fragment callbacks.
 */
package com.talbera.weipeilogistics.sorting.already;

import permissions.dispatcher.PermissionUtils;

final class AlreadySortingFragmentPermissionsDispatcher {
  private static final int REQUEST_GOTOSCAN = 19;

  private static final String[] PERMISSION_GOTOSCAN = new String[]{"android.permission.CAMERA"};

  private AlreadySortingFragmentPermissionsDispatcher() {
  }

  static void gotoScanWithCheck(AlreadySortingFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GOTOSCAN)) {
      target.gotoScan();
    } else {
      target.requestPermissions(PERMISSION_GOTOSCAN, REQUEST_GOTOSCAN);
    }
  }

  static void onRequestPermissionsResult(AlreadySortingFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GOTOSCAN:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.gotoScan();
      } else {
        // No rationale after a denial means the user chose not to be asked again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GOTOSCAN))
        {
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
