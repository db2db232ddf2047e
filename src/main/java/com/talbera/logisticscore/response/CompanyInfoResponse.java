/*
 * Maps the "data" object into a CompanyInfo exposed as company; the field name differs from its
 * JSON key.
 */
package com.talbera.logisticscore.response;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.CompanyInfo;

public class CompanyInfoResponse extends LogisticResponse {

    @SerializedName("data")
    private CompanyInfo company;

    public CompanyInfo getCompany() {
        return company;
    }

    public void setCompany(CompanyInfo company) {
        this.company = company;
    }
}
