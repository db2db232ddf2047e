package com.talbera.logisticscore.domain;

/**
 * Delivery-way filter of the ferry bus sheet list. code is the delivery_way query value
 * (0 all, 1 self pick-up, 2 delivery); desc is the label shown on the filter.
 */
public enum DeliverWayType {
    ALL(0, "送货方式"), FETCH(1, "自提"), DELIVER(2, "送货");

    private int code;
    private String desc;

    DeliverWayType(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
