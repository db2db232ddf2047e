/*
 * Holds three reorder fee amounts as unparsed strings.
 */
package com.talbera.weipeilogistics.trackBill.reorder;

public class ReorderInfo {

    public String reachFreight;
    public String backFreight;
    public String goodsExpense;

}
