/*
 * Gson model of a company record, nested in a sheet under the "data" wrapper of
 * TrackBillData.CompanyData. Gson fills each field from its @SerializedName key. A key missing
 * from the JSON leaves its field null, so readers must allow for null on every getter.
 */
package com.talbera.logisticscore.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CompanyInfo implements Serializable {
    @SerializedName("name")
    private String name;

    @SerializedName("logo")
    private String logo;

    /**
     * "offline" or "online": how cash-back sheets are paid.
     */
    @SerializedName("pay_way")
    private String payWay;

    /**
     * Hotline and complaint phone arrive under separate keys, so one can be null while the other
     * is set.
     */
    @SerializedName("hotline")
    private String hotline;

    @SerializedName("complaint_phone")
    private String complaintPhone;

    @SerializedName("address")
    private String address;

    /**
     * The consignment agreement printed at the foot of receipts.
     */
    @SerializedName("print_remark")
    private String printRemark;

    public String getName() {
        return name;
    }

    /**
     * No setter checks or trims its value, so a caller can overwrite a parsed field with anything,
     * including null.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getHotline() {
        return hotline;
    }

    public void setHotline(String hotline) {
        this.hotline = hotline;
    }

    public String getComplaintPhone() {
        return complaintPhone;
    }

    public void setComplaintPhone(String complaintPhone) {
        this.complaintPhone = complaintPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPrintRemark() {
        return printRemark;
    }

    public void setPrintRemark(String printRemark) {
        this.printRemark = printRemark;
    }
}
