/*
 * Runs the main-page scan only once camera and storage are both granted. gotoScanWithCheck either
 * calls gotoScan directly or requests both permissions under code 11.
 */
package com.talbera.weipeilogistics.mainPage;

import permissions.dispatcher.PermissionUtils;

final class MainPageFragmentPermissionsDispatcher {
  /**
   * Matched in onRequestPermissionsResult; results for other codes are ignored.
   */
  private static final int REQUEST_GOTOSCAN = 11;

  private static final String[] PERMISSION_GOTOSCAN = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"};

  private MainPageFragmentPermissionsDispatcher() {
  }

  static void gotoScanWithCheck(MainPageFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GOTOSCAN)) {
      target.gotoScan();
    } else {
      target.requestPermissions(PERMISSION_GOTOSCAN, REQUEST_GOTOSCAN);
    }
  }

  static void onRequestPermissionsResult(MainPageFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GOTOSCAN:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.gotoScan();
        }
        break;
      default:
        break;
    }
  }
}
