/*
 * Checks the camera permission before opening the scanner for OldMainActivity and routes the
 * system's permission answer back to it. gotoScanWithCheck either calls gotoScan at once or asks
 * for the permission under REQUEST_GOTOSCAN. onRequestPermissionsResult matches that code and
 * calls gotoScan or showDeniedForCamera.
 */
package com.talbera.weipeilogistics;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class OldMainActivityPermissionsDispatcher {
    private static final int REQUEST_GOTOSCAN = 20;

    private static final String[] PERMISSION_GOTOSCAN = new String[] {"android.permission.CAMERA"};

    private OldMainActivityPermissionsDispatcher() {
    }

    static void gotoScanWithCheck(OldMainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GOTOSCAN)) {
            target.gotoScan();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GOTOSCAN, REQUEST_GOTOSCAN);
        }
    }

    /**
     * Request codes other than REQUEST_GOTOSCAN fall to the default branch and are ignored.
     */
    static void onRequestPermissionsResult(OldMainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GOTOSCAN:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.gotoScan();
                } else {
                    target.showDeniedForCamera();
                }
                break;
            default:
                break;
        }
    }
}
