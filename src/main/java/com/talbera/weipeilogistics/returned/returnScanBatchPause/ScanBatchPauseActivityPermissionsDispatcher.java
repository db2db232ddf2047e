/*
 * Routes the scan screen's camera permission: gotoScanWithCheck opens the scanner at once if
 * CAMERA is held, else requests it under code 2, and onRequestPermissionsResult maps that code's
 * result to gotoScan, onNeverAsk or showDeniedForCamera.
 */
package com.talbera.weipeilogistics.returned.returnScanBatchPause;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ScanBatchPauseActivityPermissionsDispatcher {
    private static final String[] PERMISSION_GOTOSCAN = new String[]{"android.permission.CAMERA"};
    private static final int REQUEST_GOTOSCAN = 2;

    private ScanBatchPauseActivityPermissionsDispatcher() {
    }

    static void gotoScanWithCheck(ScanBatchPauseActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_GOTOSCAN)) {
            target.gotoScan();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GOTOSCAN, REQUEST_GOTOSCAN);
        }
    }

    static void onRequestPermissionsResult(ScanBatchPauseActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
        case REQUEST_GOTOSCAN:
            if(PermissionUtils.verifyPermissions(grantResults)) {
                target.gotoScan();
            } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GOTOSCAN)) {
                target.onNeverAsk();
            } else {
                target.showDeniedForCamera();
            }
        default:
        }
    }
}
