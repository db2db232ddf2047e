/*
 * The four public methods differ only in the permission name they pass to one two-button dialog
 * built by DialogUtils. That dialog's first button only closes it, and the second opens this app's
 * page in the system settings, where the permission can be granted.
 */
package com.talbera.weipeilogistics.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Tells the user that a permission the screen needs was refused, and offers the app's system
 * settings page to grant it.
 */
public class PermissionDialogUtils {
    public static void cameraPermissionSetDialog(Activity activity) {
        showSetDialog(activity, "相机");
    }

    public static void locationPermissionSetDialog(Activity activity) {
        showSetDialog(activity, "定位");
    }

    public static void phonePermissionSetDialog(Activity activity) {
        showSetDialog(activity, "电话");
    }

    public static void storagePermissionSetDialog(Activity activity) {
        showSetDialog(activity, "存储");
    }

    /**
     * activity is final because the settings listener uses it both for the package name and to
     * start the intent.
     */
    private static void showSetDialog(final Activity activity, String permission) {
        DialogUtils.showDoubleChoseDialog(activity, "缺少" + permission + "权限",
                "请在设置中打开" + permission + "权限", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package Uri names this app, so the settings screen opens on its own
                        // details page rather than on the app list.
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                }, false);
    }
}
