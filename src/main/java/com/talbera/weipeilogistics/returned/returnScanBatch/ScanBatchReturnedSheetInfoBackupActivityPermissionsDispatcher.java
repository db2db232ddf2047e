/*
 * Makes the scan action depend on the camera permission. gotoScanWithCheck runs gotoScan at once
 * if the permission is held, and otherwise asks the system. The activity must forward its
 * permission result to onRequestPermissionsResult, which then makes the final choice.
 */
package com.talbera.weipeilogistics.returned.returnScanBatch;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ScanBatchReturnedSheetInfoBackupActivityPermissionsDispatcher {
    /**
     * This request code links the system's answer back to the case below; answers carrying any
     * other code are ignored.
     */
    private static final int REQUEST_GOTOSCAN = 3;
    private static final String[] PERMISSION_GOTOSCAN = new String[]{"android.permission.CAMERA"};

    private ScanBatchReturnedSheetInfoBackupActivityPermissionsDispatcher() {
    }

    static void gotoScanWithCheck(ScanBatchReturnedSheetInfoBackupActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GOTOSCAN)) {
            target.gotoScan();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GOTOSCAN, REQUEST_GOTOSCAN);
        }
    }

    static void onRequestPermissionsResult(ScanBatchReturnedSheetInfoBackupActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GOTOSCAN:
                // The scan proceeds only when verifyPermissions reports every entry in
                // grantResults as granted.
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
