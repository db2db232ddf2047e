/*
 * Maps the "data" key onto a field named settleCounter, so the getter name differs from the JSON
 * key. Gson leaves it null when the key is missing.
 */
package com.talbera.logisticscore.response;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.SettleCounter;

public class SettleCounterResponse extends LogisticResponse {

    @SerializedName("data")
    private SettleCounter settleCounter;

    public SettleCounter getSettleCounter() {
        return settleCounter;
    }

    public void setSettleCounter(SettleCounter settleCounter) {
        this.settleCounter = settleCounter;
    }
}
