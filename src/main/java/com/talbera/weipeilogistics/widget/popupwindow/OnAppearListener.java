/*
 * Declares two no-argument callbacks, onAppear and onDisappear, with no return values.
 */
package com.talbera.weipeilogistics.widget.popupwindow;

public interface OnAppearListener {
    void onAppear();
    void onDisappear();
}
