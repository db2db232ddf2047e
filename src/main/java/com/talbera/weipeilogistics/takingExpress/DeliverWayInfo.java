/*
 * Carries a single delivery-way code as a public int.
 */
package com.talbera.weipeilogistics.takingExpress;

public class DeliverWayInfo {

    /**
     * 配送方式
     */
    public int deliveryWay;
}
