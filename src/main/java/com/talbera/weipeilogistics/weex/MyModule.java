package com.talbera.weipeilogistics.weex;

import com.taobao.weex.common.WXModule;

/**
 * Weex module registered as "myModule" in LogisticsApplication. Nothing in the app shows what pages call
 * on it, so it has no methods.
 */
public class MyModule extends WXModule {
}
