/*
 * Pairs delivery choices with integer codes: DELIVERY is 0, BY_SELF is 1, and NULL carries -1.
 */
package com.talbera.logisticscore.domain.status;

public enum DeliveryWay {
    NULL(-1), DELIVERY(0), BY_SELF(1);

    private int way;

    private DeliveryWay(int way){
        this.way = way;
    }

    public int getWay() {
        return way;
    }
}
