/*
 * Gson-mapped record of one collection sheet, plus four static finders that search a
 * TrackBillData's collect-sheet list for the sheet of a given CollectionSheetType. Each finder
 * reads trackBillData.getCollectSheet().getData(), compares every sheet's collectionType with the
 * type's int code, and keeps the last match because the loop never breaks. They return null when
 * there is no collect sheet, the list is null or empty, or nothing matches.
 */
package com.talbera.logisticscore.domain;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.status.CollectionSheetType;

import java.io.Serializable;
import java.util.List;

public class CollectionSheet implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("no")
    private String no;

    /**
     * The accessors for is_paused are getIsPaused and setIsPaused; Gson maps the key straight to
     * this field and does not use them.
     */
    @SerializedName("is_paused")
    private boolean isPaused;

    @SerializedName("delivery_sheet_id")
    private int deliverySheetId;
    /**
     * collectionType holds the int code that the finders compare against CollectionSheetType
     * values.
     */
    @SerializedName("collection_type")
    private int collectionType;//代收款类别
    /**
     * paidAmount and allowance are doubles, so amounts carry binary floating-point rounding.
     */
    @SerializedName("paid_amount")
    private double paidAmount;
    @SerializedName("allowance")
    private double allowance;
    @SerializedName("status")
    private int status;
    @SerializedName("payer_id")
    private String payerId;
    @SerializedName("station_id")
    private int stationId;
    @SerializedName("can_cashback")
    private boolean canCashBack;

    public boolean getIsPaused() {
        return isPaused;
    }

    public void setIsPaused(boolean isPaused) {
        this.isPaused = isPaused;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDeliverySheetId() {
        return deliverySheetId;
    }

    public void setDeliverySheetId(int deliverySheetId) {
        this.deliverySheetId = deliverySheetId;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public int getCollectionType() {
        return collectionType;
    }

    public void setCollectionType(int collectionType) {
        this.collectionType = collectionType;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public double getAllowance() {
        return allowance;
    }

    public void setAllowance(double allowance) {
        this.allowance = allowance;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPayerId() {
        return payerId;
    }

    public void setPayerId(String payerId) {
        this.payerId = payerId;
    }

    public int getStationId() {
        return stationId;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }

    public boolean isCanCashBack() {
        return canCashBack;
    }

    public void setCanCashBack(boolean canCashBack) {
        this.canCashBack = canCashBack;
    }

    /**
     * Finds the UN_REACH sheet. trackBillData must be non-null, since it is dereferenced before
     * any check, and every list element must be non-null, as each one's type is read.
     */
    public static CollectionSheet getUnReachCollectSheet(TrackBillData trackBillData) {
        CollectionSheet unReachCollectSheet = null;
        TrackBillData.CollectSheet collectSheet;
        collectSheet = trackBillData.getCollectSheet();
        if (null != collectSheet) {
            List<CollectionSheet> collectSheetList = collectSheet.getData();
            // An empty list skips the loop, so the method falls through to return null.
            if (collectSheetList != null && collectSheetList.size() > 0) {
                for (CollectionSheet sheet : collectSheetList) {
                    // No break: with types [UN_REACH, REACH, UN_REACH] the third sheet wins,
                    // because each later match overwrites the earlier one.
                    if (sheet.getCollectionType() == CollectionSheetType.UN_REACH.getType()) {
                        unReachCollectSheet = sheet;
                    }
                }
            }
        }

        // Null here covers both a missing collect sheet and a list with no UN_REACH entry; the
        // caller cannot tell which.
        return unReachCollectSheet;
    }

    /**
     * Finds the REACH sheet with the same null handling and last-match rule as the other finders.
     */
    public static CollectionSheet getReachCollectSheet(TrackBillData trackBillData) {
        CollectionSheet reachCollectSheet = null;
        TrackBillData.CollectSheet collectSheet;
        collectSheet = trackBillData.getCollectSheet();
        if (null != collectSheet) {
            List<CollectionSheet> collectSheetList = collectSheet.getData();
            if (collectSheetList != null && collectSheetList.size() > 0) {
                for (CollectionSheet sheet : collectSheetList) {
                    if (sheet.getCollectionType() == CollectionSheetType.REACH.getType()) {
                        reachCollectSheet = sheet;
                    }
                }
            }
        }

        return reachCollectSheet;
    }

    /**
     * Finds the GOODS_FEE sheet by the same scan; only collectionType is consulted, so status or
     * isPaused do not affect which sheet is picked.
     */
    public static CollectionSheet getGoodsFeeCollectSheet(TrackBillData trackBillData) {
        CollectionSheet goodsFeeCollectSheet = null;
        TrackBillData.CollectSheet collectSheet;
        collectSheet = trackBillData.getCollectSheet();
        if (null != collectSheet) {
            List<CollectionSheet> collectSheetList = collectSheet.getData();
            if (collectSheetList != null && collectSheetList.size() > 0) {
                for (CollectionSheet sheet : collectSheetList) {
                    if (sheet.getCollectionType() == CollectionSheetType.GOODS_FEE.getType()) {
                        goodsFeeCollectSheet = sheet;
                    }
                }
            }
        }

        return goodsFeeCollectSheet;
    }

    /**
     * Finds the BACK_FREIGHT sheet under the same rules; a null result means no sheet of that
     * type, not an error.
     */
    public static CollectionSheet getBackFreightCollectSheet (TrackBillData trackBillData) {
        CollectionSheet backFreightCollectSheet = null;
        TrackBillData.CollectSheet collectSheet;
        collectSheet = trackBillData.getCollectSheet();
        if (null != collectSheet) {
            List<CollectionSheet> collectSheetList = collectSheet.getData();
            if (collectSheetList != null && collectSheetList.size() > 0) {
                for (CollectionSheet sheet : collectSheetList) {
                    if (sheet.getCollectionType() == CollectionSheetType.BACK_FREIGHT.getType()) {
                        backFreightCollectSheet = sheet;
                    }
                }
            }
        }

        return backFreightCollectSheet;
    }
}
