/*
 * Shows a single blocking loading dialog on an activity and dismisses it later. The other
 * showLoadingDialog overloads all lead to the three-argument one, filling in the default
 * loading_notice string and a null cancel listener. mLoadingDialog and mIsLoading are set together
 * when a dialog is created and cleared together by endLoadingDialog.
 */
package com.talbera.weipeilogistics.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talbera.weipeilogistics.R;

public class LoadingBuilder {
  private boolean isInverse = true;
  private Activity mActivity;
  private Dialog mLoadingDialog;
  private boolean mIsLoading;

  public LoadingBuilder(Activity activity) {
    mActivity = activity;
  }

  public boolean isLoading() {
    return mIsLoading;
  }

  public void showLoadingDialog(String message, boolean isCancelable,
                                final DialogInterface.OnCancelListener cancelListener) {
    // While a dialog is showing, a repeat call only replaces its message, so the cancelability and
    // cancel listener from the first call stay. A cancelled dialog is no longer showing, so the
    // next call builds a fresh dialog and replaces the reference.
    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
      TextView loadingText = mLoadingDialog.findViewById(R.id.loading_text);
      loadingText.setText(message);
    } else {
      View loadingView = LayoutInflater.from(mActivity).inflate(R.layout.loading_view, null);
      ProgressBar progressBar = loadingView.findViewById(R.id.progress_bar);
      ProgressBar inverse = loadingView.findViewById(R.id.progress_bar_inverse);
      // With isInverse true, the inverse progress bar is shown and the plain one is hidden.
      if (isInverse) {
        inverse.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
      } else {
        inverse.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
      }
      TextView loadingText = loadingView.findViewById(R.id.loading_text);
      loadingText.setText(message);
      Dialog loadingDialog = new Dialog(mActivity, R.style.CustomProgressDialog);
      loadingDialog.setContentView(loadingView);
      loadingDialog.setCancelable(isCancelable);
      loadingDialog.setCanceledOnTouchOutside(false);
      // The wrapper lets cancelListener be null. Cancelling does not reset mIsLoading; only
      // endLoadingDialog does.
      loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
        @Override public void onCancel(DialogInterface dialog) {
          if (cancelListener != null) {
            cancelListener.onCancel(dialog);
          }
        }
      });
      VdsAgent.showDialog(loadingDialog);
      mLoadingDialog = loadingDialog;
      mIsLoading = true;
    }
  }

  public void showLoadingDialog(String message, boolean isCancelable) {
    showLoadingDialog(message, isCancelable, null);
  }

  public void showLoadingDialog(boolean isCancelable) {
    showLoadingDialog(mActivity.getString(R.string.loading_notice), isCancelable);
  }

  public void showLoadingDialog(boolean isCancelable,
                                DialogInterface.OnCancelListener cancelListener) {
    showLoadingDialog(mActivity.getString(R.string.loading_notice), isCancelable, cancelListener);
  }

  public void endLoadingDialog() {
    // Does nothing unless a dialog was created, so extra calls have no effect.
    if (mIsLoading) {
      if (mLoadingDialog != null) {
        mLoadingDialog.dismiss();
      }
      mLoadingDialog = null;
      mIsLoading = false;
    }
  }
}
