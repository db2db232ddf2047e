/*
 * Lets presenters obtain an Android Context from a view.
 */
package com.talbera.weipeilogistics.common;

import android.content.Context;

/**
 *************** 显示类基类接口 ******************
 */
public interface IBaseView {

    Context getContext();
}
