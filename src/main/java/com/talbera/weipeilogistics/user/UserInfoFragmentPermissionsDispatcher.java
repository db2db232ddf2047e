/*
 * Puts the fragment's avatar picker and support call behind runtime permissions. Each *WithCheck
 * method runs its target at once when every permission in its array is already held, and otherwise
 * requests them under its own request code. The fragment passes onRequestPermissionsResult on to
 * this class, where the code decides which feature to resume or which denial handler to call.
 */
package com.talbera.weipeilogistics.user;

import permissions.dispatcher.PermissionUtils;

final class UserInfoFragmentPermissionsDispatcher {
    /**
     * Codes 9 and 10 tell the two permission requests apart in onRequestPermissionsResult; any
     * other code is ignored.
     */
    private static final int REQUEST_CHOSEAVATAR = 9;

    private static final String[] PERMISSION_CHOSEAVATAR = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final int REQUEST_CALLPHONE = 10;

    private static final String[] PERMISSION_CALLPHONE = new String[] {"android.permission.CALL_PHONE"};

    private UserInfoFragmentPermissionsDispatcher() {
    }

    static void choseAvatarWithCheck(UserInfoFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CHOSEAVATAR)) {
            target.choseAvatar();
        } else {
            target.requestPermissions(PERMISSION_CHOSEAVATAR, REQUEST_CHOSEAVATAR);
        }
    }

    static void callPhoneWithCheck(UserInfoFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CALLPHONE)) {
            target.callPhone();
        } else {
            target.requestPermissions(PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
        }
    }

    static void onRequestPermissionsResult(UserInfoFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CHOSEAVATAR:
                // verifyPermissions must find every result granted, so denying either CAMERA or
                // WRITE_EXTERNAL_STORAGE blocks the avatar picker.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.choseAvatar();
                } else {
                    // When no rationale should be shown after a denial, the user chose "never ask
                    // again", so onNeverAskCamera runs; otherwise onDeniedCamera runs.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHOSEAVATAR)) {
                        target.onNeverAskCamera();
                    } else {
                        target.onDeniedCamera();
                    }
                }
                break;
            case REQUEST_CALLPHONE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.callPhone();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
                        target.onNeverAskCall();
                    } else {
                        target.onDeniedCall();
                    }
                }
                break;
            default:
                break;
        }
    }
}
