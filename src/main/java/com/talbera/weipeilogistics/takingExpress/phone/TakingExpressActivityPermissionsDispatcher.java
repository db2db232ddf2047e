/*
 * Runs the activity's scan step only once camera and storage-read permissions are held, asking for
 * them first when they are missing.
 */
package com.talbera.weipeilogistics.takingExpress.phone;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class TakingExpressActivityPermissionsDispatcher {
    private static final int REQUEST_GOTOSCAN = 6;

    private static final String[] PERMISSION_GOTOSCAN =
            new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"};

    private TakingExpressActivityPermissionsDispatcher() {
    }

    /**
     * The activity must pass its permission result to onRequestPermissionsResult, which resumes
     * the scan under request code 6.
     */
    static void gotoScanWithCheck(TakingExpressActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GOTOSCAN)) {
            target.gotoScan();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GOTOSCAN, REQUEST_GOTOSCAN);
        }
    }

    static void onRequestPermissionsResult(TakingExpressActivity target, int requestCode,
            int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GOTOSCAN:
                // Scan starts only if every requested permission was granted; a denial does
                // nothing.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.gotoScan();
                }
                break;
            default:
                break;
        }
    }
}
