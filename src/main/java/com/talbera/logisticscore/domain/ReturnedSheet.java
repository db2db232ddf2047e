/*
 * Models one collection sheet as Gson parses it. The fields are, in turn: id and number, amount,
 * payer and company, status and timestamps, totals of goods payment and freight with their sheet
 * counts, a nested page of delivery sheets, and a list of per-sheet paid amounts. Three fields,
 * date, isShowTitle and isHideInterval, have no annotated key and hold state set through their
 * setters. The static nested classes mirror the deliverySheets and meta objects of the response.
 * Each of them is Serializable, so the whole sheet can be written by Java serialization.
 */
package com.talbera.logisticscore.domain;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.meta.MetaData;

import java.io.Serializable;
import java.util.List;

public class ReturnedSheet implements Serializable {
    /**
     * The sheet id is an int, so an absent key leaves 0, and 0 cannot be told apart from a missing
     * id.
     */
    @SerializedName(value = "id")
    private int id;

    @SerializedName(value = "no")
    private String no;

    /**
     * A double sent by the server; nothing in this class sums the delivery list into it or into
     * the totals below.
     */
    @SerializedName(value = "amount")
    private double amount;

    @SerializedName(value = "title")
    private String title; //精彩标题

    /**
     * Has no annotation, so Gson fills it only from a key spelled comment under default naming;
     * otherwise it stays null.
     */
    private String comment;

    /**
     * The payer and company ids arrive as ints, and an absent key gives 0.
     */
    @SerializedName("payer_id")
    private int payerId;

    @SerializedName("company_id")
    private int companyId;

    //状态
    @SerializedName(value = "status")
    private int status;

    //创建时间
    @SerializedName("created_at")
    private String createAt;

    /**
     * Kept as a raw string like createAt; no date parsing happens in this class.
     */
    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * The Java name thirdId maps to the key third_party_id.
     */
    @SerializedName("third_party_id")
    private int thirdId;

    @SerializedName("total_goods_expense")
    private double goodsExpense; //总代收货款

    @SerializedName("total_unreach_receivable_freight")
    private double unReachFee;  //总到付运费

    /**
     * The signed-for freight total, counterpart of unReachFee above; both are doubles taken as
     * sent.
     */
    @SerializedName("total_reached_receivable_freight")
    private double reachFee;

    @SerializedName("total_back_freight")
    private double backFreight;   //总回单运单

    /**
     * The collection-sheet and delivery-sheet counts have no matching amount field.
     */
    @SerializedName("total_collection_sheet")
    private int totalCollectionSheet;       //汇总单数量

    @SerializedName("total_delivery_sheet")
    private int totalDeliverySheet;          //运单数量

    /**
     * Each of the four remaining counts uses its amount key with _sheet appended. Goods is the
     * exception, where the count key is total_receivable_goods_expense_sheet rather than
     * total_goods_expense_sheet.
     */
    @SerializedName("total_unreach_receivable_freight_sheet")
    private int totalUnReachSheet;  //到付运费单数

    @SerializedName("total_reached_receivable_freight_sheet")
    private int totalReachSheet;

    @SerializedName("total_receivable_goods_expense_sheet")
    private int totalGoodsSheet;   //贷款单数

    @SerializedName("total_back_freight_sheet")
    private int totalBackFreightSheet;     //回单运单数量

    /**
     * This key is camelCase, unlike the snake_case keys around it; if it does not match the
     * response exactly, the field stays null.
     */
    @SerializedName("deliverySheets")
    private DeliverySheetsBean deliverySheets;

    /**
     * The payment type is kept as a free-form String with no check on its value.
     */
    @SerializedName("payment_type")
    private String paymentType;

    /**
     * This top-level meta is a MetaBean of collection statistics, while the meta inside
     * deliverySheets is a MetaData. The same key name therefore maps to different types at the two
     * levels.
     */
    @SerializedName("meta")
    private MetaBean meta;

    /**
     * A plain String with no annotated key, filled through setDate or a JSON key spelled date.
     */
    private String date;

    /**
     * The setters for these flags drop the is prefix (setShowTitle, setHideInterval), so
     * bean-style tools see the properties showTitle and hideInterval.
     */
    private boolean isShowTitle; //是否显示标记

    private boolean isHideInterval;  //是否需要隐藏间隔

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isShowTitle() {
        return isShowTitle;
    }

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }

    public boolean isHideInterval() {
        return isHideInterval;
    }

    public void setHideInterval(boolean hideInterval) {
        isHideInterval = hideInterval;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public int getPayerId() {
        return payerId;
    }

    public void setPayerId(int payerId) {
        this.payerId = payerId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getThirdId() {
        return thirdId;
    }

    public void setThirdId(int thirdId) {
        this.thirdId = thirdId;
    }

    public double getGoodsExpense() {
        return goodsExpense;
    }

    public void setGoodsExpense(double goodsExpense) {
        this.goodsExpense = goodsExpense;
    }

    public double getUnReachFee() {
        return unReachFee;
    }

    public void setUnReachFee(double unReachFee) {
        this.unReachFee = unReachFee;
    }

    public double getReachFee() {
        return reachFee;
    }

    public void setReachFee(double reachFee) {
        this.reachFee = reachFee;
    }

    public int getTotalCollectionSheet() {
        return totalCollectionSheet;
    }

    public void setTotalCollectionSheet(int totalCollectionSheet) {
        this.totalCollectionSheet = totalCollectionSheet;
    }

    public int getTotalDeliverySheet() {
        return totalDeliverySheet;
    }

    public void setTotalDeliverySheet(int totalDeliverySheet) {
        this.totalDeliverySheet = totalDeliverySheet;
    }

    public int getTotalUnReachSheet() {
        return totalUnReachSheet;
    }

    public void setTotalUnReachSheet(int totalUnReachSheet) {
        this.totalUnReachSheet = totalUnReachSheet;
    }

    public int getTotalReachSheet() {
        return totalReachSheet;
    }

    public void setTotalReachSheet(int totalReachSheet) {
        this.totalReachSheet = totalReachSheet;
    }

    public int getTotalGoodsSheet() {
        return totalGoodsSheet;
    }

    public void setTotalGoodsSheet(int totalGoodsSheet) {
        this.totalGoodsSheet = totalGoodsSheet;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    /**
     * Returns the held reference, which is null when the response had no deliverySheets key.
     */
    public DeliverySheetsBean getDeliverySheets() {
        return deliverySheets;
    }

    public void setDeliverySheets(DeliverySheetsBean deliverySheets) {
        this.deliverySheets = deliverySheets;
    }

    public double getBackFreight() {
        return backFreight;
    }

    public void setBackFreight(double backFreight) {
        this.backFreight = backFreight;
    }

    public int getTotalBackFreightSheet() {
        return totalBackFreightSheet;
    }

    public void setTotalBackFreightSheet(int totalBackFreightSheet) {
        this.totalBackFreightSheet = totalBackFreightSheet;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    /**
     * The text form for logging. The nested DeliverySheetsBean and MetaBean do not override
     * toString, so they print as class name and hash.
     */
    @Override
    public String toString() {
        return "ReturnedSheet{" +
                "id=" + id +
                ", no='" + no + '\'' +
                ", amount=" + amount +
                ", title='" + title + '\'' +
                ", comment='" + comment + '\'' +
                ", payerId=" + payerId +
                ", companyId=" + companyId +
                ", status=" + status +
                ", createAt='" + createAt + '\'' +
                ", thirdId=" + thirdId +
                ", goodsExpense=" + goodsExpense +
                ", unReachFee=" + unReachFee +
                ", reachFee=" + reachFee +
                ", backFreight=" + backFreight +
                ", totalCollectionSheet=" + totalCollectionSheet +
                ", totalDeliverySheet=" + totalDeliverySheet +
                ", totalUnReachSheet=" + totalUnReachSheet +
                ", totalReachSheet=" + totalReachSheet +
                ", totalGoodsSheet=" + totalGoodsSheet +
                ", totalBackFreightSheet=" + totalBackFreightSheet +
                ", deliverySheets=" + deliverySheets +
                ", meta=" + meta +
                ", date='" + date + '\'' +
                ", isShowTitle=" + isShowTitle +
                ", isHideInterval=" + isHideInterval +
                '}';
    }

    /**
     * Mirrors the deliverySheets object: a page of TrackBillData entries plus its MetaData. Java
     * serialization of a ReturnedSheet walks into this list and meta, so their classes must also
     * be Serializable, or writing fails with NotSerializableException.
     */
    public static class DeliverySheetsBean implements Serializable {
        @SerializedName(value = "data")
        private List<TrackBillData> data;
        @SerializedName(value = "meta")
        private MetaData meta;

        public MetaData getMeta() {
            return meta;
        }

        public void setMeta(MetaData meta) {
            this.meta = meta;
        }

        /**
         * Returns the list itself rather than a copy, so changes a caller makes show in this bean;
         * it is null when the key was absent.
         */
        public List<TrackBillData> getData() {
            return data;
        }

        public void setData(List<TrackBillData> data) {
            this.data = data;
        }
    }

    /**
     * Mirrors the top-level meta object, which carries only the statistics list. The key mixes
     * camelCase and snake_case and must be kept exactly as written.
     */
    public static class MetaBean implements Serializable {

        @SerializedName(value = "collectionSheet_statistics")
        private List<CollectionSheetStatistics> collectionSheetStatistics;

        public List<CollectionSheetStatistics> getCollectionSheetStatistics() {
            return collectionSheetStatistics;
        }

        public void setCollectionSheetStatistics(List<CollectionSheetStatistics> collectionSheetStatistics) {
            this.collectionSheetStatistics = collectionSheetStatistics;
        }
    }

    /**
     * One entry of that list: the collection type, the sheet id it refers to and the amount
     * already paid. The fields are public and also have accessors, so reading or writing either
     * way has the same effect.
     */
    public static class CollectionSheetStatistics implements Serializable {
        //类型
        @SerializedName(value = "collection_type")
        public int collectionType;

        //货款单ID或运费单ID
        @SerializedName(value = "delivery_sheet_id")
        public int deliverySheetId;

        //已付金额
        @SerializedName(value = "paid_amount")
        public double paidAmount;

        public int getDeliverySheetId() {
            return deliverySheetId;
        }

        public void setDeliverySheetId(int deliverySheetId) {
            this.deliverySheetId = deliverySheetId;
        }

        /**
         * The type is a raw int; nothing here limits which values are valid.
         */
        public int getCollectionType() {
            return collectionType;
        }

        public void setCollectionType(int collectionType) {
            this.collectionType = collectionType;
        }

        /**
         * The paid amount is a double, returned as sent.
         */
        public double getPaidAmount() {
            return paidAmount;
        }

        public void setPaidAmount(double paidAmount) {
            this.paidAmount = paidAmount;
        }
    }
}
