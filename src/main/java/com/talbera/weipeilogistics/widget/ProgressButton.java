/*
 * Button that switches to a disabled look showing loadingText while work runs, then restores its
 * own text and look afterward. startProgress saves the visible text into normalText before showing
 * loadingText, and stopProgress puts it back.
 */
package com.talbera.weipeilogistics.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.talbera.weipeilogistics.R;

public class ProgressButton extends AppCompatButton {

  private String normalText;
  private String loadingText;
  private boolean isLoading;
  private Context context;

  public ProgressButton(Context context) {
    super(context);
    this.context = context;
    initData();
  }

  public ProgressButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;

    initData();
  }

  public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;

    initData();
  }

  public void setLoadingText(String loadingText) {
    this.loadingText = loadingText;
  }

  /**
   * Overloads setText for String arguments. While loading, the new text is only stored and appears
   * when stopProgress runs.
   */
  public void setText(String text) {
    normalText = text;
    if (!isLoading) {
      super.setText(normalText);
    }
    invalidate();
  }

  private void initData() {
  }

  public void startProgress() {
    setEnabled(false);
    setTextColor(context.getResources().getColor(android.R.color.white));

    setBackgroundResource(R.drawable.shape_cancel_button);
    setClickable(false);
    // Saving only on the first call stops a repeat startProgress from saving loadingText; for
    // example, "Submit" stays in normalText across two calls.
    if (!isLoading) {
      normalText = getText().toString();
    }
    super.setText(loadingText);
    isLoading = true;
  }

  public void stopProgress() {
    setTextColor(context.getResources().getColor(android.R.color.white));
    setClickable(true);

    setBackgroundResource(R.drawable.selector_btn_submit);
    super.setText(normalText);
    isLoading = false;
    setEnabled(true);
  }
}
