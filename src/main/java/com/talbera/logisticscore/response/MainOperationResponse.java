/*
 * Extends LoginResponse and adds a MainOperationInfo; the field has no @SerializedName, so Gson's
 * default naming reads it from the JSON key "data".
 */
package com.talbera.logisticscore.response;

import com.talbera.logisticscore.domain.MainOperationInfo;

public class MainOperationResponse extends LoginResponse {
    private MainOperationInfo data;

    public MainOperationInfo getData() {
        return data;
    }

    public void setData(MainOperationInfo data) {
        this.data = data;
    }
}
