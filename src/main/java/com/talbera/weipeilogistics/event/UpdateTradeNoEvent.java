/*
 * Event pairing a transaction number string with an UpdateTransactionsParam. Both are fixed at
 * construction and read back through separate getters, and neither has a setter.
 */
package com.talbera.weipeilogistics.event;

import com.talbera.logisticscore.param.UpdateTransactionsParam;

public class UpdateTradeNoEvent {
    private String transNo;
    private UpdateTransactionsParam param;

    public UpdateTradeNoEvent(String transNo, UpdateTransactionsParam param) {
        this.transNo = transNo;
        this.param = param;
    }

    public String getTransNo() {
        return transNo;
    }

    public UpdateTransactionsParam getParam() {
        return param;
    }
}
