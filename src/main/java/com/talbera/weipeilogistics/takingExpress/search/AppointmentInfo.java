/*
 * Serializable holder for an appointment's sender and receiver details, with goods count and
 * expense kept as strings.
 */
package com.talbera.weipeilogistics.takingExpress.search;

import com.talbera.weipeilogistics.takingExpress.merchantInfo.ShippingInfo;

import java.io.Serializable;

public class AppointmentInfo implements Serializable {
    public ShippingInfo deliveryInfo;
    public ShippingInfo receivingInfo;
    public String goodsCount;
    public String goodsExpense;
}
