/*
 * Event carrying a DeliverWayInfo fixed at construction. It is exposed only through a getter and
 * has no setter.
 */
package com.talbera.weipeilogistics.event;

import com.talbera.weipeilogistics.takingExpress.DeliverWayInfo;

public class DeliveryWayEvent {
    private DeliverWayInfo deliveryWay;

    public DeliveryWayEvent(DeliverWayInfo deliveryWay) {
        this.deliveryWay = deliveryWay;
    }

    public DeliverWayInfo getDeliveryWay() {
        return deliveryWay;
    }
}
