/*
 * Each broadcast that reaches this receiver makes the shared WXPayUtils instance create its API
 * object from the receiving context and then register it.
 */
package com.talbera.weipeilogistics.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talbera.weipeilogistics.pay.WXPayUtils;

/**
 * 收到广播时向微信注册
 */

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        WXPayUtils.getInstance().createWXApi(context);
        WXPayUtils.getInstance().register();
    }
}
