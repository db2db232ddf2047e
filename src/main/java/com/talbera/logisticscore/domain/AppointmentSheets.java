/*
 * Gson-mapped, Serializable record of one appointment sheet: each field is filled from the JSON
 * key in its @SerializedName, and the two station fields hold nested objects whose payload sits
 * under a "data" key. equals and hashCode use the same seventeen fields, so the pair stays
 * consistent for hash-based collections. toString prints those plus four more, and six fields
 * appear in none of the three.
 */
package com.talbera.logisticscore.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppointmentSheets implements Serializable {
    /**
     * Primitive fields keep 0, 0.0 or false when their key is absent from the JSON, since Gson
     * leaves unmapped fields at their defaults.
     */
    @SerializedName("id")
    private int id;
    /**
     * thirdPartyNo shows up in toString but does not affect equals or hashCode.
     */
    @SerializedName("third_party_no")
    private String thirdPartyNo;
    /**
     * The JSON key third_part_name fills platName, so renaming the field does not change the wire
     * format; platName is left out of toString, equals and hashCode.
     */
    @SerializedName("third_part_name")
    private String platName;
    /**
     * type is printed by toString but ignored by equals and hashCode, so two sheets differing only
     * in type compare equal.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("no")
    private String no;
    @SerializedName("company_id")
    private int companyId;
    /**
     * companyCredential takes part in equality and in the toString text, so it appears wherever a
     * sheet is logged through toString.
     */
    @SerializedName("company_credential")
    private String companyCredential;
    @SerializedName("company_name")
    private String companyName;
    @SerializedName("sender")
    private String sender;
    /**
     * senderId and receiverId are compared as ints in equals and added directly into hashCode.
     */
    @SerializedName("sender_id")
    private int senderId;
    @SerializedName("sender_phone")
    private String senderPhone;
    @SerializedName("sender_address")
    private String senderAddress;
    @SerializedName("receiver")
    private String receiver;
    @SerializedName("receiver_id")
    private int receiverId;
    @SerializedName("receiver_phone")
    private String receiverPhone;
    @SerializedName("receiver_address")
    private String receiverAddress;
    @SerializedName("goods")
    private String goods;
    @SerializedName("created_at")
    private String createdAt;
    /**
     * status is an int code compared by value; it is the next-to-last term mixed into hashCode.
     */
    @SerializedName("status")
    private int status;//运单状态
    /**
     * The key receivable_goods_expense fills goodsExpense; it is the only double that takes part
     * in equality.
     */
    @SerializedName("receivable_goods_expense")
    private double goodsExpense;
    /**
     * allowance is printed by toString but excluded from equals and hashCode.
     */
    @SerializedName("allowance")
    private double allowance;
    @SerializedName("comments")
    private String comments;
    /**
     * quantity, isReceipt, freightPayWay and the two stations are left out of toString, equals and
     * hashCode.
     */
    @SerializedName("quantity")
    private int quantity;//货物件数

    /**
     * Gson writes this field directly by reflection, so the accessor names isReceipt and
     * setReceipt play no part in mapping is_receipt.
     */
    @SerializedName("is_receipt")
    private boolean isReceipt;//是否需要回单
    @SerializedName("freight_pay_way")
    private int freightPayWay;//运费支付方式
    /**
     * The keys fromStation and toStation are camelCase, unlike the others; each holds an object
     * whose station details sit under data.
     */
    @SerializedName("fromStation")
    private StationData fromStation;
    @SerializedName("toStation")
    private StationData toStation;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getThirdPartyNo() {
        return thirdPartyNo;
    }

    public void setThirdPartyNo(String thirdPartyNo) {
        this.thirdPartyNo = thirdPartyNo;
    }

    public String getPlatName() {
        return platName;
    }

    public void setPlatName(String platName) {
        this.platName = platName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCompanyCredential() {
        return companyCredential;
    }

    public void setCompanyCredential(String companyCredential) {
        this.companyCredential = companyCredential;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSenderPhone() {
        return senderPhone;
    }

    public void setSenderPhone(String senderPhone) {
        this.senderPhone = senderPhone;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getGoodsExpense() {
        return goodsExpense;
    }

    public void setGoodsExpense(double goodsExpense) {
        this.goodsExpense = goodsExpense;
    }

    public double getAllowance() {
        return allowance;
    }

    public void setAllowance(double allowance) {
        this.allowance = allowance;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getSenderId() {
        return senderId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public int getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(int receiverId) {
        this.receiverId = receiverId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * The getter keeps the field's name, isReceipt(), while the setter drops the prefix and
     * becomes setReceipt.
     */
    public boolean isReceipt() {
        return isReceipt;
    }

    public void setReceipt(boolean receipt) {
        isReceipt = receipt;
    }

    public int getFreightPayWay() {
        return freightPayWay;
    }

    public void setFreightPayWay(int freightPayWay) {
        this.freightPayWay = freightPayWay;
    }

    public StationData getFromStation() {
        return fromStation;
    }

    public void setFromStation(StationData fromStation) {
        this.fromStation = fromStation;
    }

    public StationData getToStation() {
        return toStation;
    }

    public void setToStation(StationData toStation) {
        this.toStation = toStation;
    }

    @Override
    public String toString() {
        // Prints 21 of the 27 fields; platName, quantity, isReceipt, freightPayWay and both
        // stations are omitted, and a null string prints as null inside the quotes, e.g.
        // no='null'.
        return "AppointmentSheets{" +
                "id=" + id +
                ", thirdPartyNo='" + thirdPartyNo + '\'' +
                ", type=" + type +
                ", no='" + no + '\'' +
                ", companyId=" + companyId +
                ", companyCredential='" + companyCredential + '\'' +
                ", companyName='" + companyName + '\'' +
                ", sender='" + sender + '\'' +
                ", senderId=" + senderId +
                ", senderPhone='" + senderPhone + '\'' +
                ", senderAddress='" + senderAddress + '\'' +
                ", receiver='" + receiver + '\'' +
                ", receiverId=" + receiverId +
                ", receiverPhone='" + receiverPhone + '\'' +
                ", receiverAddress='" + receiverAddress + '\'' +
                ", goods='" + goods + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", status=" + status +
                ", goodsExpense=" + goodsExpense +
                ", allowance=" + allowance +
                ", comments='" + comments + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof means an instance of a subclass never equals a plain
        // AppointmentSheets, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        AppointmentSheets that = (AppointmentSheets) o;

        // Cheap primitive comparisons run first, so a mismatch on an id or on status returns
        // before any string is compared.
        if (id != that.id) return false;
        if (companyId != that.companyId) return false;
        if (senderId != that.senderId) return false;
        if (receiverId != that.receiverId) return false;
        if (status != that.status) return false;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==; the
        // bit-based term in hashCode agrees with both choices.
        if (Double.compare(that.goodsExpense, goodsExpense) != 0) return false;
        // Each string check counts two nulls as equal and a null against a non-null as unequal.
        if (no != null ? !no.equals(that.no) : that.no != null) return false;
        if (companyCredential != null ? !companyCredential.equals(that.companyCredential) : that.companyCredential != null)
            return false;
        if (companyName != null ? !companyName.equals(that.companyName) : that.companyName != null)
            return false;
        if (sender != null ? !sender.equals(that.sender) : that.sender != null) return false;
        if (senderPhone != null ? !senderPhone.equals(that.senderPhone) : that.senderPhone != null)
            return false;
        if (senderAddress != null ? !senderAddress.equals(that.senderAddress) : that.senderAddress != null)
            return false;
        if (receiver != null ? !receiver.equals(that.receiver) : that.receiver != null) return false;
        if (receiverPhone != null ? !receiverPhone.equals(that.receiverPhone) : that.receiverPhone != null)
            return false;
        if (receiverAddress != null ? !receiverAddress.equals(that.receiverAddress) : that.receiverAddress != null)
            return false;
        if (goods != null ? !goods.equals(that.goods) : that.goods != null) return false;
        return createdAt != null ? createdAt.equals(that.createdAt) : that.createdAt == null;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Starts from id and folds in each field as 31 * result + term, letting int overflow wrap;
        // for id 1, a null no and companyId 2 the first steps give 31 and then 963.
        result = id;
        result = 31 * result + (no != null ? no.hashCode() : 0);
        result = 31 * result + companyId;
        result = 31 * result + (companyCredential != null ? companyCredential.hashCode() : 0);
        result = 31 * result + (companyName != null ? companyName.hashCode() : 0);
        result = 31 * result + (sender != null ? sender.hashCode() : 0);
        result = 31 * result + senderId;
        result = 31 * result + (senderPhone != null ? senderPhone.hashCode() : 0);
        result = 31 * result + (senderAddress != null ? senderAddress.hashCode() : 0);
        result = 31 * result + (receiver != null ? receiver.hashCode() : 0);
        result = 31 * result + receiverId;
        result = 31 * result + (receiverPhone != null ? receiverPhone.hashCode() : 0);
        result = 31 * result + (receiverAddress != null ? receiverAddress.hashCode() : 0);
        result = 31 * result + (goods != null ? goods.hashCode() : 0);
        result = 31 * result + (createdAt != null ? createdAt.hashCode() : 0);
        result = 31 * result + status;
        // doubleToLongBits gives the 64-bit pattern, and XOR of its high and low halves squeezes
        // it into an int: 0.0 adds 0, while -0.0 has only the sign bit set and adds
        // Integer.MIN_VALUE.
        temp = Double.doubleToLongBits(goodsExpense);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    /**
     * Wrapper for a nested station object: the JSON payload under data becomes stationInfo, which
     * stays null when that key is missing.
     */
    public static class StationData implements Serializable {
        @SerializedName("data")
        private StationInfo stationInfo;

        public StationInfo getStationInfo() {
            return stationInfo;
        }

        public void setStationInfo(StationInfo stationInfo) {
            this.stationInfo = stationInfo;
        }
    }
}
