/*
 * Carries phone, verify_code and password as three strings, each written by Gson under its key.
 */
package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;

public class FindPasswordParam {

    @SerializedName("phone")
    public String phone;

    @SerializedName("verify_code")
    public String verifyCode;

    @SerializedName("password")
    public String password;

}
