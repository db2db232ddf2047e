/*
 * Carries a result_code int and an err_msg string. An unset code is sent as 0.
 */
package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;

public class UpdateTransactionsParam {
    @SerializedName("result_code")
    public int resultCode;
    @SerializedName("err_msg")
    public String errMsg;
}
