/*
 * Click callback for dialog views, with onClick carrying the instrumentation annotation.
 */
package com.talbera.weipeilogistics.widget;

import android.view.View;

import com.growingio.android.sdk.instrumentation.Instrumented;

public interface DialogClickListener {
  @Instrumented
  void onClick(View v);
}
