/*
 * Contract for showing toast messages and a loading dialog; BaseFragment implements it.
 */
package com.talbera.weipeilogistics.common;

public interface IMessageView {

    void showToastMessage(String text, boolean isLong);

    void showToastMessage(String text);
    /**
     * 展示对话框
     */
    void showLoadingDialog();

    /**
     * 关闭对话框
     */
    void dismissLoadingDialog();
}
