package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Body for the settle counter: the numbers of the sheets to total.
 */
public class RequestSettleCounterParam implements Serializable {
    @SerializedName("no")
    public List<String> noList;
}
