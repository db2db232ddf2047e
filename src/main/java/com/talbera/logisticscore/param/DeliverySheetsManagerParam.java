/*
 * Holds the fields of a single delivery sheet together with a set of action-name constants. Unlike
 * DeliverySheetParam, fees and quantities here are Strings, so Gson writes them as JSON strings
 * and skips those left null. An include list of related records is built when the object is made.
 */
package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.SheetPackageInfo;

import java.util.List;

public class DeliverySheetsManagerParam {
    /**
     * Action names kept as constants for callers: claim, unclaim, sign, cancel, back, pause and
     * unpause. Nothing in this class assigns one to a field.
     */
    public static final String CLAIM = "claim";
    public static final String UN_CLAIM = "unclaim";
    public static final String SIGN = "sign";
    public static final String CANCEL = "cancel";
    public static final String BACK = "back";
    public static final String PAUSE = "pause";
    public static final String UN_PAUSE = "unpause";

    /**
     * Has no annotation, so Gson writes it as the boolean "isRejected".
     */
    public boolean isRejected;

    @SerializedName("status")
    public String status;
    @SerializedName("goods")
    public String goods;
    @SerializedName("sender_type")
    public int senderType;
    @SerializedName("is_receipt")
    public int isReceipt;
    @SerializedName("delivery_way")
    public int deliveryWay;
    @SerializedName("receiver_address")
    public String receiverAddress;
    @SerializedName("receiver_region_id")
    public int receiverRegionId;
    /**
     * Money values are Strings here, not doubles, so an empty or unset amount is omitted by
     * default instead of sent as 0.
     */
    @SerializedName("receivable_goods_expense")
    public String goodsExpense;
    @SerializedName("unreach_receivable_freight")
    public String unReachFreight;
    @SerializedName("reached_receivable_freight")
    public String reachFreight;
    @SerializedName("comments")
    public String comments;
    @SerializedName("quantity")
    public String quantity;
    @SerializedName("sender_address")
    public String senderAddress;
    @SerializedName("sender_phone")
    public String senderPhone;
    /**
     * Java names and keys do not match one to one: backQuantity maps to return_quantity and
     * returnFreight to return_receivable_freight, while backFreight keeps back_freight.
     */
    @SerializedName("return_quantity")
    public String backQuantity;
    @SerializedName("return_receivable_freight")
    public String returnFreight;
    @SerializedName("back_freight")
    public String backFreight;
    @SerializedName("return_comment")
    public String backComment;
    @SerializedName("packages")
    public List<SheetPackageInfo> packageInfoList;
    @SerializedName("receiver_type")
    public int receiverType;
    @SerializedName("monthly_settlement")
    public boolean isMonthly;
    @SerializedName("receiver_phone")
    public String receiverPhone;
    @SerializedName("pause_reason")
    public String pauseReason;
    @SerializedName("scheduled_bus")
    public String scheduledBus;
    /**
     * Filled by getInclude() in the field initializer, before any constructor body runs.
     */
    @SerializedName("include")
    public String include = getInclude();

    public int paymentType;

    /**
     * Public and rebuilt on each call. It returns
     * "goodses,collectionSheets,logs,receiverMerchant.companyRegions,pauseReasons".
     */
    public String getInclude() {
        StringBuilder include = new StringBuilder();
        include.append("goodses");
        include.append(",");
        include.append("collectionSheets");
        include.append(",");
        include.append("logs");
        include.append(",");
        include.append("receiverMerchant.companyRegions");
        include.append(",");
        include.append("pauseReasons");
        return include.toString();
    }
}
