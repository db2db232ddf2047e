/*
 * Builds and shows AlertDialog prompts and a custom InfoPopupWindow, returning the shown object so
 * callers can dismiss it later. Each builder method fills an AlertDialog.Builder with message,
 * buttons and cancelability, then hands it to newDialog, which creates the dialog, blocks closing
 * by touching outside it, and passes it to VdsAgent.showDialog. showSelectDialog creates and shows
 * its list dialog itself, so the outside-touch setting stays at its default there. The
 * InfoPopupWindow overloads differ only in which of dim flag, confirm listener and appear listener
 * they set before showing.
 */
package com.talbera.weipeilogistics.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.weipeilogistics.widget.DialogClickListener;
import com.talbera.weipeilogistics.widget.popupwindow.InfoPopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.OnAppearListener;

public class DialogUtils {
    public static Dialog showSelectDialog(Context context, String[] items, DialogInterface.OnClickListener selectListener) {
        // setItems hands the tapped index to selectListener as which, and the list dialog closes
        // after a tap.
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(context).setItems(items, selectListener);
        Dialog dialog = normalDialog.create();
        if (dialog instanceof Dialog) {
            VdsAgent.showDialog(dialog);
        } else {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 显示确认/提示弹窗
     */
    public static Dialog showConfirmPromptDialog(Context context, String msg, String confrim, final boolean cancelabled) {
        // cancelabled decides whether the back key can close the dialog; touching outside never
        // does, because newDialog turns that off.
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(cancelabled)
                .setPositiveButton(confrim, new DialogInterface.OnClickListener() {
                    // The only button just closes the dialog; VdsAgent.onClick receives the click
                    // first.
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                });
        return newDialog(normalDialog);
    }

    /**
     * 显示单个选择弹窗
     */
    public static Dialog showSingleChoseDialog(Context context, String msg, String cancel, String confrim,
                                               DialogInterface.OnClickListener listener, final boolean cancelabled) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(context)
                .setMessage(msg)
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(confrim, listener)
                .setCancelable(cancelabled);
        return newDialog(normalDialog);
    }

    /**
     * 显示两个选择弹窗
     */
    public static Dialog showDoubleChoseDialog(Context context, String msg, String cancel,
                                               DialogInterface.OnClickListener cancelListener,
                                               String confrim,
                                               DialogInterface.OnClickListener listener, final boolean cancelabled) {
        // Both buttons go to caller listeners; a null listener still closes the dialog when its
        // button is tapped.
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(context)
                .setMessage(msg)
                .setNegativeButton(cancel, cancelListener)
                .setPositiveButton(confrim, listener)
                .setCancelable(cancelabled);
        return newDialog(normalDialog);
    }

    /**
     * Same as the untitled overload, with a title row added above the message.
     */
    public static Dialog showDoubleChoseDialog(Context context, String title, String msg, String cancel,
                                               DialogInterface.OnClickListener cancelListener,
                                               String confirm,
                                               DialogInterface.OnClickListener listener, final boolean cancelable) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton(cancel, cancelListener)
                .setPositiveButton(confirm, listener)
                .setCancelable(cancelable);
        return newDialog(normalDialog);
    }


    /**
     * Shared last step for the builder methods: setCanceledOnTouchOutside(false) means only the
     * buttons or, when cancelable, the back key close the dialog.
     */
    private static Dialog newDialog(AlertDialog.Builder normalDialog) {
        // 显示
        Dialog dialog = normalDialog.create();
        dialog.setCanceledOnTouchOutside(false);
        if (dialog instanceof Dialog) {
            VdsAgent.showDialog(dialog);
        } else {
            dialog.show();
        }
        return dialog;
    }

    public static InfoPopupWindow showInfoPopupWindow(Activity context, String content) {
        InfoPopupWindow view = new InfoPopupWindow(context);
        view.setContent(content);
        // No confirm callback is given on this path; the overload taking a DialogClickListener is
        // the one to use when the caller must react to confirm.
        view.setConfirmListener(null);
        if ((Object) view instanceof Dialog) {
            VdsAgent.showDialog((Dialog) (Object) view);
        } else {
            view.show();
        }
        return view;
    }


    public static InfoPopupWindow showInfoPopupWindow(Activity context, String content, boolean isDim) {
        // isDim goes to the popup's constructor; the one-argument constructor above is used when
        // the caller gives no dim flag.
        InfoPopupWindow view = new InfoPopupWindow(context, isDim);
        view.setContent(content);
        view.setConfirmListener(null);
        if ((Object) view instanceof Dialog) {
            VdsAgent.showDialog((Dialog) (Object) view);
        } else {
            view.show();
        }
        return view;
    }

    public static InfoPopupWindow showInfoPopupWindow(Activity context, String content, boolean isDim,
                                                      DialogClickListener confirmListener) {
        InfoPopupWindow view = new InfoPopupWindow(context, isDim);
        view.setContent(content);
        view.setConfirmListener(confirmListener);
        if ((Object) view instanceof Dialog) {
            VdsAgent.showDialog((Dialog) (Object) view);
        } else {
            view.show();
        }
        return view;
    }

    public static InfoPopupWindow showInfoPopupWindow(Activity context, String content, boolean isDim,
                                                      DialogClickListener confirmListener, OnAppearListener onAppearListener) {
        InfoPopupWindow view = new InfoPopupWindow(context, isDim);
        view.setContent(content);
        view.setConfirmListener(confirmListener);
        // Only this overload registers an OnAppearListener, set before the popup is shown.
        view.setOnAppearListener(onAppearListener);
        if ((Object) view instanceof Dialog) {
            VdsAgent.showDialog((Dialog) (Object) view);
        } else {
            view.show();
        }
        return view;
    }


}
