/*
 * Carries the session token Gson reads from the body's "token" key; setToken lets callers replace
 * it after parsing.
 */
package com.talbera.logisticscore.response;

import com.google.gson.annotations.SerializedName;

public class LoginResponse extends LogisticResponse {
    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
