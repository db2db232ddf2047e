// Stand-in for the GrowingIO analytics SDK (an analytics service, not served by any registry): the tracking
// hooks (on*, set*) do nothing; the show* methods really show what they are handed, because the app calls
// them instead of show() on the dialog, toast or popup itself.
package com.growingio.android.sdk.agent;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Toast;

/** Static tracking hooks the instrumented app code calls. */
public final class VdsAgent {

    private VdsAgent() {
    }

    public static void onClick(Object listener, View view) {
    }

    public static void onClick(Object listener, DialogInterface dialog, int which) {
    }

    public static void onCheckedChanged(Object listener, RadioGroup group, int checkedId) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void onFragmentPause(Object fragment) {
    }

    public static void onFragmentResume(Object fragment) {
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }

    /** Shows the dialog (the caller does not call dialog.show() itself). */
    public static void showDialog(Dialog dialog) {
        dialog.show();
    }

    /** Shows the toast (the caller does not call toast.show() itself). */
    public static void showToast(Toast toast) {
        toast.show();
    }

    /** Creates and shows the builder's dialog (the caller does not call builder.show() itself). */
    public static void showAlertDialogBuilder(AlertDialog.Builder builder) {
        builder.show();
    }

    /** Shows the popup at the given location (the caller does not call showAtLocation itself). */
    public static void showAtLocation(PopupWindow popupWindow, View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    /** Shows the popup below the anchor (the caller does not call showAsDropDown itself). */
    public static void showAsDropDown(PopupWindow popupWindow, View anchor) {
        popupWindow.showAsDropDown(anchor);
    }
}
