/*
 * Maps the two shipping parties, delivery and receiver, to codes 1 and 2.
 */
package com.talbera.weipeilogistics.trackBill.update;

public enum ShippingType {
    DELIVERY(1),
    RECEIVER(2);

    private int type;

    ShippingType(int type){
        this.type = type;
    }

    public int getType(){
        return type;
    }
}
