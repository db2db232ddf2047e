/*
 * Holds the sender, receiver, fee, package and routing fields of one delivery sheet, each
 * annotated with its snake_case key for Gson. Money values are doubles. Unannotated String twins
 * (goodsExpense, unReachFreight, reachFreight), plus account and paymentType, are also written by
 * Gson under their Java names. Receipt and delivery way start from enum codes, so an object nobody
 * touches still carries those codes. toString prints nearly every field on one line.
 */
package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.SheetPackageInfo;
import com.talbera.logisticscore.domain.status.DeliveryWay;
import com.talbera.logisticscore.domain.status.IsReceipt;

import java.util.List;

public class DeliverySheetParam {

    /**
     * Sender block: id, name, phone, address and an int type code. The receiver block below
     * mirrors it and adds a region id.
     */
    @SerializedName("sender_id")
    public int senderId;
    @SerializedName("sender")
    public String sender;
    @SerializedName("sender_phone")
    public String senderPhone;
    @SerializedName("sender_address")
    public String senderAddress;
    @SerializedName("sender_type")
    public int senderType;

    @SerializedName("receiver_id")
    public int receiverId;
    @SerializedName("receiver")
    public String receiver;
    @SerializedName("receiver_phone")
    public String receiverPhone;
    @SerializedName("receiver_address")
    public String receiverAddress;
    @SerializedName("receiver_type")
    public int receiverType;
    @SerializedName("receiver_region_id")
    public int receiverRegionId;

    /**
     * Starts as the int that IsReceipt.NO.getReceipt() returns. The enum, not this class, decides
     * the number, and a caller that never sets the field sends that code.
     */
    @SerializedName("is_receipt")
    public int isReceipt = IsReceipt.NO.getReceipt();
    /**
     * Starts as DeliveryWay.DELIVERY.getWay(), taken when the object is built.
     */
    @SerializedName("delivery_way")
    public int deliveryWay = DeliveryWay.DELIVERY.getWay();

    @SerializedName("appointment_sheet_no")
    public String appointmentSheetNo;
    @SerializedName("goods")
    public String goods;
    /**
     * Amounts are doubles, so Gson writes them as JSON numbers. An unset amount goes out as 0.0,
     * because Gson does not skip primitive defaults.
     */
    @SerializedName("receivable_goods_expense")
    public double receivableGoodsExpense;
    @SerializedName("unreach_receivable_freight")
    public double unReachReceivableFreight;
    @SerializedName("reached_receivable_freight")
    public double reachReceivableFreight;
    @SerializedName("allowance")
    public double allowance;
    @SerializedName("comments")
    public String comments;
    @SerializedName("quantity")
    public int quantity;
    /**
     * The field is named deliverCode but the key is delivery_code.
     */
    @SerializedName("delivery_code")
    public String deliverCode;
    /**
     * The boolean goes out as JSON true or false under monthly_settlement, not under isMonthly.
     */
    @SerializedName("monthly_settlement")
    public boolean isMonthly;
    /**
     * Gson writes each package from SheetPackageInfo's own fields. Under Gson's default settings a
     * null list is omitted.
     */
    @SerializedName("packages")
    public List<SheetPackageInfo> packageInfoList;
    @SerializedName("scheduled_bus")
    public String scheduledBus;
    @SerializedName("from_station_id")
    public int fromStationId;
    @SerializedName("to_station_id")
    public int toStationId;
    /**
     * Has no default and stays null until set, so by default Gson leaves the key out.
     */
    @SerializedName("include")
    public String include;

    /**
     * These five fields lack annotations, so Gson writes them under their Java names beside the
     * annotated double amounts. paymentType, an int, goes out as 0 when unset.
     */
    public String goodsExpense;
    public String unReachFreight;
    public String reachFreight;
    public String account;
    public int paymentType;

    /**
     * Leaves out deliverCode and scheduledBus. packages prints the list's own toString wrapped in
     * quotes, and null strings show as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "DeliverySheetParam{" +
                "senderId=" + senderId +
                ", sender='" + sender + '\'' +
                ", senderPhone='" + senderPhone + '\'' +
                ", senderAddress='" + senderAddress + '\'' +
                ", senderType=" + senderType +
                ", receiverId=" + receiverId +
                ", receiver='" + receiver + '\'' +
                ", receiverPhone='" + receiverPhone + '\'' +
                ", receiverAddress='" + receiverAddress + '\'' +
                ", receiverType=" + receiverType +
                ", receiverRegionId=" + receiverRegionId +
                ", appointmentSheetNo='" + appointmentSheetNo + '\'' +
                ", receivableGoodsExpense=" + receivableGoodsExpense +
                ", goodsExpense='" + goodsExpense + '\'' +
                ", unReachReceivableFreight=" + unReachReceivableFreight +
                ", unReachFreight='" + unReachFreight + '\'' +
                ", reachReceivableFreight=" + reachReceivableFreight +
                ", reachFreight='" + reachFreight + '\'' +
                ", allowance=" + allowance +
                ", comments='" + comments + '\'' +
                ", quantity=" + quantity +
                ", account='" + account + '\'' +
                ", isMonthly=" + isMonthly +
                ", fromStationId=" + fromStationId +
                ", toStationId=" + toStationId +
                ", goods='" + goods + '\'' +
                ", packages='" + packageInfoList + '\'' +
                ", isReceipt=" + isReceipt +
                ", deliveryWay=" + deliveryWay +
                ", include='" + include + '\'' +
                ", paymentType=" + paymentType +
                '}';
    }
}
