/*
 * Holds a GetOrderId in a public field that stays null until assigned.
 */
package com.talbera.weipeilogistics.event.weex;

import com.talbera.weipeilogistics.weex.userUnPayment.GetOrderId;

/**
 * @class describe 跳转提货单通知明细
 */
public class GotoDeliverDetailEvent {

    public GetOrderId orderId;

    /* no-op */
    public GotoDeliverDetailEvent() {
    }
}
