/*
 * Maps the "data" object into a QZTLinkInfoData; a missing key leaves data null.
 */
package com.talbera.logisticscore.response;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.QZTLinkInfoData;

public class QztLinkInfoResponse extends LogisticResponse {

    @SerializedName("data")
    private QZTLinkInfoData data;

    public QZTLinkInfoData getData() {
        return data;
    }

    public void setData(QZTLinkInfoData data) {
        this.data = data;
    }
}
