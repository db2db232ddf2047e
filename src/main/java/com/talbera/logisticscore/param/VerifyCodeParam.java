/*
 * Wraps one public phone field that Gson writes under the JSON key "phone".
 */
package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;

public class VerifyCodeParam {
    @SerializedName("phone")
    public String phone;
}
