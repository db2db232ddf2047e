package com.talbera.logisticscore.utils;

public class Constant {
    /**
     * The waybill list's "any status" filter.
     */
    public static final String BILL_FULL = "full";
}
