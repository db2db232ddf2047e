/*
 * Request body for logging in: Gson writes the two fields under the keys username and password,
 * and the setters fill them from the login form.
 */
package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;

public class LoginParam {
    @SerializedName("username")
    private String username;

    @SerializedName("password")
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
