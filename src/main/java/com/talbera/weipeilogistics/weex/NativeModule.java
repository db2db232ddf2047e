/*
 * Exposes native methods to Weex JavaScript. Each call either answers the script's callback
 * directly or hands the request to the native side by posting an EventBus event. Navigation
 * requests parse their JSON argument into a domain object and post an event that StatementActivity
 * handles by starting a detail screen. refreshToken stores the callback in LogisticCache and
 * getDate puts it in the event, so the answer can come later.
 */
package com.talbera.weipeilogistics.weex;

import com.google.gson.Gson;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.talbera.logisticscore.domain.ReturnedSheet;
import com.talbera.weipeilogistics.event.weex.GetDateEvent;
import com.talbera.weipeilogistics.event.weex.GotoDeliverDetailEvent;
import com.talbera.weipeilogistics.event.weex.GotoReturnSheetDetailEvent;
import com.talbera.weipeilogistics.event.weex.RefreshTokenEvent;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.weex.userUnPayment.GetOrderId;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class NativeModule extends WXModule {

    @JSMethod
    public void getToken(JSCallback callback) {
        Logger.e("test,getToken");
        Map<String, String> map = new HashMap<>();
        // The map always has a "token" key; its value stays null when the cached token is empty or
        // null.
        String token = null;
        if (StringUtils.isNotEmpty(LogisticCache.getToken()))
            token = LogisticCache.getToken();

        map.put("token", token);

        callback.invoke(map);
    }

    @JSMethod
    public void redirectOrder(String order) {
        GetOrderId getOrderId = new Gson().fromJson(order, GetOrderId.class);
        GotoDeliverDetailEvent redirectEvent = new GotoDeliverDetailEvent();
        redirectEvent.orderId = getOrderId;
        EventBus.getDefault().post(redirectEvent);
    }

    @JSMethod
    public void refreshToken(JSCallback callback) {
        // The callback is stored before the event is posted, so a subscriber that reads it from
        // LogisticCache while handling the event finds it.
        LogisticCache.setCallback(callback);
        RefreshTokenEvent refreshTokenEvent = new RefreshTokenEvent();
        EventBus.getDefault().post(refreshTokenEvent);
    }

    @JSMethod
    public void redirectReturnBillDetail(String returnedSheet) {
        ReturnedSheet rs = new Gson().fromJson(returnedSheet, ReturnedSheet.class);
        GotoReturnSheetDetailEvent gotoReturnSheetDetailEvent = new GotoReturnSheetDetailEvent();
        gotoReturnSheetDetailEvent.returnSheetNo = rs.getNo();
        EventBus.getDefault().post(gotoReturnSheetDetailEvent);
    }

    @JSMethod
    public void getDate(String date,JSCallback callback){
        GetDateEvent getDateEvent = new GetDateEvent();
        getDateEvent.callback = callback;
        EventBus.getDefault().post(getDateEvent);

    }
}
